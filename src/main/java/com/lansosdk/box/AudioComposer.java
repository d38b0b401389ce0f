/*
 * Mixes audio layers into one WAV file at a path created in the constructor. Callers set one
 * active layer with addTimedLayer or addFileLayer and may chain trimmed layers after it.
 * startProcessing then runs an AudioMixTask on its own thread, and feedInput gives the last layer
 * the shared input feeder and starts every layer. finishOutput waits for that thread and writes a
 * WAV header over the start of the file. release cancels a running mix, and deletes the output
 * file if processing was never started.
 */
package com.lansosdk.box;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 组合声音图层,然后生成一个WAV音频文件.
 *
 */
public final class AudioComposer extends LSOObject {
    /**
     * Writer for the output path; clearWavFile sets it to null.
     */
    public StreamWriter wavFile;
    public ArrayList<AudioLayer> layers = new ArrayList<AudioLayer>();
    public AudioLayer lastLayer = null;
    public String outputPath;
    /**
     * Set to true only by startProcessing when it launches the thread, and set to false by
     * release; while it is true, startProcessing returns true without starting another thread.
     */
    public AtomicBoolean processing = new AtomicBoolean(false);
    /**
     * Set by release when it stops a running mix; finishOutput then deletes the file and returns
     * null.
     */
    public boolean cancelled = false;
    public IAudioLayerInput layerInput;
    /**
     * The one layer that startProcessing requires; adding a timed or file layer closes the
     * previous one and replaces it.
     */
    public AudioFileLayer activeLayer;

    public boolean timedLayerActive = false;

    /**
     * Set by the first startProcessing call, even one that returns false, so release keeps the
     * output file from then on.
     */
    public boolean started = false;

    public AudioMixer mixer = null;
    public Thread processThread = null;


    /**
     * 返回声音合成工具类,注意,创建此工具类后,需要release释放资源!!
     */
    public AudioComposer() {
        outputPath = FileUtils.createFilePath("wav");
        wavFile = new StreamWriter(outputPath);

        layerInput = new InputFeeder(this);
    }

    // public 函数

    /**
     * @param durationMs 音频时长
     */
    public final AudioLayer addTimedLayer(float durationMs) {
        // Any earlier active layer is removed from the list and closed first, so only one active
        // layer exists at a time.
        if (activeLayer != null) {
            if (layers.contains(activeLayer)) {
                layers.remove(activeLayer);
            }
            activeLayer.close();
            timedLayerActive = false;
            activeLayer = null;
        }
        // The float is truncated to long before scaling: 1500.7 becomes 1500, and the layer is
        // given 1,500,000,000.
        AudioFileLayer audioLayer = new AudioFileLayer(((long) durationMs) * 1000 * 1000);
        // On a failed init the old layer is already closed, so no active layer is left and
        // startProcessing will return false.
        if (audioLayer.init()) {
            activeLayer = audioLayer;
            lastLayer = audioLayer;
            layers.add(audioLayer);
            timedLayerActive = true;
            return audioLayer;
        } else {
            activeLayer = null;
            return null;
        }
    }

    /**
     * Same replacement as addTimedLayer, but for a file path; unlike trimmed layers, the new layer
     * is not linked from lastLayer.
     */
    public final AudioLayer addFileLayer(String audioPath) {
        if (activeLayer != null) {
            if (layers.contains(activeLayer)) {
                layers.remove(activeLayer);
            }
            activeLayer.close();
            activeLayer = null;
        }
        AudioFileLayer audioLayer = new AudioFileLayer(audioPath);
        if (audioLayer.init()) {
            activeLayer = audioLayer;
            lastLayer = audioLayer;
            layers.add(audioLayer);
            return audioLayer;
        } else {
            activeLayer = null;
            LSOLog.e("audio process error. code is A8001");
            return null;
        }
    }

    /**
     * 增加一个图层
     */
    public final TrimmedAudioLayer addAssetLayer(LSOAudioAsset asset) {
        if (asset == null) {
            return null;
        }
        // Built from the asset's audio path; a layer whose init fails is neither listed nor
        // linked.
        TrimmedAudioLayer assetLayer = new TrimmedAudioLayer(asset.getAudioPath());

        if (assetLayer.init() == false) {
            return null;
        }

        // Each trimmed layer is chained after the previous lastLayer, giving a chain in call order
        // whose tail receives the input in feedInput.
        if (lastLayer != null) {
            lastLayer.linkNext(assetLayer);
        }
        lastLayer = assetLayer;
        layers.add(assetLayer);

        return assetLayer;
    }

    public final TrimmedAudioLayer addTrimmedLayer(String path, long bgTimeUs, long startUs, long endUs) {
        if (path == null) {
            return null;
        }
        TrimmedAudioLayer trimedLayer = new TrimmedAudioLayer(path);
        if (trimedLayer.init() == false) {
            LSOLog.e("addAudioLayer error" + path);
            return null;
        }
        // The cut range and the background start time are applied only after a successful init.
        trimedLayer.setCutRange(startUs, endUs);
        trimedLayer.setStartTimeUs(bgTimeUs);

        if (lastLayer != null) {
            lastLayer.linkNext(trimedLayer);
        }
        lastLayer = trimedLayer;
        layers.add(trimedLayer);

        return trimedLayer;
    }

    /**
     * 是否有激活的layer
     */
    public final boolean hasActiveLayer() {
        return activeLayer != null;
    }

    /**
     * Same as addTrimmedLayer, but with no cut range or start time set.
     */
    public final TrimmedAudioLayer appendLayer(String path) {
        if (path == null) {
            return null;
        }
        TrimmedAudioLayer trimedLayer = new TrimmedAudioLayer(path);
        if (trimedLayer.init() == false) {
            return null;
        }

        if (lastLayer != null) {
            lastLayer.linkNext(trimedLayer);
        }
        lastLayer = trimedLayer;
        layers.add(trimedLayer);

        return trimedLayer;
    }


    /**
     * 开始执行
     */
    public final boolean startProcessing() {
        // A second call while the mix runs does nothing and reports success.
        if (processing.get()) return true;
        started = true;
        // Trimmed layers alone are not enough: without an active timed or file layer, nothing
        // starts.
        if (activeLayer == null || layerInput == null) {
            return false;
        }
        // processThread is reset only through clearThread, so after a run ends a new one starts
        // only once that has been called.
        if (processThread == null) {
            processing.set(true);
            processThread = new Thread(new AudioMixTask(this));
            processThread.start();
        }
        return true;
    }


    public final String finishOutput() {
        // Waits up to 10 seconds for the mix thread; after that the file is used as it stands.
        if (processThread != null || processing.get()) {
            try {
                processThread.join(10 * 1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }

        if (cancelled) {
            FileUtils.deleteFile(outputPath);
            return null;
        } else if (FileUtils.fileExist(outputPath)) {
            File file = new File(outputPath);

            // The header is sized from the whole file length, cast to int, and written over the
            // file's first bytes.
            byte[] header = WavHeaderBuilder.build((int) file.length());
            try {
                RandomAccessFile f = new RandomAccessFile(outputPath, "rw");
                f.seek(0);
                f.write(header);
                f.close();
                return outputPath;
            } catch (IOException e) {
                e.printStackTrace();
                LSOLog.e("AudioPadSaveWav::convert to audio wav file is error.");
                // The path is returned even when the header write fails.
                return outputPath;
            }
        } else {
            return outputPath;
        }
    }


    @Override
    public final void release() {
        // A running mix is flagged off and marked cancelled, so finishOutput waits for it and then
        // deletes the file.
        if (processing.get()) {
            processing.set(false);
            cancelled = true;
            finishOutput(); // 等待此混音结束,
        }
        if (!started) {
            FileUtils.deleteFile(outputPath);
        }
    }

    /**
     * 送入数据.
     */
    public static void feedInput(AudioComposer self) {

        // Only the tail of the chain gets the shared input; lastLayer must be non-null here, which
        // holds after any successful add.
        if (self.layerInput != null) {
            self.lastLayer.setLayerInput(self.layerInput);
        }
        // Every listed layer is started, in the order it was added.
        for (AudioLayer l : self.layers) {
            l.start();
        }
    }


    public static AudioMixer defaultMixer() {
        return null;
    }

    public static AtomicBoolean getProcessing(AudioComposer self) {
        return self.processing;
    }

    public static StreamWriter getWavFile(AudioComposer self) {
        return self.wavFile;
    }

    public static ArrayList getLayers(AudioComposer self) {
        return self.layers;
    }

    /**
     * Drops the writer reference and always returns null; clearThread does the same for the mix
     * thread.
     */
    public static StreamWriter clearWavFile(AudioComposer self) {
        self.wavFile = null;
        return null;
    }

    public static Thread clearThread(AudioComposer self) {
        self.processThread = null;
        return null;
    }
}
