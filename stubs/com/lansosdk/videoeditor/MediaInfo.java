// Stand-in for the video SDK's media probe (a renderer is not rebuilt): the facts of a media file, read by Debian's ffprobe.
package com.lansosdk.videoeditor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;

public class MediaInfo implements Serializable {
    public final String filePath;
    /** file size in bytes */
    public long fileLength;
    /** duration of the container, in seconds */
    public float fileDuration;

    public String vCodecName;
    public String vPixelFmt;
    /** coded size; getWidth/getHeight give the size as shown, after vRotateAngle */
    public int vWidth;
    public int vHeight;
    public int vRotateAngle;
    public float vFrameRate;
    public long vBitRate;
    /** in seconds */
    public float vDuration;

    public String aCodecName;
    public int aSampleRate;
    public int aChannels;
    public long aBitRate;
    /** in seconds */
    public float aDuration;

    public MediaInfo(String path) {
        this.filePath = path;
    }

    /**
     * Reads the streams, durations, sizes and rotation of the file. Returns false when the file is
     * missing or ffprobe finds neither a video nor an audio stream in it.
     */
    public boolean prepare() {
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        String json = runProbe(filePath);
        if (json == null) {
            return false;
        }
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            fileLength = new File(filePath).length();
            JsonObject format = root.getAsJsonObject("format");
            if (format != null) {
                fileDuration = getFloat(format, "duration");
            }
            JsonArray streams = root.getAsJsonArray("streams");
            for (int i = 0; streams != null && i < streams.size(); i++) {
                JsonObject stream = streams.get(i).getAsJsonObject();
                String type = getString(stream, "codec_type");
                if ("video".equals(type) && vCodecName == null) {
                    vCodecName = getString(stream, "codec_name");
                    vPixelFmt = getString(stream, "pix_fmt");
                    vWidth = (int) getFloat(stream, "width");
                    vHeight = (int) getFloat(stream, "height");
                    vFrameRate = getRate(getString(stream, "avg_frame_rate"));
                    if (vFrameRate <= 0) {
                        vFrameRate = getRate(getString(stream, "r_frame_rate"));
                    }
                    vBitRate = (long) getFloat(stream, "bit_rate");
                    vDuration = getFloat(stream, "duration");
                    if (vDuration <= 0 && !isImage()) {
                        vDuration = fileDuration;
                    }
                    vRotateAngle = getRotation(stream);
                } else if ("audio".equals(type) && aCodecName == null) {
                    aCodecName = getString(stream, "codec_name");
                    aSampleRate = (int) getFloat(stream, "sample_rate");
                    aChannels = (int) getFloat(stream, "channels");
                    aBitRate = (long) getFloat(stream, "bit_rate");
                    aDuration = getFloat(stream, "duration");
                    if (aDuration <= 0) {
                        aDuration = fileDuration;
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return hasVideo() || hasAudio();
    }

    public boolean hasVideo() {
        return vCodecName != null && vWidth > 0 && vHeight > 0;
    }

    public boolean hasAudio() {
        return aCodecName != null;
    }

    /** A still picture: a single-frame image codec or a video stream without duration. */
    public boolean isImage() {
        return vCodecName != null && (vCodecName.matches("png|mjpeg|bmp|webp|tiff|gif") || fileDuration <= 0);
    }

    public int getWidth() {
        return vRotateAngle % 180 == 0 ? vWidth : vHeight;
    }

    public int getHeight() {
        return vRotateAngle % 180 == 0 ? vHeight : vWidth;
    }

    public long getDurationUs() {
        float seconds = Math.max(Math.max(vDuration, aDuration), fileDuration);
        return (long) (seconds * 1000000L);
    }

    /** time between two video frames, in microseconds */
    public long getFrameInterval() {
        return vFrameRate > 0 ? (long) (1000000L / vFrameRate) : 40000L;
    }

    @Override
    public String toString() {
        return "MediaInfo{" + filePath + ", video " + vCodecName + " " + vWidth + "x" + vHeight
                + " rotate " + vRotateAngle + " " + vFrameRate + "fps " + vDuration + "s, audio "
                + aCodecName + " " + aSampleRate + "Hz " + aChannels + "ch " + aDuration + "s, "
                + fileLength + " bytes}";
    }

    private static String runProbe(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-print_format", "json",
                    "-show_streams", "-show_format", path).redirectErrorStream(false).start();
            InputStream in = process.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return process.waitFor() == 0 ? out.toString("UTF-8") : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static int getRotation(JsonObject stream) {
        float rotation = 0;
        JsonObject tags = stream.getAsJsonObject("tags");
        if (tags != null && tags.has("rotate")) {
            rotation = getFloat(tags, "rotate");
        } else if (stream.has("side_data_list")) {
            for (JsonElement data : stream.getAsJsonArray("side_data_list")) {
                if (data.getAsJsonObject().has("rotation")) {
                    // the display matrix turns the other way round than the rotate tag
                    rotation = -getFloat(data.getAsJsonObject(), "rotation");
                }
            }
        }
        return (((int) rotation) % 360 + 360) % 360;
    }

    private static float getRate(String rate) {
        if (rate == null || !rate.contains("/")) {
            return 0;
        }
        String[] parts = rate.split("/");
        float den = Float.parseFloat(parts[1]);
        return den == 0 ? 0 : Float.parseFloat(parts[0]) / den;
    }

    private static String getString(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static float getFloat(JsonObject object, String name) {
        String value = getString(object, name);
        try {
            return value == null ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
