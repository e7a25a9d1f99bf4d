// Stand-in for the AppLovin SDK's runnable that shows an interstitial (an ad service, not
// rebuilt): creates the dialog and shows it.
package com.applovin.adview;

import android.content.Context;

import com.applovin.impl.adview.InterstitialAdDialogCreatorImpl;
import com.applovin.sdk.AppLovinSdk;

class b implements Runnable {
    private final AppLovinSdk sdk;
    private final Context context;

    b(AppLovinSdk sdk, Context context, String uniqueZoneId) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void run() {
        new InterstitialAdDialogCreatorImpl().createInterstitialAdDialog(sdk, context).show();
    }
}
