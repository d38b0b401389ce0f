package com.app.aereplace;

/**
 * Tells its {@link Config} when the network comes or goes, between onStart and onStop.
 */
public interface Provider {
    void onStart();

    void onStop();

    interface Config {
        void onConnectivityChanged(boolean isConnected);
    }
}
