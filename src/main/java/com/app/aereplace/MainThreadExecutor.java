/*
 * Posts runnables to the main looper through a lazily created Handler and reports whether the
 * caller runs on the main thread.
 */
package com.app.aereplace;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MainThreadExecutor extends TaskExecutorBase {
    public final Object lock = new Object();
    public ExecutorService executor;  // 2个线程的大小

    public MainThreadExecutor() {
        executor = Executors.newFixedThreadPool(2);
    }

    @Nullable
    public volatile Handler mainHandler;

    @Override
    public void post(Runnable runnable) {

        // Double-checked locking: the second null test under the lock stops two threads from each
        // building a Handler, and volatile lets other threads see the built handler.
        if (mainHandler == null) {

            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
