/*
 * Base class for media assets. Each is* check answers false here, and a subclass overrides the one
 * that matches it; release only raises the released flag that isReleased reads.
 */
package com.lansosdk.box;

import java.util.concurrent.atomic.AtomicBoolean;

public class LSOAsset extends LSOObject {
    public AtomicBoolean released = new AtomicBoolean(false);

    public boolean isReleased() {
        return released.get();
    }

    public boolean isVideoAsset() {
        return false;
    }

    public boolean isMvAsset() {
        return false;
    }

    public boolean isBitmapAsset() {
        return false;
    }

    public boolean isBitmapArrayAsset() {
        return false;
    }

    @Override
    public void release() {
        released.set(true);
    }
}
