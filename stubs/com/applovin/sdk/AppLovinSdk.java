// Stand-in for the AppLovin SDK (an ad service, not rebuilt): one instance per application, never
// in error.
package com.applovin.sdk;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class AppLovinSdk {
    private static final Map<Context, AppLovinSdk> instances = new WeakHashMap<>();

    private final AppLovinAdService adService = new AppLovinAdService();

    public static synchronized AppLovinSdk getInstance(Context context) {
        return instances.computeIfAbsent(context.getApplicationContext(), application -> new AppLovinSdk());
    }

    public boolean hasCriticalErrors() {
        return false;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
