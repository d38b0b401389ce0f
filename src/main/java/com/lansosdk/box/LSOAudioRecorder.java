/*
 * Records microphone audio into a temporary .wav file. start creates the output path and an
 * AudioRecordThread, takes the semaphore, launches the thread and waits for its first read. The
 * thread reaches the AudioRecord, the output stream and the recording flag through the static
 * helpers below. stop clears the flag, joins the thread, then writes a WAV header built from the
 * file length over the start of the file.
 */
package com.lansosdk.box;

import android.media.AudioRecord;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public class LSOAudioRecorder {

    public AudioRecord audioRecord;
    public AudioRecordThread recordThread;
    public volatile long startTimeNs;
    /**
     * Volatile so that the polling loop in start sees the count raised on the recording thread.
     */
    public volatile long readCount = 0;
    public FileOutputStream fileStream = null;
    public BufferedOutputStream bufferedStream = null;
    public String outputPath;

    /**
     * The single permit is taken in start and returned in stop's finally block whenever stop finds
     * recording set.
     */
    public Semaphore lock = new Semaphore(1);
    public volatile AtomicBoolean recording = new AtomicBoolean(false);//是否正在录制中.
    public boolean threadCreated = false;

    public LSOAudioRecorder() {
    }

    /**
     * 释放资源.
     */
    public void release() {
        // Only an active recording is stopped, and the path that stop returns is discarded.
        if (this.recording.get()) {
            this.stop();
        }
    }

    /**
     * 判断当前是否在录音中.
     *
     * @return true 是在录音中,false 没在录音中
     */
    public boolean isRecording() {
        return recording.get();
    }



    /**
     * 开始录制麦克风音频.把录音的数据,转换为wav格式输出到同名wav文件中.
     */
    public void start() {
        // When a recording is already running, start returns without creating or launching another
        // thread.
        if (this.recording.get()) {
            return;
        }

        // The output path and the thread are created once per recording: stop clears
        // threadCreated, so a second start records into a new file on a new thread.
        if (!this.threadCreated) {
            if (!this.threadCreated) {
                outputPath = FileUtils.createFilePath(LanSoEditorBox.getTempFileDir(), ".wav");
                recordThread = new AudioRecordThread(this);
                this.threadCreated = true;
            }
        }
        try {
            lock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        recording.set(true);
        recordThread.start();

        int time_wait = 0;

        // Polls every 10 ms, up to 300 times (about 3 s), for the recording thread to raise
        // readCount. On timeout start returns anyway.
        while ((readCount == 0) && (time_wait < 300)) {//300x10=3000.3秒的最大延迟.
            MediaUtils.sleep(10);
            time_wait++;
        }

    }

    /**
     * 停止录音, 并写入wav文件头.
     *
     * @return 生成的wav 文件路径, WAV格式的.
     */
    public String stop() {
        if (recording.get()) {
            try {
                recording.set(false);
                // Waits at most 2,000 ms for the thread to end. threadCreated is cleared and the
                // permit is released even if join throws.
                recordThread.join(2000);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                threadCreated = false;
                lock.release();
            }
        }

        // The header step runs whenever the file exists, also when stop is called with no
        // recording active, and the path is returned. Without a file the result is null.
        if (FileUtils.fileExist(outputPath)) {
            File file = new File(outputPath);
            // The header is sized from the whole current file length and written at offset 0
            // through RandomAccessFile, over the file's first bytes.
            byte[] header = WavHeaderBuilder.build((int) file.length());
            RandomAccessFile rdm_accesFile;

            try {
                rdm_accesFile = new RandomAccessFile(outputPath, "rw");
                rdm_accesFile.seek(0);
                rdm_accesFile.write(header);
                rdm_accesFile.close();
            } catch (IOException e) {
                e.printStackTrace();
                LSOLog.e("AudioPadSaveWav::convert to audio wav file is error.");
            }
            return outputPath;
        } else {
            return null;
        }
    }

    /**
     * The file stream is wrapped in a buffer, and the field is then set to null. From then on,
     * closing bufferedStream is what closes the file.
     */
    public static void openOutput(LSOAudioRecorder recorder, File outputFile) {
        try {
            recorder.fileStream = new FileOutputStream(outputFile);
            recorder.bufferedStream = new BufferedOutputStream(recorder.fileStream);
            recorder.fileStream = null;
        } catch (IOException ex) {
            LSOLog.e("video yuvEncoder cannot open write file: ", ex);
        }
    }

    public static void closeStreams(LSOAudioRecorder recorder) {
        try {
            if (recorder.bufferedStream != null) {
                recorder.bufferedStream.close();
            }
            if (recorder.fileStream != null) {
                recorder.fileStream.close();
            }
        } catch (IOException ex) {
            // An IOException on close is rethrown unchecked.
            throw new RuntimeException(ex);
        }

    }

    public static void writeData(LSOAudioRecorder recorder, byte[] data) {
        // Without an open stream the data is dropped, and only a log line records it.
        if (recorder.bufferedStream != null) {
            try {
                recorder.bufferedStream.write(data);
            } catch (IOException ex) {
                LSOLog.e(" write file error." + ex);
            }
        } else {
            LSOLog.e("video encoder write file error bos is null");
        }
    }

    public static void convertAudioFrame(byte[] sourceBuffer, byte[] targetBuffer, int length) {
        LayerShader.gxo7(sourceBuffer, targetBuffer, length);
    }

    public static String getOutputPath(LSOAudioRecorder recorder) {
        return recorder.outputPath;
    }

    public static AudioRecord getAudioRecord(LSOAudioRecorder recorder) {
        return recorder.audioRecord;
    }

    public static AudioRecord setAudioRecord(LSOAudioRecorder recorder, AudioRecord mRecordInstance) {
        recorder.audioRecord = mRecordInstance;
        return recorder.audioRecord;
    }

    public static AtomicBoolean getRecordingFlag(LSOAudioRecorder recorder) {
        return recorder.recording;
    }
}
