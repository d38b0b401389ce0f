// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a PCM queue between recording and its consumer.
package com.lansosdk.box;

import java.io.ByteArrayOutputStream;

public class AudioRingBuffer {
    public final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public synchronized void write(byte[] data, int length) {
        pending.write(data, 0, length);
    }

    /** fills the whole buffer; false when not enough data is queued */
    public synchronized boolean read(byte[] buffer) {
        if (pending.size() < buffer.length) {
            return false;
        }
        byte[] all = pending.toByteArray();
        System.arraycopy(all, 0, buffer, 0, buffer.length);
        pending.reset();
        pending.write(all, buffer.length, all.length - buffer.length);
        return true;
    }

    public synchronized void release() {
        pending.reset();
    }
}
