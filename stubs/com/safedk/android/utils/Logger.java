// Stand-in for SafeDK's logger (an ad-SDK maker's instrumentation, not served): writes to Log.d.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
