// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): an audio file, or silence of a length, in an AudioComposer.
package com.lansosdk.box;

public class AudioFileLayer extends AudioLayer {
    public String path;
    public long durationUs;

    public AudioFileLayer(String path) {
        this.path = path;
    }

    /** a silent layer */
    public AudioFileLayer(long durationUs) {
        this.durationUs = durationUs;
    }

    public boolean init() {
        if (path == null) {
            return durationUs > 0;
        }
        MediaInfo2 info = new MediaInfo2(path);
        if (!info.prepare() || !info.hasAudio()) {
            return false;
        }
        durationUs = info.getDurationUs();
        return true;
    }

    @Override
    public long feed(long startUs) {
        return path == null ? feedSilence(durationUs, startUs) : feedFile(path, 0, durationUs, startUs);
    }

    public void close() {
        layerInput = null;
    }
}
