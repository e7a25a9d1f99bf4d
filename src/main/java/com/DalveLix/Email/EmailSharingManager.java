/*
 * Runs as an Activity that builds an ACTION_SEND email Intent from the extras of the Intent that
 * launched it and starts a mail app for a result. The extras supply the receivers, subject, body,
 * HTML flag, optional attachment path and the Unity callback object name. Files under the cache
 * directory are attached as content URIs through SharingCachedFileProvider, using an authority
 * read from ConfigUtility. Other files are attached as file URIs. The callback object gets
 * SharingFailed when the attachment file does not exist, and SharingSuccess once the mail app
 * returns. When no app can handle the Intent, the Activity finishes without messaging Unity.
 */
package com.DalveLix.Email;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import com.Core.ConfigUtility;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class EmailSharingManager extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowEmail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SharingSuccess is sent whatever resultCode holds, so a cancelled mail is reported the
        // same way as a sent one.
        String callbackName = getIntent().getExtras().getString("callbackName");
        UnityPlayer.UnitySendMessage(callbackName, "SharingSuccess", "");
        finish();
    }

    // config key holding the authority of the sharing file provider
    public final String SHARING_AUTHORITY_KEY = "AUTHORITIES";

    void ShowEmail() {
        Bundle sharingConfig = getIntent().getExtras();
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        boolean isHTML = sharingConfig.getBoolean("isHTML");

        emailIntent.setType(isHTML ? "text/html" : "text/plain");
        // Receivers arrive as one string with semicolon separators, so two addresses joined by ";"
        // become a two-element EXTRA_EMAIL array.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, sharingConfig.getString("receivers").split(";"));

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sharingConfig.getString("subject"));
        String message = sharingConfig.getString("body");
        // For HTML mail, the body markup is converted to styled text before being attached.
        emailIntent.putExtra(Intent.EXTRA_TEXT, isHTML ? Html.fromHtml(message) : message);

        Uri attachmentUri;
        if (sharingConfig.getBoolean("hasAttachment")) {
            String resourcePath = sharingConfig.getString("attachmentPath");

            File resourceFile = new File(resourcePath);
            boolean invalidAttachment = true;

            if (resourceFile.exists()) {
                Activity currentActivity = UnityPlayer.currentActivity;
                File cacheFileDir = currentActivity.getCacheDir();
                String cacheFileDirPath = cacheFileDir.getAbsolutePath();

                // This is a plain substring test on absolute paths, so any file whose path
                // contains the cache directory path takes the content-provider branch.
                if (resourceFile.getAbsolutePath().contains(cacheFileDirPath)) {
                    // cached files are shared through the content provider
                    String authority = ConfigUtility.GetStringForKey(SHARING_AUTHORITY_KEY);
                    // The authority must be set before the next lines read
                    // SharingCachedFileProvider.m_Authority.
                    SharingCachedFileProvider.SetAuthority(authority);

                    // Stripping the cache directory prefix leaves the path relative to it, for
                    // example "<cache>/shots/img.png" becomes "shots/img.png".
                    String relativeFilepath = resourceFile.getAbsolutePath().replace(cacheFileDirPath + File.separator, "");
                    attachmentUri = Uri.parse("content://" + SharingCachedFileProvider.m_Authority + File.separator + relativeFilepath);
                }
                else {
                    attachmentUri = Uri.parse("file://" + resourceFile.getAbsolutePath());
                }

                if(attachmentUri != null) {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
                    invalidAttachment = false;
                }
            }

            // A missing file stops the send, reports SharingFailed with INVALID_ATTACHMENT and finishes.
            if(invalidAttachment) {
                String callbackName = sharingConfig.getString("callbackName");
                UnityPlayer.UnitySendMessage(callbackName, "SharingFailed", "INVALID_ATTACHMENT");
                finish();
                return;
            }
        }

        PackageManager packageManager = getPackageManager();
        // resolveActivity returns null when no installed app accepts the Intent.
        ComponentName componentName = emailIntent.resolveActivity(packageManager);
        if (componentName != null) {
            startActivityForResult(emailIntent, 0);
        }
        else {
            Log.d("EmailSharingManager", "No app to handle email intent!");
            finish();
        }
    }

}
