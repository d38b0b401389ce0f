/*
 * Handler bound to a looper that receives the messages BitmapExtractor posts from its GL thread
 * and turns them into calls on the looper thread: what 2 delivers the bitmap in obj and what 3
 * calls the finish hook. When the weak reference has been cleared, the message is logged and
 * dropped.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class BitmapHandler extends Handler {
    public BitmapExtractor extractor;
    public final WeakReference<BitmapExtractor> extractorRef;

    public BitmapHandler(BitmapExtractor extractor, BitmapExtractor target, Looper looper) {
        super(looper);
        this.extractor=extractor;
        this.extractorRef = new WeakReference<>(target);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        BitmapExtractor extract = extractorRef.get();
        if (extract == null) {
            LSOLog.e("VideoExtractBitmap went away with unhandled events");
        } else {
            // Cases use the literals behind MSG_BITMAP, MSG_DONE and MSG_EXTRA; 4 falls through to
            // default and does nothing.
            switch(msg.what) {

                case 2:
                    if (extract != null) {
                        BitmapExtractor.deliverBitmap(extract,(Bitmap)msg.obj);
                    }
                    break;
                case 3:
                    if (extract != null) {
                        BitmapExtractor.onFinished();
                    }
                    break;
                case 4:

                default:

            }

        }
    }
}
