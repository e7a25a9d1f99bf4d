// Stand-in for the AppLovin SDK's interstitial ad dialog (an ad service, not rebuilt): shows a
// plain empty dialog where the ad would be.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;

public class AppLovinInterstitialAdDialog {
    private final Context context;

    public AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new Dialog(context).show();
    }
}
