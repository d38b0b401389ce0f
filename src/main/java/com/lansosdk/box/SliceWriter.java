/*
 * Appends fixed-size raw frames to temporary files and reads any frame back by timestamp. Each
 * frame gets a FrameSegment that records its file, its timestamp and the index of the first frame
 * in that file. Files roll over past 500 MB, so a frame's position within its file is its list
 * index minus the file's first index. cleanup deletes all the files in the background once
 * cleanupRequested is set.
 */
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SliceWriter {
    public StreamWriter fileWriter;
    public long bytesWritten;
    public long lastTimestamp;
    /**
     * One entry per written frame, in write order; the linear search in readFrame relies on rising
     * timestamps.
     */
    public ArrayList<FrameSegment> slices;
    public AtomicBoolean cleanupRequested;
    public int width;
    public int height;
    public int currentSlice;
    public String currentPath;
    /**
     * Starts true and is cleared only after a read from the middle of the list.
     */
    public boolean needsReset;

    public SliceWriter(int width, int height) {
        this.lastTimestamp = -1L;
        this.slices = new ArrayList<>();
        this.cleanupRequested = new AtomicBoolean(false);
        this.needsReset = true;
        this.width = width;
        this.height = height;
        this.currentPath = FileUtils.createTempFilePath();
        this.fileWriter = new StreamWriter(this.currentPath);
    }

    /**
     * Null or empty data is ignored. The size check runs before writing, so a file can grow past
     * 500 MB by one frame.
     */
    public final void writeFrame(byte[] data, long timestamp) {
        if (data == null || data.length <= 0) {
            return;
        }

        // start a new cache file once the current one exceeds 500 MB
        if (this.bytesWritten > 524288000L) {
            this.fileWriter.close();
            this.currentPath = FileUtils.createTempFilePath();
            this.fileWriter = new StreamWriter(this.currentPath);
            this.bytesWritten = 0L;
            // The new file's first frame takes the next list index; for example, 1200 frames so
            // far gives firstIndex 1200.
            this.currentSlice = this.slices.size();
        }

        this.lastTimestamp = timestamp;
        this.fileWriter.write(data);
        FrameSegment slice = new FrameSegment(this.currentPath, timestamp, this.currentSlice);
        this.bytesWritten += data.length;
        slices.add(slice);
    }

    public final boolean allSlicesExist() {
        for (int i = 0; i < this.slices.size(); i++) {
            if (!FileUtils.fileExist(this.slices.get(i).path)) {
                return false;
            }
        }
        return true;
    }

    public final void closeWriter() {
        if (this.fileWriter != null) {
            this.fileWriter.close();
            this.fileWriter = null;
        }
    }

    /**
     * A timestamp at or past the last one reads the newest frame, and a negative one reads the
     * first. Otherwise it reads the first frame stamped at or after the timestamp. With slices at
     * 0, 40000 and 80000, a request for 50000 counts two earlier slices and reads index 2.
     */
    public final synchronized boolean readFrame(byte[] buffer, long timestamp) {
        if (timestamp >= this.lastTimestamp) {
            FrameSegment slice = this.slices.get(this.slices.size() - 1);
            // The frame's position inside its file is its list index minus that file's first
            // index.
            int offset = (this.slices.size() - 1) - slice.firstIndex;
            MediaUtils.readFrameFromFile(slice.path, buffer, offset, this.width, this.height);
            return true;
        } else if (timestamp < 0) {
            FrameSegment firstSlice = this.slices.get(0);
            int offset = firstSlice.firstIndex;
            MediaUtils.readFrameFromFile(firstSlice.path, buffer, offset, this.width, this.height);
            return true;
        } else {

            int timeCount = 0;
            for (int i = 0; i < this.slices.size(); i++) {
                if (this.slices.get(i).timeUs < timestamp) {
                    timeCount++;
                } else {
                    break;
                }
            }

            if (timeCount < this.slices.size()) {
                FrameSegment slice = this.slices.get(timeCount);
                int offset = timeCount - slice.firstIndex;
                MediaUtils.readFrameFromFile(slice.path, buffer, offset, this.width, this.height);
                this.needsReset = false;
                return true;
            } else {
                LSOLog.e("save ff28  slice is error  2045");
                return false;
            }
        }

    }

    public final void cleanup() {
        if (!this.cleanupRequested.get()) {
            return;
        }

        TaskExecutor.getInstance().execute(new SliceCleanupTask(this));
    }
}
