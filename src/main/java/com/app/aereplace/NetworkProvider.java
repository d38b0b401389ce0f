/*
 * onStart records the current state and registers a receiver for connectivity broadcasts on the
 * application context; each broadcast re-reads the state and calls config only when it differs
 * from the last one recorded. onStop unregisters, and the registered flag makes repeated start or
 * stop calls do nothing.
 */
package com.app.aereplace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Listens for connectivity broadcasts and reports each change of connected state.
 */
public class NetworkProvider implements Provider {
    public final Context context;
    public final Config config;
    public boolean connected;
    public boolean registered;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            boolean now = isConnected();
            // A broadcast that leaves the state as it was, such as one delivered right after
            // registration, reports nothing.
            if (now != connected) {
                connected = now;
                config.onConnectivityChanged(now);
            }
        }
    };

    public NetworkProvider(Context context, Config config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    @SuppressWarnings("deprecation")
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No ConnectivityManager or no active network counts as disconnected.
        return info != null && info.isConnected();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onStart() {
        if (registered) return;
        connected = isConnected();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    @Override
    public void onStop() {
        if (!registered) return;
        // unregisterReceiver throws for a receiver that is not registered; the flag check above
        // keeps this call from running in that case.
        context.unregisterReceiver(receiver);
        registered = false;
    }
}
