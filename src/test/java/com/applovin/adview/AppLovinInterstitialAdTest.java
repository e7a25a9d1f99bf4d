/*
 * Checks AppLovinInterstitialAd against the AppLovin stubs. show posts its work to the UI thread,
 * so no dialog exists until the main looper idles. The view form stays GONE and shows its dialog
 * only once attached. create rejects a null SDK or context and answers null while SafeDK's switch
 * for com.applovin is off.
 */
package com.applovin.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.safedk.android.internal.DexBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLovinInterstitialAdTest {
    private Activity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showDisplaysTheDialogOnTheUiThread() {
        AppLovinInterstitialAd.show(game);
        // Right after show nothing is displayed, because the work is only queued.
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The ad-service stub never reports a preloaded ad.
        assertFalse(AppLovinInterstitialAd.isAdReadyToDisplay(game));
    }

    @Test
    public void theViewStaysGoneAndShowsItsDialogOnceAttached() {
        AppLovinInterstitialAd view = new AppLovinInterstitialAd(game, null);
        assertEquals(View.GONE, view.getVisibility());
        // Building the view alone shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // setContentView attaches the view, and its dialog appears after idling.
        game.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void createNeedsAnSdkAndAContextAndAnswersNullWhileSafeDkDisablesAppLovin() {
        assertThrows(IllegalArgumentException.class, () -> AppLovinInterstitialAd.create(null, game));
        assertThrows(IllegalArgumentException.class, () -> AppLovinInterstitialAd.create(AppLovinSdk.getInstance(game), null));

        // Turning com.applovin off must also make show post nothing that displays a dialog.
        DexBridge.setSDKEnabled("com.applovin", false);
        try {
            assertNull(AppLovinInterstitialAd.create(AppLovinSdk.getInstance(game), game));
            AppLovinInterstitialAd.show(game);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // The switch is static state, so it is turned back on even on failure to keep it from
            // reaching later tests.
            DexBridge.setSDKEnabled("com.applovin", true);
        }
    }
}
