// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the decode loop of AudioExtractor, as DecodeTask is AudioDecoder's.
package com.lansosdk.box;

import android.media.MediaCodec;

public final class ExtractorDecodeTask implements Runnable {
    public AudioExtractor extractor;

    public ExtractorDecodeTask(AudioExtractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public final void run() {
        AudioExtractor.getRunning(extractor).set(true);
        while (AudioExtractor.getRunning(extractor).get()) {
            if (AudioExtractor.stepDecode(extractor) == 1) {
                AudioExtractor.getDecodeDone(extractor).set(true);
                break;
            }
        }
        if (extractor.extractor != null) {
            extractor.extractor.release();
            extractor.extractor = null;
        }
        MediaCodec decoder = AudioExtractor.getDecoder(extractor);
        if (decoder != null) {
            decoder.stop();
            decoder.release();
            AudioExtractor.clearDecoder(extractor);
        }
        AudioExtractor.getRunning(extractor).set(false);
        AudioExtractor.clearThread(extractor);
    }
}
