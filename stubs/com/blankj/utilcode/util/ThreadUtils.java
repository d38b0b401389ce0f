// Stand-in for blankj utilcode's ThreadUtils (under the obfuscated names the app calls): runs a task off the main
// thread and delivers its result (or failure) on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    public static final ExecutorService POOL = Executors.newCachedThreadPool();

    public abstract static class Task<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public void onFail(Throwable t) {
            Log.e("ThreadUtils", "task failed", t);
        }
    }

    public abstract static class SimpleTask<T> extends Task<T> {
    }

    /** Runs task.doInBackground on a pool thread, then onSuccess / onFail on the main thread. */
    public static <T> void 塰阥简藧蝧弌礵滋(Task<T> task) {
        Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            try {
                T result = task.doInBackground();
                main.post(() -> task.onSuccess(result));
            } catch (Throwable t) {
                main.post(() -> task.onFail(t));
            }
        });
    }
}
