// Stand-in for the AppLovin SDK's ad service (an ad service, not rebuilt): nothing is ever
// preloaded, and each SDK instance makes its own bid token.
package com.applovin.sdk;

import java.util.UUID;

public class AppLovinAdService {
    private final String bidToken = UUID.randomUUID().toString();

    public boolean hasPreloadedAd(AppLovinAdSize adSize) {
        return false;
    }

    public String getBidToken() {
        return bidToken;
    }
}
