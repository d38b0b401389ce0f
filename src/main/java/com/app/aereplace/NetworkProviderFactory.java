/*
 * Picks a provider by permission: a network provider when ACCESS_NETWORK_STATE is granted,
 * otherwise a fallback that receives neither context nor config.
 */
package com.app.aereplace;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class NetworkProviderFactory implements ProviderFactory {
    @NonNull
    @Override
    public Provider create(@NonNull Context context, @NonNull Provider.Config config) {
        // Checked on each create call, so a permission granted later yields a network provider the
        // next time.
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED;
        return hasPermission ? new NetworkProvider(context, config) : new FallbackProvider();
    }
}
