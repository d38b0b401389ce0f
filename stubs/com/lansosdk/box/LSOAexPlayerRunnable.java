// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the aex player loop, seen only by its helper callbacks.
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

public class LSOAexPlayerRunnable {
    public final AtomicBoolean resultFlag = new AtomicBoolean(false);
    public final Object waitSignal = new Object();
    public long waitTimeMs = 100;
    public boolean playing = false;

    public static long defaultWaitTime() {
        return 100;
    }

    public static long getWaitTime(LSOAexPlayerRunnable runnable) {
        return runnable.waitTimeMs;
    }

    public static Object getWaitSignal(LSOAexPlayerRunnable runnable) {
        return runnable.waitSignal;
    }

    public static AtomicBoolean getResultFlag(LSOAexPlayerRunnable runnable) {
        return runnable.resultFlag;
    }

    public static void stopPlayback(LSOAexPlayerRunnable runnable) {
        runnable.playing = false;
    }

    public static void releaseResources() { }

    /** waits up to timeMs on the signal while the result is not ready */
    public void waitFor(int progress, long timeMs, Object signal) {
        synchronized (signal) {
            if (!resultFlag.get()) {
                try {
                    signal.wait(timeMs);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
