/*
 * Uses this runnable's own wait time rather than the default: each check waits on its signal, then
 * returns its result flag.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class PlayerWaitCallback implements MediaListener {
    public LSOAexPlayerRunnable runnable;
    public PlayerWaitCallback(LSOAexPlayerRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final boolean check(int progress) {
        this.runnable.waitFor(progress, LSOAexPlayerRunnable.getWaitTime(this.runnable), LSOAexPlayerRunnable.getWaitSignal(this.runnable));
        return LSOAexPlayerRunnable.getResultFlag(this.runnable).get();
    }
}
