// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a source of an AudioComposer, fed on as 44.1 kHz stereo PCM.
package com.lansosdk.box;

import java.io.InputStream;

public abstract class AudioLayer {
    public IAudioLayerInput layerInput;
    public AudioLayer next;

    public void setLayerInput(IAudioLayerInput input) {
        layerInput = input;
    }

    /** the layer that plays after this one */
    public void linkNext(TrimmedAudioLayer layer) {
        next = layer;
    }

    /** Feeds this layer's PCM, then the linked layers', to the input. */
    public void start() {
        long timeUs = feed(0);
        for (AudioLayer layer = next; layer != null; layer = layer.next) {
            layer.layerInput = layerInput;
            timeUs = layer.feed(timeUs);
        }
    }

    /** @return the time after the fed samples */
    public abstract long feed(long startUs);

    /** decodes part of a file to PCM with ffmpeg and hands it on in 4096-byte blocks */
    public long feedFile(String path, long fromUs, long toUs, long startUs) {
        long timeUs = startUs;
        if (layerInput == null) {
            return timeUs;
        }
        try {
            String from = String.valueOf(fromUs / 1000000f);
            Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-nostdin", "-ss", from, "-i", path,
                    "-t", String.valueOf((toUs - fromUs) / 1000000f), "-f", "s16le", "-ac", "2", "-ar", "44100", "-")
                    .start();
            InputStream in = process.getInputStream();
            byte[] block = new byte[4096];
            int n;
            while ((n = in.read(block)) > 0) {
                byte[] samples = n == block.length ? block.clone() : java.util.Arrays.copyOf(block, n);
                layerInput.samplesInput(samples, timeUs);
                timeUs += n * 1000000L / (44100 * 4);
            }
            process.waitFor();
        } catch (Exception e) {
            LSOLog.e("audio layer decode error: " + path, e);
        }
        return timeUs;
    }

    /** hands on silence for durationUs */
    public long feedSilence(long durationUs, long startUs) {
        long timeUs = startUs;
        byte[] block = new byte[4096];
        for (long done = 0; layerInput != null && done < durationUs; done += 4096 * 1000000L / (44100 * 4)) {
            layerInput.samplesInput(block.clone(), timeUs);
            timeUs += 4096 * 1000000L / (44100 * 4);
        }
        return timeUs;
    }
}
