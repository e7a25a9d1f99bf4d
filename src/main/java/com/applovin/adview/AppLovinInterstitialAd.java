/*
 * Wraps AppLovin's interstitial view and its static helpers so that each entry point first logs
 * its signature through Logger, then asks DexBridge whether the "com.applovin" SDK is enabled, and
 * only then runs the real body inside a StartTimeStats start/stop measurement. The real bodies
 * live in the safedk_ methods, which the public wrappers call. When the view is attached, it shows
 * the dialog built in its constructor. Calls to the show overloads re-enter other wrappers, so
 * their measurements nest.
 */
package com.applovin.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.impl.adview.InterstitialAdDialogCreatorImpl;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class AppLovinInterstitialAd
    extends View
{
    /**
     * Stays null when the SDK is disabled, when AppLovinSdk has critical errors, or when
     * getInstance returns null; onAttachedToWindow checks for null before showing.
     */
    private AppLovinInterstitialAdDialog adDialog = null;

    /**
     * Delegates to the private three-argument constructor, which leads to the public int
     * constructor with defStyle 0 and then to the private four-argument one. Each measurement is
     * stopped after the inner constructor returns, so the measurements close innermost first.
     */
    public AppLovinInterstitialAd(Context context, AttributeSet attributeSet)
    {
        // A constructor's this(...) call must be its first statement, so logging and fetching the
        // stats instance are done inside a static helper used as an argument.
        this(context, attributeSet, logAndGetStats("AppLovin|SafeDK: Execution> Lcom/applovin/adview/AppLovinInterstitialAd;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/applovin/adview/AppLovinInterstitialAd;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    public AppLovinInterstitialAd(Context context, AttributeSet attributeSet, int defStyle)
    {
        this(context, attributeSet, defStyle, logAndGetStats("AppLovin|SafeDK: Execution> Lcom/applovin/adview/AppLovinInterstitialAd;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/applovin/adview/AppLovinInterstitialAd;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    /**
     * Its field initializer runs after super() and before this body. Only the public constructors
     * stop the measurements that are started here or in startDefaultStyleMeasure.
     */
    private AppLovinInterstitialAd(Context context, AttributeSet attributeSet, int defStyle, StartTimeStats startTimeStats)
    {
        super(context, attributeSet, defStyle);

        Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/adview/AppLovinInterstitialAd;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        // When the SDK is disabled, no dialog is created and the view keeps its default
        // visibility. onMeasure then sizes it 0x0.
        if(DexBridge.startMeasureIfSDKEnabled("com.applovin|Lcom/applovin/adview/AppLovinInterstitialAd;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V") == false) return;
        {
            // Create dialog
            final AppLovinSdk sdk = AppLovinSdk.getInstance( context );

            if ( sdk != null && !sdk.hasCriticalErrors() )
            {
                this.adDialog = new InterstitialAdDialogCreatorImpl().createInterstitialAdDialog( sdk, context );
            }

            // Hidden even when no dialog was created, because the view only serves as a trigger
            // for showing the dialog.
            setVisibility( View.GONE );
        }
    }

    /**
     * The StartTimeStats argument is unused. It only makes this signature differ from the public
     * two-argument constructor so that the call can be routed here.
     */
    private AppLovinInterstitialAd(Context context, AttributeSet attributeSet, StartTimeStats startTimeStats)
    {
        // The returned 0 becomes defStyle, so this call resolves to the public int constructor
        // rather than to this one.
        this(context, attributeSet, startDefaultStyleMeasure());
    }

    // Logs the constructor call before delegating to another constructor
    private static StartTimeStats logAndGetStats(String message)
    {
        Logger.d( message );
        return StartTimeStats.getInstance();
    }

    // Logs and starts measuring before delegating; yields the default style
    private static int startDefaultStyleMeasure()
    {
        Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/adview/AppLovinInterstitialAd;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        DexBridge.startMeasureIfSDKEnabled("com.applovin|Lcom/applovin/adview/AppLovinInterstitialAd;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        return 0;
    }

    /**
     * Returns null when the SDK is disabled. Otherwise it gives the same result as the inner
     * method, including its IllegalArgumentException for a null sdk or context.
     */
    public static AppLovinInterstitialAdDialog create(final AppLovinSdk sdk, final Context context)
    {
        Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/adview/AppLovinInterstitialAd;->create(Lcom/applovin/sdk/AppLovinSdk;Landroid/content/Context;)Lcom/applovin/adview/AppLovinInterstitialAdDialog;");

        if(DexBridge.isSDKEnabled("com.applovin") == false) return null;
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.applovin", "Lcom/applovin/adview/AppLovinInterstitialAd;->create(Lcom/applovin/sdk/AppLovinSdk;Landroid/content/Context;)Lcom/applovin/adview/AppLovinInterstitialAdDialog;");
        {
            AppLovinInterstitialAdDialog __result = safedk_AppLovinInterstitialAd_create_f316b0d7b7af3069385c3345e23f4735( sdk, context );
            startTimeStats.stopMeasure("Lcom/applovin/adview/AppLovinInterstitialAd;->create(Lcom/applovin/sdk/AppLovinSdk;Landroid/content/Context;)Lcom/applovin/adview/AppLovinInterstitialAdDialog;");
            return __result;
        }
    }

    @Deprecated
    public static boolean isAdReadyToDisplay(Context context)
    {
        Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/adview/AppLovinInterstitialAd;->isAdReadyToDisplay(Landroid/content/Context;)Z");

        // Reports false while the SDK is disabled, so callers can't tell a disabled SDK from an ad
        // that has not yet been preloaded.
        if(DexBridge.isSDKEnabled("com.applovin") == false) return false;
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.applovin", "Lcom/applovin/adview/AppLovinInterstitialAd;->isAdReadyToDisplay(Landroid/content/Context;)Z");
        {
            boolean __result = safedk_AppLovinInterstitialAd_isAdReadyToDisplay_4d5afd9f52981ceddaa6e9c097c1b0f7( context );
            startTimeStats.stopMeasure("Lcom/applovin/adview/AppLovinInterstitialAd;->isAdReadyToDisplay(Landroid/content/Context;)Z");
            return __result;
        }
    }

    public static AppLovinInterstitialAdDialog safedk_AppLovinInterstitialAd_create_f316b0d7b7af3069385c3345e23f4735(final AppLovinSdk sdk, final Context context)
    {
        if ( sdk == null ) throw new IllegalArgumentException( "No sdk specified" );
        if ( context == null ) throw new IllegalArgumentException( "No context specified" );

        return new InterstitialAdDialogCreatorImpl().createInterstitialAdDialog( sdk, context );
    }

    @Deprecated
    public static boolean safedk_AppLovinInterstitialAd_isAdReadyToDisplay_4d5afd9f52981ceddaa6e9c097c1b0f7(Context context)
    {
        // Asks the ad service of the context's SDK instance whether an interstitial-size ad is
        // already preloaded. Unlike the show path, it does not check for null or for critical
        // errors.
        return AppLovinSdk.getInstance( context ).getAdService().hasPreloadedAd( AppLovinAdSize.INTERSTITIAL );
    }

    @Deprecated
    public static void safedk_AppLovinInterstitialAd_show_2be133ef4782daad58aa169c1180b1dc(final Context context, final String uniqueZoneId)
    {
        if ( context == null ) throw new IllegalArgumentException( "No context specified" );

        // The two guards below skip the show without any error when the SDK is missing or reports
        // critical errors. Only a null context throws.
        final AppLovinSdk sdk = AppLovinSdk.getInstance( context );

        if ( sdk != null && !sdk.hasCriticalErrors() )
        {
            // Re-enters the public three-argument wrapper, so this inner call is logged and
            // measured again inside the outer measurement.
            show( sdk, context, uniqueZoneId );
        }
    }

    public static void safedk_AppLovinInterstitialAd_show_6e937e6f597dd60b890c23e84785d102(final Context context)
    {
        // Passes a null zone id and goes back through the two-argument wrapper. For example,
        // show(ctx) measures show(ctx), then show(ctx, null), then show(sdk, ctx, null), nested in
        // that order.
        show( context, null );
    }

    @Deprecated
    public static void safedk_AppLovinInterstitialAd_show_af1d2280bc853d8fdd68b0e65439f206(final AppLovinSdk sdk, final Context context, final String uniqueZoneId)
    {
        if ( sdk == null ) throw new IllegalArgumentException( "No sdk specified" );
        if ( context == null ) throw new IllegalArgumentException( "No context specified" );

        // The display work is handed to AppLovinSdkUtils.runOnUiThread as an object built from the
        // same three arguments, so this method can be called from any thread.
        AppLovinSdkUtils.runOnUiThread( new b( sdk, context, uniqueZoneId ) );
    }

    @Deprecated
    public static void show(final Context context, final String uniqueZoneId)
    {
        Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/adview/AppLovinInterstitialAd;->show(Landroid/content/Context;Ljava/lang/String;)V");

        if(DexBridge.isSDKEnabled("com.applovin") == false) return;
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.applovin", "Lcom/applovin/adview/AppLovinInterstitialAd;->show(Landroid/content/Context;Ljava/lang/String;)V");
        {
            safedk_AppLovinInterstitialAd_show_2be133ef4782daad58aa169c1180b1dc( context, uniqueZoneId );
            startTimeStats.stopMeasure("Lcom/applovin/adview/AppLovinInterstitialAd;->show(Landroid/content/Context;Ljava/lang/String;)V");
            return;
        }
    }

    public static void show(final Context context)
    {
        Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/adview/AppLovinInterstitialAd;->show(Landroid/content/Context;)V");

        if(DexBridge.isSDKEnabled("com.applovin") == false) return;
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.applovin", "Lcom/applovin/adview/AppLovinInterstitialAd;->show(Landroid/content/Context;)V");
        {
            safedk_AppLovinInterstitialAd_show_6e937e6f597dd60b890c23e84785d102( context );
            startTimeStats.stopMeasure("Lcom/applovin/adview/AppLovinInterstitialAd;->show(Landroid/content/Context;)V");
            return;
        }
    }

    @Deprecated
    public static void show(final AppLovinSdk sdk, final Context context, final String uniqueZoneId)
    {
        Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/adview/AppLovinInterstitialAd;->show(Lcom/applovin/sdk/AppLovinSdk;Landroid/content/Context;Ljava/lang/String;)V");

        if(DexBridge.isSDKEnabled("com.applovin") == false) return;
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.applovin", "Lcom/applovin/adview/AppLovinInterstitialAd;->show(Lcom/applovin/sdk/AppLovinSdk;Landroid/content/Context;Ljava/lang/String;)V");
        {
            safedk_AppLovinInterstitialAd_show_af1d2280bc853d8fdd68b0e65439f206( sdk, context, uniqueZoneId );
            startTimeStats.stopMeasure("Lcom/applovin/adview/AppLovinInterstitialAd;->show(Lcom/applovin/sdk/AppLovinSdk;Landroid/content/Context;Ljava/lang/String;)V");
            return;
        }
    }

    @Override
    public void onAttachedToWindow()
    {
        Logger.d("AppLovin|SafeDK: Execution> Lcom/applovin/adview/AppLovinInterstitialAd;->onAttachedToWindow()V");

        // When the SDK is disabled, only the base View behaviour runs, so no dialog is shown.
        if(DexBridge.isSDKEnabled("com.applovin") == false)
        {
            super.onAttachedToWindow();
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.applovin", "Lcom/applovin/adview/AppLovinInterstitialAd;->onAttachedToWindow()V");
        {
            safedk_AppLovinInterstitialAd_onAttachedToWindow_aadd801feaaf81fde58b237a1e36aff3();
            startTimeStats.stopMeasure("Lcom/applovin/adview/AppLovinInterstitialAd;->onAttachedToWindow()V");
            return;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // A 0x0 size keeps the view from taking layout space when the SDK is disabled. Otherwise
        // View's normal measurement applies, and the view is hidden anyway by the constructor.
        if(DexBridge.isSDKEnabled("com.applovin") == false)
        {
            setMeasuredDimension( 0, 0 );
            return;
        }
        {
            super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        }
    }

    public void safedk_AppLovinInterstitialAd_onAttachedToWindow_aadd801feaaf81fde58b237a1e36aff3()
    {
        // The base attach call runs first, so View's own bookkeeping is done before the dialog is
        // shown.
        super.onAttachedToWindow();

        // Copying the field to a local means the null check and the show call use the same
        // reference.
        final AppLovinInterstitialAdDialog dialog = this.adDialog;
        if ( dialog != null )
        {
            dialog.show();
        }
    }

}
