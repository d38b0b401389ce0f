/*
 * Creates a Provider that reports connectivity changes to the given Config.
 */
package com.app.aereplace;

import android.content.Context;

public interface ProviderFactory {
    Provider create(Context context, Provider.Config config);
}
