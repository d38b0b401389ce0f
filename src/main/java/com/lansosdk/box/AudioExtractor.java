/*
 * Decodes the first audio track of a media file into one in-memory PCM buffer that other code
 * reads slice by slice. open picks the track, sizes the buffer from duration, sample rate and
 * channel count, and starts a MediaCodec decoder. start runs an ExtractorDecodeTask thread, and
 * stepDecode performs one feed-and-drain round of decoding. writePcm and copySegment share the
 * buffer under lock, so segments can be copied while decoding continues. close clears running,
 * joins the thread and drops the buffer.
 */
package com.lansosdk.box;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 从视频中抽离音频数据;
 * 可以多次返回音频片段
 */
public final class AudioExtractor {
    public String path;
    public MediaExtractor extractor = null;
    public MediaFormat format = null;
    public MediaCodec decoder;

    public long durationUs;
    public int sampleRate;
    public int channelCount;

    /**
     * Checked by readSample before every read; when it is false, the decoder is fed end of stream.
     */
    public AtomicBoolean running = new AtomicBoolean(false);
    public Thread decodeThread = null;

    public byte[] pcmBuffer;
    /**
     * Number of decoded PCM bytes stored so far, which is also the limit that copySegment reads up
     * to.
     */
    public int pcmWritePos;

    /**
     * Boxed Boolean that readSample uses to skip only the leading two-byte AAC samples.
     */
    public Boolean firstSample = true;
    public Object lock = new Object();

    /**
     * open resets this to false; copySegment reads it to tell a finished decode from one still
     * running.
     */
    public AtomicBoolean decodeDone = new AtomicBoolean(false);

    /**
     * 解码完毕后仍取不到片段时置位.
     */
    public AtomicBoolean segmentMissed = new AtomicBoolean(false);


    /**
     * Returns 1 when the stream has ended or the PCM buffer is full, else 0, so a caller can loop
     * until it gets 1.
     */
    public static int stepDecode(AudioExtractor self) {
        MediaCodec decoder = self.decoder;

        ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
        ByteBuffer[] decoderOutputBuffers = decoder.getOutputBuffers();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        // fill decoder input buffers
        int inputBufIndex = decoder.dequeueInputBuffer(100L);
        // The 100 µs timeout keeps each round short; when no input buffer is free, this round only
        // drains output.
        if (inputBufIndex >= 0) {
            ByteBuffer dstBuf = decoderInputBuffers[inputBufIndex];
            long presentationTimeUs = self.readSample(dstBuf);

            // readSample returns -1 or -2 when stopped or at the end of the stream; in either case
            // the codec is told end of stream.
            if (presentationTimeUs < 0) {
                decoder.queueInputBuffer(inputBufIndex, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                // readSample has set the limit to the sample size, so that length is queued with
                // the sample's time.
                decoder.queueInputBuffer(inputBufIndex, 0, dstBuf.limit(), presentationTimeUs, 0);
            }
        }
        // drain decoded data
        int res = decoder.dequeueOutputBuffer(info, 100L);
        if (res >= 0 && info.size > 0) {
            boolean ok = self.writePcm(decoderOutputBuffers[res], info.size);

            // The buffer is cleared and returned to the codec before the result is checked, so a
            // full PCM buffer does not leave it held.
            decoderOutputBuffers[res].clear();
            decoder.releaseOutputBuffer(res, false);
            if (!ok) { // it's big. input buffer will not accept so much.
                return 1;
            }
        } else if (res >= 0) {
            // An empty buffer goes back to the codec too.
            decoder.releaseOutputBuffer(res, false);
        } else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // Refreshes only the local array; the next call fetches the arrays again anyway.
            decoderOutputBuffers = decoder.getOutputBuffers();
        }
        // check audio end of stream
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            return 1;
        }


        return 0;
    }


    public AudioExtractor(String videoPath) {
        File file = new File(videoPath);
        // A missing file is only logged here; construction still completes.
        if (!file.exists()) {
            LSOLog.e("videoPath is not exist!!!");
        }
        this.path = videoPath;
    }

    private long readSample(ByteBuffer buffer) {
        if (!running.get()) {
            return -1;
        }

        // Loops only to skip leading two-byte AAC samples; every other outcome returns.
        for (; ; ) {
            if (!running.get()) {
                return -2;
            }

            final int sampleSize = extractor.readSampleData(buffer, 0);
            // While firstSample still holds its initial true value, AAC samples of exactly 2 bytes
            // are skipped. The first real read clears the flag, so only leading ones are dropped.
            if (firstSample && format.getString(MediaFormat.KEY_MIME).equals("audio/mp4a-latm") &&
                    sampleSize == 2) {
                extractor.advance();
                continue;
            }
            if (sampleSize < 0) {  // means the sample read is over.
                firstSample = false;
                return -2;
            } else {
                long presentationTimeUs = extractor.getSampleTime();
                firstSample = false;
                buffer.position(0); // 读取后需要回复到0?
                buffer.limit(sampleSize); // 需要设置对应的sapmpleSize
                extractor.advance(); // 获取当前buffer后,加1,下次读取下一个buffer
                return presentationTimeUs;
            }

        }
    }


    private boolean writePcm(ByteBuffer buffer, int sampleSize) {

        synchronized (lock) {
            // Copies the whole chunk or nothing: with 1,000 bytes free, a 1,024-byte chunk is
            // refused and pcmWritePos stays where it was.
            if (pcmWritePos + sampleSize <= pcmBuffer.length) {
                buffer.get(pcmBuffer, pcmWritePos, sampleSize);
                pcmWritePos += sampleSize;
                return true;
            }

            LSOLog.e("audio slice is small. write failed...");
            return false;
        }
    }

    public static AtomicBoolean getRunning(AudioExtractor self) {
        return self.running;
    }

    public static AtomicBoolean getDecodeDone(AudioExtractor self) {
        return self.decodeDone;
    }

    public static MediaCodec getDecoder(AudioExtractor self) {
        return self.decoder;
    }

    public static MediaCodec clearDecoder(AudioExtractor self) {
        self.decoder = null;
        return null;
    }

    public static Thread clearThread(AudioExtractor self) {
        self.decodeThread = null;
        return null;
    }

    /**
     * 开启
     */
    public final boolean open() {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int trackIndex;
        pcmBuffer = null;
        String mime;
        // Selects the first track whose MIME type starts with audio/; later audio tracks are
        // ignored.
        for (trackIndex = 0; trackIndex < extractor.getTrackCount(); ++trackIndex) {
            format = extractor.getTrackFormat(trackIndex);
            mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio/")) {
                extractor.selectTrack(trackIndex);
                break;
            }
        }
        // The loop ran to the end without a break, so there is no audio track.
        if (trackIndex == extractor.getTrackCount()) {
            LSOLog.e("No audio track found in " + path + " extractor.getTrackCount():" + extractor.getTrackCount());
            extractor.release();
            extractor = null;
            return false;
        }

        durationUs = format.getLong(MediaFormat.KEY_DURATION);
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        // Long division after adding one second: 2,500,000 µs gives 3 seconds, and 3,000,000 µs
        // gives 4.
        final float durationSeconds = (durationUs + 1000000) / 1000000;
        // Two bytes per sample per channel per second: at 44,100 Hz stereo for 3 seconds this is
        // 88,200 × 2 × 3 = 529,200 bytes.
        pcmBuffer = MediaUtils.allocateBytes((int) ((sampleRate << 1) * channelCount * durationSeconds));
        pcmWritePos = 0;

        // A null buffer makes open fail before any decoder is made.
        if (pcmBuffer == null) {
            return false;
        }

        decodeDone.set(false);

        try {
            // The decoder is built for the track's own MIME type and format, with no output
            // surface.
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
        } catch (Exception e) {
            LSOLog.e("No audio track found in " + path, e);
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            return false;
        }


        return true;
    }


    /**
     * 根据传递进来的数据拷贝,得到音频数据
     */
    public final boolean copySegment(final byte[] segment, final int offsetSamples) {
        synchronized (lock) {
            if (pcmBuffer == null) {
                return false;
            }

            // A copy is refused unless offset plus a full segment stays strictly below
            // pcmWritePos: with 4,096 bytes written and a 1,024-byte segment, offset 3,072 is
            // already refused.
            if (offsetSamples < 0 || offsetSamples >= pcmWritePos - segment.length) {
                // Once decoding is done the data will not grow any more, so the miss is recorded
                // in segmentMissed instead of being logged.
                if (decodeDone.get()) {
                    segmentMissed.set(true);
                } else {
                    LSOLog.e("segment  get error. sample is not enough");
                }

                return false;
            }

            // The copy starts at the offset adjusted by MediaUtils.alignOffset and always fills
            // the whole segment.
            int from = MediaUtils.alignOffset(offsetSamples);
            MediaUtils.copyBytes(pcmBuffer, from, segment, 0, segment.length);
            return true;
        }
    }


    /**
     * 此视频音频解码出来的数据的时长,us
     *
     * @return us
     */
    public final long getDurationUs() {
        return durationUs;
    }

    public final int getSampleRate() {
        return sampleRate;
    }

    public final int getChannelCount() {
        return channelCount;
    }


    public final void start() //开启
    {
        // Makes a new decode thread on every call; close joins only the latest one.
        decodeThread = new Thread(new ExtractorDecodeTask(this));
        decodeThread.start();
    }

    public final void close() {
        // Clearing running makes readSample return a negative value, so the decoder is fed end of
        // stream.
        running.set(false);

        Thread thread = decodeThread;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Dropping the buffer under lock makes later copySegment calls return false.
        synchronized (lock) {
            pcmBuffer = null;
        }
    }

}
