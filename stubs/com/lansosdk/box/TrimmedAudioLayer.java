// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a cut of an audio file in an AudioComposer.
package com.lansosdk.box;

public class TrimmedAudioLayer extends AudioLayer {
    public final String path;
    public long cutStartUs = 0, cutEndUs;
    public long startTimeUs = 0;

    public TrimmedAudioLayer(String path) {
        this.path = path;
    }

    public boolean init() {
        MediaInfo2 info = new MediaInfo2(path);
        if (!info.prepare() || !info.hasAudio()) {
            return false;
        }
        cutEndUs = info.getDurationUs();
        return true;
    }

    public void setCutRange(long startUs, long endUs) {
        cutStartUs = startUs;
        cutEndUs = endUs;
    }

    public void setStartTimeUs(long startUs) {
        startTimeUs = startUs;
    }

    @Override
    public long feed(long startUs) {
        long timeUs = startTimeUs > startUs ? feedSilence(startTimeUs - startUs, startUs) : startUs;
        return feedFile(path, cutStartUs, cutEndUs, timeUs);
    }
}
