// Stand-in for SafeDK's bridge (an ad-SDK maker's instrumentation, not served): its switch is on
// for every SDK unless a test's own call turns one off.
package com.safedk.android.internal;

import com.safedk.android.analytics.StartTimeStats;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

public class DexBridge {
    private static final Set<String> disabledSDKs = ConcurrentHashMap.newKeySet();

    public static boolean isSDKEnabled(String sdk) {
        return !disabledSDKs.contains(sdk);
    }

    /** For tests only: turns SafeDK's switch for one SDK off or on again. */
    public static void setSDKEnabled(String sdk, boolean enabled) {
        if (enabled) {
            disabledSDKs.remove(sdk);
        } else {
            disabledSDKs.add(sdk);
        }
    }

    /** Takes "sdk|key"; starts measuring key and answers true when that SDK is enabled. */
    public static boolean startMeasureIfSDKEnabled(String sdkAndKey) {
        int separator = sdkAndKey.indexOf('|');
        String sdk = sdkAndKey.substring(0, separator);
        if (!isSDKEnabled(sdk)) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(sdk, sdkAndKey.substring(separator + 1));
        return true;
    }

    /** A fresh instance of the class named by a type descriptor such as "Lpkg/Class;", no constructor run. */
    public static Object generateEmptyObject(String typeDescriptor) {
        String className = typeDescriptor.substring(1, typeDescriptor.length() - 1).replace('/', '.');
        try {
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            return ((Unsafe) theUnsafe.get(null)).allocateInstance(Class.forName(className));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(typeDescriptor, e);
        }
    }
}
