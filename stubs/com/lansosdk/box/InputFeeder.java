// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): writes an AudioComposer's PCM into its WAV file.
package com.lansosdk.box;

public class InputFeeder implements IAudioLayerInput {
    public final AudioComposer composer;

    public InputFeeder(AudioComposer composer) {
        this.composer = composer;
    }

    @Override
    public void samplesInput(byte[] samples, long timeUs) {
        StreamWriter wav = AudioComposer.getWavFile(composer);
        if (wav != null && AudioComposer.getProcessing(composer).get()) {
            wav.write(samples);
        }
    }
}
