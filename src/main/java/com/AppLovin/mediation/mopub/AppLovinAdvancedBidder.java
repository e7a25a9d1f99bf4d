package com.AppLovin.mediation.mopub;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.mopub.common.MoPubAdvancedBidder;

/**
 * Advanced bidder that supplies AppLovin bid tokens to MoPub.
 */
public class AppLovinAdvancedBidder
        implements MoPubAdvancedBidder
{
    /**
     * Returns the bid token from the AppLovin SDK.
     */
    @Override
    public String getToken(final Context context)
    {
        // Fetches the SDK instance for the given context on every call, without caching it.
        return AppLovinSdk.getInstance( context ).getAdService().getBidToken();
    }

    /**
     * Returns the creative network name of this bidder.
     */
    @Override
    public String getCreativeNetworkName()
    {
        // Fixed network name reported to MoPub for this bidder.
        return "applovin_sdk";
    }
}
