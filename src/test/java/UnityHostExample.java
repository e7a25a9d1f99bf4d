import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.AppLovin.mediation.mopub.AppLovinAdvancedBidder;
import com.DalveLix.BudgeUnityInterface;
import com.DalveLix.Email.EmailSharingManager;
import com.DalveLix.NetworkReachability.NetworkReachability;
import com.Flurry.FlurryPlugin;
import com.PrinoLin.UnityPurchasingGooglePlayExtensionsTest;
import com.applovin.adview.AppLovinInterstitialAd;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * Does Unity's part, and Android's, under Robolectric, and calls each feature once.
 * Run with: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private Activity game;
    /**
     * How many Unity-tagged lines print has already shown. It only grows, so each call shows only
     * newer messages.
     */
    private int messagesPrinted;

    /** Prints what the game's C# scripts received since the last call, and what a tag logged. */
    private void print(String tag) {
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        // Resumes from the saved count: with 2 already printed and 3 logged, only the third is
        // printed.
        for (; messagesPrinted < messages.size(); messagesPrinted++) {
            System.out.println("   Unity received " + messages.get(messagesPrinted).msg);
        }
        if (tag != null) {
            List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag(tag);
            // Unlike the Unity messages, a tag's whole log is printed on every call, earlier lines
            // included.
            logged.forEach(log -> System.out.println("   " + tag + ": " + log.msg));
            if (logged.isEmpty()) {
                System.out.println("   " + tag + " logged nothing");
            }
        }
    }

    /** The device's part: a mail app that takes text sends. */
    static void installMailApp(Activity activity) throws Exception {
        // The component is only registered with the shadow package manager, so no real app stands
        // behind it.
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter sendFilter = new IntentFilter(Intent.ACTION_SEND);
        sendFilter.addCategory(Intent.CATEGORY_DEFAULT);
        sendFilter.addDataType("text/*");
        // The activity is added only if it is absent, so the tests can call this on an activity
        // more than once.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mailApp, sendFilter);
    }

    /** Android's part: starts the EmailSharingManager that SendEmail asked for; the mail app gets its intent. */
    private void startSharing() throws Exception {
        Intent started = shadowOf(game).getNextStartedActivity();
        EmailSharingManager sharing = Robolectric.buildActivity(EmailSharingManager.class, started).setup().get();
        Intent toMailApp = shadowOf(sharing).getNextStartedActivity();
        // Null when the sharing activity started nothing, for example when the attachment is
        // missing or no mail app matches.
        if (toMailApp == null) {
            System.out.println("   the mail app gets nothing");
            return;
        }
        // Null when the send carries no attachment.
        Uri attachment = toMailApp.getParcelableExtra(Intent.EXTRA_STREAM);
        System.out.println("   the mail app gets " + toMailApp.getType()
                + " to " + String.join(", ", toMailApp.getStringArrayExtra(Intent.EXTRA_EMAIL))
                + ", subject " + toMailApp.getStringExtra(Intent.EXTRA_SUBJECT)
                + ", text " + toMailApp.getCharSequenceExtra(Intent.EXTRA_TEXT) + ", attachment " + attachment);
        if (attachment != null) {
            // Opening the URI through the content resolver runs SharingCachedFileProvider for a
            // content URI.
            try (InputStream in = game.getContentResolver().openInputStream(attachment)) {
                System.out.println("   the mail app reads the attachment: " + new String(in.readAllBytes()));
            }
        }
        // Handing the result back is what makes the sharing activity report to the game.
        shadowOf(sharing).receiveResult(toMailApp, Activity.RESULT_OK, null);
    }

    @Test
    public void run() throws Exception {
        game = Robolectric.buildActivity(Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("budge://level/7"))).setup().get();
        UnityPlayer.currentActivity = game;
        installMailApp(game);

        System.out.println("1. CanSendEmail() = " + SharingManager.CanSendEmail());

        System.out.println("2. SendEmail(\"a@x;b@y\", \"My score\", \"<b>42</b>\", HTML)");
        // Results of both sends below go to the object named here.
        SharingManager.InitCallback("ShareButton");
        SharingManager.SendEmail("a@x;b@y", "My score", "<b>42</b>", false, "", "Budge", "Score", true);
        startSharing();
        print(null);

        // The file is in the cache folder, so step 3 should send it as a content URI.
        File screenshot = new File(game.getCacheDir(), "shots/score.txt");
        screenshot.getParentFile().mkdirs();
        Files.write(screenshot.toPath(), "score 42".getBytes());
        System.out.println("3. SendEmail with the attachment " + screenshot);
        SharingManager.SendEmail("a@x", "My score", "see attached", true, screenshot.getPath(), "Budge", "Score", false);
        startSharing();
        print(null);

        System.out.println("4. OpenURL(the game's launch intent)");
        BudgeUnityInterface.RegisterCallback("DeepLinks");
        BudgeUnityInterface.OpenURL(game.getIntent());
        print(null);

        System.out.println("5. InitializeReachabilityWrapper, then a connectivity broadcast");
        NetworkReachability.InitializeReachabilityWrapper("Network");
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is only queued. Idling the main looper delivers it before the messages are
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        print(null);

        System.out.println("6. Flurry: a session, an event with two pairs, and one with an odd count");
        FlurryPlugin.init("API_KEY");
        FlurryPlugin.flurryOnStartSession("API_KEY");
        FlurryPlugin.flurryLogEvent("LevelComplete", new String[] {"Level", "7", "Stars", "3"});
        // A single string is an odd count, so this event goes without parameters.
        FlurryPlugin.flurryLogEvent("LevelFailed", new String[] {"Level"});
        FlurryPlugin.flurryOnEndSession();
        print("FlurryAgent");

        System.out.println("7. ConsumePurchase(\"coins\") with nothing bought");
        // ConsumePurchase is private and is reached through the reflective call helper. Nothing
        // has been bought here.
        UnityPurchasingGooglePlayExtensionsTest.call("ConsumePurchase", "coins");
        shadowOf(Looper.getMainLooper()).idle();
        print("PrinoLin");

        // The package-file methods look under .BudgeGameFiles/<package name> on external storage,
        // so the file is created there first.
        File saved = new File(Environment.getExternalStorageDirectory(),
                ".BudgeGameFiles/" + game.getPackageName() + "/save.dat");
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        System.out.println("8. PackageFileExists(\"save.dat\") = " + UnityPurchasingGooglePlayExtensionsTest.call("PackageFileExists", "save.dat"));
        UnityPurchasingGooglePlayExtensionsTest.call("DeletePackageFile", "save.dat");
        System.out.println("   after DeletePackageFile: " + UnityPurchasingGooglePlayExtensionsTest.call("PackageFileExists", "save.dat"));

        // The AppLovin ad-service stub never reports a preloaded ad, so this prints false.
        System.out.println("9. isAdReadyToDisplay = " + AppLovinInterstitialAd.isAdReadyToDisplay(game));
        // show only posts its work to the main looper, and the dialog exists only after the idle.
        AppLovinInterstitialAd.show(game);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("   after show: a dialog is showing = " + ShadowDialog.getLatestDialog().isShowing());

        AppLovinAdvancedBidder bidder = new AppLovinAdvancedBidder();
        // The token comes from the ad service of this application's AppLovin SDK instance.
        System.out.println("10. bid token for " + bidder.getCreativeNetworkName() + " = " + bidder.getToken(game));
    }
}
