/*
 * Bridges Unity scripts to Android email sharing. SendEmail packs the message fields and a stored
 * callback name into a Bundle and starts the EmailSharingManager activity from Unity's current
 * activity. CanSendEmail checks whether an ACTION_SEND intent resolves to any installed app. The
 * callback name is shared static state, so InitCallback must run before SendEmail for the activity
 * to receive it. Each Intent or Activity call goes through a static wrapper that logs the call
 * with Logger.d, skips the real call when the intent is null, and otherwise passes it to the
 * platform method.
 */
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.Html;

import com.DalveLix.Email.EmailSharingManager;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class SharingManager {
    public static String m_ImagePath;
    public static File m_File;
    public static MediaScannerConnection m_Scanner;
    /**
     * Starts as an empty string rather than null, so SendEmail still puts a value under
     * "callbackName" when InitCallback was never called.
     */
    public static String m_CallbackName = "";

    public static void InitCallback(String callbackName)
    {
        m_CallbackName = callbackName;
    }

    public static void SendEmail(String receivers, String subject, String body, boolean hasAttachment, String attachmentPath, String emailerName, String contextName, boolean isHTML) {

        // The receiving activity reads these values by the string keys used below, so a key
        // renamed on one side breaks that lookup.
        Intent Email = new Intent( UnityPlayer.currentActivity, EmailSharingManager.class );
        Bundle Params = new Bundle();
        Params.putString("receivers",receivers);
        Params.putString("subject",subject);
        Params.putString("body",body);
        Params.putBoolean("hasAttachment",hasAttachment);
        Params.putString("attachmentPath",attachmentPath);
        // The name is read when the email is sent, so calling InitCallback again affects only
        // later emails.
        Params.putString("callbackName",m_CallbackName);
        Params.putBoolean("isHTML",isHTML);
        // Extras are attached before startActivity because the activity sees only what its launch
        // intent carries at launch time.
        safedk_Intent_putExtras_42642d73f7d46c78fd467aa967dca426(Email, Params);
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(UnityPlayer.currentActivity, Email);

    }

    public static boolean CanSendEmail() {
        Intent Email = new Intent(Intent.ACTION_SEND);
        // The MIME type takes part in intent matching, so only apps that accept text/html sends
        // count; the placeholder extras do not affect resolution.
        safedk_Intent_setType_2c6cf40cea6f6cb27bf529de9a81db02(Email, "text/html");
        safedk_Intent_putExtra_123208af15330635a9d4be1224cecaa0(Email, Intent.EXTRA_EMAIL, "");
        safedk_Intent_putExtra_123208af15330635a9d4be1224cecaa0(Email, Intent.EXTRA_SUBJECT, "subject");
        safedk_Intent_putExtra_98e0fe6fa77d20e74eec183e3d653035(Email, Intent.EXTRA_TEXT, Html.fromHtml("body"));

        //true if any installed app can handle the send intent
        return safedk_Intent_resolveActivity_2157619a429f5eefe8a5cd3fee73da2a(Email, UnityPlayer.currentActivity.getPackageManager()) != null;

    }

    /**
     * Only a null intent is checked; in every other case the launch goes to activity.startActivity
     * unchanged.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
        return;

        activity.startActivity(intent);
    }

    /**
     * On a null intent this returns what DexBridge.generateEmptyObject builds for the Intent
     * descriptor instead of throwing. Otherwise it returns putExtra's result, which is the same
     * intent, so calls can be chained.
     */
    public static Intent safedk_Intent_putExtra_123208af15330635a9d4be1224cecaa0(Intent intent, String name, String value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null)
        return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        
        return intent.putExtra(name, value);
    }

    public static Intent safedk_Intent_putExtra_98e0fe6fa77d20e74eec183e3d653035(Intent intent, String name, CharSequence charSequence) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/lang/CharSequence;)Landroid/content/Intent;");
        if (intent == null)
        return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        
        return intent.putExtra(name, charSequence);
    }

    public static Intent safedk_Intent_putExtras_42642d73f7d46c78fd467aa967dca426(Intent intent, Bundle bundle) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtras(Landroid/os/Bundle;)Landroid/content/Intent;");
        if (intent == null)
        return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        
        return intent.putExtras(bundle);
    }

    /**
     * In CanSendEmail the intent is never null, so the result is the platform's resolveActivity
     * answer, which is null when no activity matches.
     */
    public static ComponentName safedk_Intent_resolveActivity_2157619a429f5eefe8a5cd3fee73da2a(Intent intent, PackageManager packageManager) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->resolveActivity(Landroid/content/pm/PackageManager;)Landroid/content/ComponentName;");
        if (intent == null)
        return (ComponentName) DexBridge.generateEmptyObject("Landroid/content/ComponentName;");
        
        return intent.resolveActivity(packageManager);
    }

    /**
     * Same null handling as the putExtra wrappers; setType also clears any data URI already on the
     * intent.
     */
    public static Intent safedk_Intent_setType_2c6cf40cea6f6cb27bf529de9a81db02(Intent intent, String type) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setType(Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null)
        return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        
        return intent.setType(type);
    }
}
