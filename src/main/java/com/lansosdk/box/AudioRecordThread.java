/*
 * Captures microphone audio on its own thread for an LSOAudioRecorder. run opens an AudioRecord at
 * 44100 Hz with 16-bit PCM, hands it to the recorder and waits for it to initialize. It then reads
 * blocks in a loop, converts each one and writes it through the recorder until the recorder's
 * recording flag is cleared. On exit it stops and releases the AudioRecord and closes the
 * recorder's streams. The recorder and this thread share the AudioRecord reference and the flag,
 * so clearing the flag from another thread is what ends recording.
 */
package com.lansosdk.box;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * @hide
 */
public final class AudioRecordThread extends Thread {
    public LSOAudioRecorder recorder;
    public AudioRecordThread(LSOAudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        // Urgent-audio priority makes the scheduler favor this thread over normal work while it
        // reads.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        int bufferSize;
        // The size is the platform minimum for mono 16-bit at 44100 Hz, passed through
        // MediaUtils.alignBufferSize; the same value sizes the ByteBuffer below.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, 2, AudioFormat.ENCODING_PCM_16BIT, bufferSize = MediaUtils.alignBufferSize(AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
        LSOAudioRecorder.setAudioRecord(this.recorder, audioRecord);

        // Spins in 10 ms steps while the recorder state is 0, the uninitialized state, until stop.
        // Recording cannot start until it leaves that state; one that failed to open (no
        // permission, microphone busy) never does, and is released without recording.
        while(LSOAudioRecorder.getAudioRecord(this.recorder).getState() == AudioRecord.STATE_UNINITIALIZED
                && LSOAudioRecorder.getRecordingFlag(this.recorder).get()) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (LSOAudioRecorder.getAudioRecord(this.recorder).getState() == AudioRecord.STATE_UNINITIALIZED) {
            LSOAudioRecorder.getAudioRecord(this.recorder).release();
            LSOAudioRecorder.setAudioRecord(this.recorder, null);
            return;
        }

        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        LSOAudioRecorder.getAudioRecord(this.recorder).startRecording();
        LSOAudioRecorder.openOutput(this.recorder, new File(LSOAudioRecorder.getOutputPath(this.recorder)));

        while(LSOAudioRecorder.getRecordingFlag(this.recorder).get()) {
            ((Buffer) buffer).position(0).limit(0);
            // Each read writes at most 2048 bytes at the start of the backing array, whatever the
            // buffer's limit is. readCount and startTimeNs are updated even when the read fails.
            int readSize = LSOAudioRecorder.getAudioRecord(this.recorder).read(buffer.array(), 0, 2048);
            ++this.recorder.readCount;
            this.recorder.startTimeNs = System.nanoTime();
            // Negative results are errors. A 2048-byte read gives a 4096-byte frame, since the
            // output array holds twice the bytes read.
            if(readSize >= 0 && readSize < bufferSize) {
                ((Buffer) buffer).limit(readSize);
                System.currentTimeMillis();
                byte[] frameData = new byte[readSize << 1];
                LSOAudioRecorder.convertAudioFrame(frameData, buffer.array(), readSize);
                LSOAudioRecorder.writeData(this.recorder, frameData);
            } else {
                LSOLog.e("MicRecorder read data result lenth error :length is:" + readSize);
            }
        }

        // The reference is set to null after release so that later getAudioRecord calls see no
        // recorder.
        if (LSOAudioRecorder.getAudioRecord(this.recorder) != null) {
            try {
                LSOAudioRecorder.getAudioRecord(this.recorder).stop();
                LSOAudioRecorder.getAudioRecord(this.recorder).release();
                LSOAudioRecorder.setAudioRecord(this.recorder, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LSOAudioRecorder.closeStreams(this.recorder);
    }
}
