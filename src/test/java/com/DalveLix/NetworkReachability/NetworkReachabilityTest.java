/*
 * Checks that after InitializeReachabilityWrapper runs with the Unity activity set, every
 * connectivity broadcast sends InternetIsReachableCallback to the named object, one message per
 * broadcast and in broadcast order.
 */
package com.DalveLix.NetworkReachability;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NetworkReachabilityTest {

    @Test
    public void eachConnectivityBroadcastReportsWhetherTheInternetIsReachable() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
        NetworkReachability.InitializeReachabilityWrapper("Net");

        // Without EXTRA_NO_CONNECTIVITY the first broadcast must report "true". The second sets
        // that extra and must report "false".
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        // Broadcasts are delivered on the main looper, so nothing is logged until it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Net.InternetIsReachableCallback(\"true\")\nNet.InternetIsReachableCallback(\"false\")",
                ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.joining("\n")));
    }
}
