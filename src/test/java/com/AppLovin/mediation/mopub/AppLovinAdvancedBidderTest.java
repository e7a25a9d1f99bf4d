/*
 * Checks that the bidder, built by reflection through its no-argument constructor and used only as
 * a MoPubAdvancedBidder, hands MoPub the bid token of the application's AppLovin SDK and names its
 * network applovin_sdk.
 */
package com.AppLovin.mediation.mopub;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.mopub.common.MoPubAdvancedBidder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLovinAdvancedBidderTest {

    @Test
    public void mopubGetsTheAppLovinSdksBidToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MoPubAdvancedBidder bidder = Class.forName("com.AppLovin.mediation.mopub.AppLovinAdvancedBidder")
                .asSubclass(MoPubAdvancedBidder.class).getDeclaredConstructor().newInstance();

        // The two tokens match because the SDK is looked up per application context, so both calls
        // reach the same ad service.
        assertEquals(AppLovinSdk.getInstance(context).getAdService().getBidToken(), bidder.getToken(context));
        assertEquals("applovin_sdk", bidder.getCreativeNetworkName());
    }
}
