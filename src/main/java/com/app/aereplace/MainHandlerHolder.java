/*
 * Lazily creates one shared MainHandler bound to the main looper, using double-checked locking on
 * a volatile field so concurrent first callers don't each build one.
 */
package com.app.aereplace;

import android.os.Looper;

public final class MainHandlerHolder {
    public volatile static MainHandler mainHandler;

    public static MainHandler getMainHandler() {
        if (mainHandler == null) {
            synchronized (MainHandlerHolder.class) {
                if (mainHandler == null) {
                    mainHandler = new MainHandler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

}
