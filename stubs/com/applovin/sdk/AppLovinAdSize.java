// Stand-in for the AppLovin SDK's ad sizes (an ad service, not rebuilt).
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
