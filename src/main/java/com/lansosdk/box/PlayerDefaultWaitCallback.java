/*
 * On each progress check, waits on the runnable's wait signal for the class-wide default wait
 * time, then returns the runnable's result flag.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class PlayerDefaultWaitCallback implements MediaListener {
    public LSOAexPlayerRunnable runnable;
    public PlayerDefaultWaitCallback(LSOAexPlayerRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final boolean check(int progress) {
        this.runnable.waitFor(progress, LSOAexPlayerRunnable.defaultWaitTime(), LSOAexPlayerRunnable.getWaitSignal(this.runnable));
        return LSOAexPlayerRunnable.getResultFlag(this.runnable).get();
    }
}
