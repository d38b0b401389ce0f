/*
 * Wraps an audio source for use in a composition. The constructor probes the source with
 * MediaInfo2, rejects input without an audio track, derives the duration in microseconds and opens
 * an AudioExtractor. Release closes the extractor, then logs.
 */
package com.lansosdk.box;

import java.io.FileNotFoundException;

public class LSOAudioAsset extends LSOAsset {
    public String audioPath;
    public long durationUs; //音频的时长, 微秒.

    public MediaInfo2 mediaInfo;
    public AudioExtractor audioExtractor;

    public LSOAudioAsset(String videoPath) throws Exception {

        mediaInfo = new MediaInfo2(videoPath);
        // A failed probe and a missing audio track both end construction with
        // FileNotFoundException, so every built asset has an audio track and a duration.
        if (mediaInfo.prepare() == false || mediaInfo.hasAudio() == false) {
            throw new FileNotFoundException("LSOAudioAsset input videoPath is error.mediaInfo is:" + mediaInfo.toString());
        }
        this.audioPath = videoPath;
        // aDuration is scaled by a million in float arithmetic, so a value of 2.5 becomes
        // 2,500,000.
        this.durationUs = (long) (mediaInfo.aDuration * 1000.0f * 1000.0f);

        audioExtractor = new AudioExtractor(videoPath);
        // If the extractor cannot open, it is closed and left null. The asset is still built, and
        // release checks for null before closing.
        if (audioExtractor.open()) {
            audioExtractor.start();
        } else {
            audioExtractor.close();
            audioExtractor = null;
        }
    }

    public String getAudioPath() {
        return this.audioPath;
    }

    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void release() {
        super.release();
        if (audioExtractor != null) {
            audioExtractor.close();
            audioExtractor =null;
        }
        if (tag != null) {
            LSOLog.d(tag + ":");
        } else {
            LSOLog.d("LSOAudioAsset is released...");
        }
    }

    @Override
    public String toString() {
        if (mediaInfo != null) {
            return "LSOAudioAsset : " + mediaInfo.toString();
        } else {
            return "LSOAudioAsset : " + audioPath;
        }
    }
}
