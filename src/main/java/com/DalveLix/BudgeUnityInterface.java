/*
 * Forwards the data URI of an incoming Intent to the Unity game object named through
 * RegisterCallback, invoking its OnOpenUrl method.
 */
package com.DalveLix;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class BudgeUnityInterface extends Activity {

    static String m_CallbackGameObjectName = "";

    public static void RegisterCallback(String gameObjectName) {
        m_CallbackGameObjectName = gameObjectName;
    }

    public static void OpenURL(Intent intent) {
        if (intent == null)
            return;

        String urlStr = intent.getDataString();

        // A null Intent, or one without a data string, sends nothing.
        if (urlStr == null || urlStr.isEmpty())
            return;

        // Until a non-empty name is registered, URLs are dropped.
        if(m_CallbackGameObjectName != null && !m_CallbackGameObjectName.isEmpty())
            UnityPlayer.UnitySendMessage(m_CallbackGameObjectName, "OnOpenUrl", urlStr);

    }
}
