/*
 * Registers, on the UI thread, a broadcast receiver for connectivity changes that reports to a
 * Unity object whether any network is connected. InitializeReachabilityWrapper stores the object
 * name in a static field read by the receiver, then posts a new instance to runOnUiThread. run
 * then creates and registers the receiver on the current Unity activity. Each call registers
 * another receiver.
 */
package com.DalveLix.NetworkReachability;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unity3d.player.UnityPlayer;

public class NetworkReachability implements Runnable {

    static String m_CallbackObjectName;

    public static void InitializeReachabilityWrapper(String callbackObjectName) {
        m_CallbackObjectName = callbackObjectName;

        NetworkReachability reachabilityWrapper = new NetworkReachability();
        UnityPlayer.currentActivity.runOnUiThread(reachabilityWrapper);
    }

    @Override
    public void run() {
        BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra defaults to false, so a broadcast without it is treated as having
                // connectivity and the network list is checked.
                boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                boolean internetIsReachable = false;

                if (!noConnectivity) {
                    ConnectivityManager connectivityManager
                            = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    // getAllNetworkInfo reports on every network type the device knows about, not
                    // only the active one.
                    NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
                    for (NetworkInfo networkInterface : networkInfo) {
                        // OR-ing means a single connected interface is enough to report reachable.
                        internetIsReachable |= networkInterface.isConnected();
                    }
                }

                // The result goes to Unity as the string "true" or "false", since UnitySendMessage
                // passes only strings.
                UnityPlayer.UnitySendMessage(m_CallbackObjectName, "InternetIsReachableCallback",
                        (!noConnectivity && internetIsReachable) ? "true" : "false");
            }
        };

        IntentFilter connectivityChangeIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        UnityPlayer.currentActivity.registerReceiver(networkStatusReceiver, connectivityChangeIntentFilter);
    }
}
