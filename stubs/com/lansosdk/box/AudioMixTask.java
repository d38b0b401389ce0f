// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the mixing thread of an AudioComposer.
package com.lansosdk.box;

public class AudioMixTask implements Runnable {
    public final AudioComposer composer;

    public AudioMixTask(AudioComposer composer) {
        this.composer = composer;
    }

    @Override
    public void run() {
        AudioComposer.feedInput(composer);
        AudioComposer.getProcessing(composer).set(false);
        StreamWriter wav = AudioComposer.getWavFile(composer);
        if (wav != null) {
            wav.close();
            AudioComposer.clearWavFile(composer);
        }
        AudioComposer.clearThread(composer);
    }
}
