// Stand-in for the Unity engine's player, the host that loads this plug-in (not served, not rebuilt):
// the game's activity and the messages that go back to the game's C# scripts, each logged.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(\"" + message + "\")");
    }
}
