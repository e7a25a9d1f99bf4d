// Stand-in for the AppLovin SDK's interstitial dialog factory (an ad service, not rebuilt).
package com.applovin.impl.adview;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;

public class InterstitialAdDialogCreatorImpl {
    public AppLovinInterstitialAdDialog createInterstitialAdDialog(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog(context);
    }
}
