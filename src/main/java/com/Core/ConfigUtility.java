/*
 * Reads one string from the meta-data in the running Unity activity's own application entry,
 * through the package manager; an absent key gives null from the Bundle, and a failed package
 * lookup also answers null.
 */
package com.Core;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

/**
 * Reads settings that the application's manifest holds as meta-data.
 */
public class ConfigUtility {

    public static String GetStringForKey(String key) {
        Activity activity = UnityPlayer.currentActivity;
        try {
            return activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
