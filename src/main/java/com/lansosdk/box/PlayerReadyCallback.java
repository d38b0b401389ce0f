/*
 * Ignores progress and returns the Aex player runnable's result flag without waiting.
 */
package com.lansosdk.box;

/**
 * @hide
 */
public final class PlayerReadyCallback implements MediaListener {
    public LSOAexPlayerRunnable runnable;
    public PlayerReadyCallback(LSOAexPlayerRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final boolean check(int progress) {
        return LSOAexPlayerRunnable.getResultFlag(this.runnable).get();
    }
}
