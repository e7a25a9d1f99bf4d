// Stand-in for SafeDK's timing statistics (an ad-SDK maker's instrumentation, not served): times
// each measured call and logs how long it took.
package com.safedk.android.analytics;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StartTimeStats {
    private static final StartTimeStats instance = new StartTimeStats();

    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    public static StartTimeStats getInstance() {
        return instance;
    }

    public void startMeasure(String sdk, String key) {
        startTimes.put(key, System.nanoTime());
    }

    public void stopMeasure(String key) {
        Long start = startTimes.remove(key);
        if (start != null) {
            Log.d("SafeDK", key + " took " + (System.nanoTime() - start) / 1000 + " us");
        }
    }
}
