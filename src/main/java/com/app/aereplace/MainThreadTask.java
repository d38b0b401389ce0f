/*
 * Runs a subclass's onExecute on the main Looper: execute posts a Runnable to the shared
 * mainHandler and passes its arguments through unchanged.
 */
package com.app.aereplace;

import android.os.Looper;

public abstract class MainThreadTask {
    public static final MainHandler mainHandler = new MainHandler(Looper.getMainLooper());


    public MainThreadTask() {
    }

    public void execute(final Integer... params) {
        mainHandler.post(new Runnable() {
            public void run() {
                MainThreadTask.this.onExecute(params);
            }
        });
    }

    public abstract void onExecute(Integer... params);
}
