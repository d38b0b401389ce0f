// Stand-in for the video SDK's editor (a renderer is not rebuilt): each edit hands on to Debian's ffmpeg in a subprocess.
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;

import com.lansosdk.box.LSOLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Every execute... call blocks until ffmpeg is done, so callers run it off the main thread. It
 * returns the path of the new file (in the box folder unless a path is given), or null when the
 * input cannot be read, ffmpeg fails or cancel() stopped it. Progress goes to the listener on the
 * main thread.
 */
public class VideoEditor {
    /** keeps even sizes, which H.264 in yuv420p needs */
    public static final String EVEN_SIZE = "scale=trunc(iw/2)*2:trunc(ih/2)*2,setsar=1";

    public onVideoEditorProgressListener progressListener;
    public volatile Process process;
    public volatile boolean cancelled = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setOnProgressListener(onVideoEditorProgressListener listener) {
        progressListener = listener;
    }

    /** Stops the edit that is running; it then returns null. */
    public void cancel() {
        cancelled = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    public String executeVideoRotate90Clockwise(String videoPath) {
        return executeVideoFilter(videoPath, "transpose=1");
    }

    public String executeVideoRotate90CounterClockwise(String videoPath) {
        return executeVideoFilter(videoPath, "transpose=2");
    }

    /** mirror left to right */
    public String executeVideoRotateHorizontally(String videoPath) {
        return executeVideoFilter(videoPath, "hflip");
    }

    /** mirror top to bottom */
    public String executeVideoRotateVertically(String videoPath) {
        return executeVideoFilter(videoPath, "vflip");
    }

    public String executeScaleVideoFrame(String videoPath, int width, int height) {
        return executeVideoFilter(videoPath, "scale=" + even(width) + ":" + even(height));
    }

    public String executeCropVideoFrame(String videoPath, int cropWidth, int cropHeight, int x, int y) {
        MediaInfo info = probe(videoPath);
        if (info == null || !info.hasVideo()) {
            return null;
        }
        int left = clamp(x, 0, info.getWidth() - 2);
        int top = clamp(y, 0, info.getHeight() - 2);
        int width = clamp(cropWidth, 2, info.getWidth() - left);
        int height = clamp(cropHeight, 2, info.getHeight() - top);
        return executeVideoFilter(videoPath, "crop=" + width + ":" + height + ":" + left + ":" + top);
    }

    /** Blurs the given area away (e.g. a logo). */
    public String executeDeleteLogo(String videoPath, int x, int y, int width, int height) {
        MediaInfo info = probe(videoPath);
        if (info == null || !info.hasVideo()) {
            return null;
        }
        // delogo needs the area inside the frame, one pixel from each edge
        int left = clamp(x, 1, info.getWidth() - 3);
        int top = clamp(y, 1, info.getHeight() - 3);
        int w = clamp(width, 1, info.getWidth() - left - 1);
        int h = clamp(height, 1, info.getHeight() - top - 1);
        return executeVideoFilter(videoPath, "delogo=x=" + left + ":y=" + top + ":w=" + w + ":h=" + h);
    }

    /** Cuts durationS seconds from startS on. */
    public String executeCutVideo(String videoPath, float startS, float durationS) {
        MediaInfo info = probe(videoPath);
        if (info == null || durationS <= 0) {
            return null;
        }
        return run(output("mp4"), (long) (durationS * 1000000), "-ss", seconds(startS), "-t", seconds(durationS),
                "-i", videoPath, "-vf", EVEN_SIZE, "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", "-c:a", "aac");
    }

    /** Cuts durationS seconds from startS on, out of an audio file, into dstPath (its suffix picks the format). */
    public String executeCutAudio(String audioPath, String dstPath, float startS, float durationS) {
        MediaInfo info = probe(audioPath);
        if (info == null || !info.hasAudio() || durationS <= 0) {
            return null;
        }
        return run(dstPath, (long) (durationS * 1000000), "-ss", seconds(startS), "-t", seconds(durationS),
                "-i", audioPath, "-vn");
    }

    /** speed 2 plays twice as fast, 0.5 half as fast; the sound keeps its pitch */
    public String executeAdjustVideoSpeed(String videoPath, float speed) {
        MediaInfo info = probe(videoPath);
        if (info == null || !info.hasVideo() || speed <= 0) {
            return null;
        }
        List<String> args = new ArrayList<>(Arrays.asList("-i", videoPath,
                "-vf", "setpts=PTS/" + speed + "," + EVEN_SIZE, "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p"));
        if (info.hasAudio()) {
            args.addAll(Arrays.asList("-af", atempo(speed), "-c:a", "aac"));
        }
        return run(output("mp4"), (long) (info.getDurationUs() / speed), args.toArray(new String[0]));
    }

    /** plays the video, and its sound, backwards */
    public String executeVideoReverse(String videoPath) {
        MediaInfo info = probe(videoPath);
        if (info == null || !info.hasVideo()) {
            return null;
        }
        List<String> args = new ArrayList<>(Arrays.asList("-i", videoPath,
                "-vf", "reverse," + EVEN_SIZE, "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p"));
        if (info.hasAudio()) {
            args.addAll(Arrays.asList("-af", "areverse", "-c:a", "aac"));
        }
        return run(output("mp4"), info.getDurationUs(), args.toArray(new String[0]));
    }

    /** bitrateRate 0.5 gives half the source's video bitrate */
    public String executeVideoCompress(String videoPath, float bitrateRate) {
        MediaInfo info = probe(videoPath);
        if (info == null || !info.hasVideo() || bitrateRate <= 0) {
            return null;
        }
        long source = info.vBitRate > 0 ? info.vBitRate : (long) info.getWidth() * info.getHeight() * 3;
        long bitrate = Math.max(100000L, (long) (source * Math.min(bitrateRate, 1f)));
        return run(output("mp4"), info.getDurationUs(), "-i", videoPath, "-vf", EVEN_SIZE, "-c:v", "libx264",
                "-preset", "veryfast", "-pix_fmt", "yuv420p", "-b:v", String.valueOf(bitrate), "-c:a", "aac");
    }

    /** Puts a picture at x, y with the given size over the whole video. */
    public String executeOverLayVideoFrame(String videoPath, String picturePath, int x, int y, int width, int height) {
        MediaInfo info = probe(videoPath);
        if (info == null || !info.hasVideo() || probe(picturePath) == null) {
            return null;
        }
        String filter = "[1:v]scale=" + Math.max(1, width) + ":" + Math.max(1, height) + "[logo];[0:v][logo]overlay="
                + x + ":" + y + "," + EVEN_SIZE + "[v]";
        return run(output("mp4"), info.getDurationUs(), "-i", videoPath, "-i", picturePath, "-filter_complex", filter,
                "-map", "[v]", "-map", "0:a?", "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", "-c:a", "copy");
    }

    /** Replaces the video's sound with the audio file, for the length of the video. */
    public String executeVideoMergeAudio(String videoPath, String audioPath) {
        MediaInfo video = probe(videoPath);
        MediaInfo audio = probe(audioPath);
        if (video == null || !video.hasVideo() || audio == null || !audio.hasAudio()) {
            return null;
        }
        return run(output("mp4"), video.getDurationUs(), "-i", videoPath, "-i", audioPath, "-map", "0:v:0",
                "-map", "1:a:0", "-t", seconds(video.getDurationUs() / 1000000f), "-c:v", "copy", "-c:a", "aac");
    }

    /** The sound of a video as an m4a file. */
    public String executeGetAudioTrack(String videoPath) {
        MediaInfo info = probe(videoPath);
        if (info == null || !info.hasAudio()) {
            return null;
        }
        return run(output("m4a"), info.getDurationUs(), "-i", videoPath, "-vn", "-c:a",
                "aac".equals(info.aCodecName) ? "copy" : "aac");
    }

    /** Joins the videos one after the other, each fitted into the size of the first. */
    public String executeConcatMP4(String[] videoPaths) {
        return videoPaths == null ? null : executeConcatMP4(Arrays.asList(videoPaths));
    }

    public String executeConcatMP4(List<String> videoPaths) {
        if (videoPaths == null || videoPaths.isEmpty()) {
            return null;
        }
        List<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder joined = new StringBuilder();
        boolean allAudio = true;
        long durationUs = 0;
        int width = 0, height = 0;
        long frameRate = 25;
        for (int i = 0; i < videoPaths.size(); i++) {
            MediaInfo info = probe(videoPaths.get(i));
            if (info == null || !info.hasVideo()) {
                return null;
            }
            if (i == 0) {
                width = even(info.getWidth());
                height = even(info.getHeight());
                frameRate = info.vFrameRate > 0 ? Math.round(info.vFrameRate) : 25;
            }
            allAudio &= info.hasAudio();
            durationUs += info.getDurationUs();
            args.add("-i");
            args.add(videoPaths.get(i));
            // one frame rate and one sound format for all parts, as concat needs
            filter.append(String.format(Locale.US, "[%d:v]%s,fps=%d[v%d];", i, fitInto(width, height), frameRate, i));
        }
        for (int i = 0; i < videoPaths.size(); i++) {
            if (allAudio) {
                filter.append(String.format(Locale.US, "[%d:a]aresample=44100,aformat=sample_fmts=fltp:channel_layouts=stereo[a%d];", i, i));
            }
            joined.append("[v").append(i).append("]").append(allAudio ? "[a" + i + "]" : "");
        }
        filter.append(joined).append("concat=n=").append(videoPaths.size()).append(":v=1:a=").append(allAudio ? 1 : 0)
                .append(allAudio ? "[v][a]" : "[v]");
        args.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[v]"));
        if (allAudio) {
            args.addAll(Arrays.asList("-map", "[a]", "-c:a", "aac"));
        }
        args.addAll(Arrays.asList("-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p"));
        return run(output("mp4"), durationUs, args.toArray(new String[0]));
    }

    /**
     * Makes a video of width x height and durationUs from pictures and videos, each shown for an
     * equal share of the time and fitted into the frame; black when there are none. With an
     * audio file, its sound runs under the video.
     */
    public String executeComposeVideo(List<String> materialPaths, int width, int height, long durationUs, String audioPath) {
        int w = even(Math.max(2, width));
        int h = even(Math.max(2, height));
        float total = Math.max(0.1f, durationUs / 1000000f);
        List<String> inputs = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        int count = materialPaths == null ? 0 : materialPaths.size();
        float share = count == 0 ? total : total / count;
        for (int i = 0; i < count; i++) {
            MediaInfo info = probe(materialPaths.get(i));
            if (info == null || !info.hasVideo()) {
                return null;
            }
            inputs.addAll(Arrays.asList(info.isImage() ? "-loop" : "-stream_loop", info.isImage() ? "1" : "-1",
                    "-t", seconds(share), "-i", materialPaths.get(i)));
            filter.append(String.format(Locale.US, "[%d:v]%s,fps=25[v%d];", i, fitInto(w, h), i));
        }
        if (count == 0) {
            inputs.addAll(Arrays.asList("-f", "lavfi", "-t", seconds(total), "-i", "color=c=black:s=" + w + "x" + h + ":r=25"));
            filter.append("[0:v]format=yuv420p[v0];");
            count = 1;
        }
        for (int i = 0; i < count; i++) {
            filter.append("[v").append(i).append("]");
        }
        filter.append("concat=n=").append(count).append(":v=1:a=0[v]");
        List<String> outputs = new ArrayList<>(Arrays.asList("-filter_complex", filter.toString(), "-map", "[v]",
                "-t", seconds(total), "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p"));
        MediaInfo audio = audioPath == null ? null : probe(audioPath);
        if (audio != null && audio.hasAudio()) {
            inputs.addAll(Arrays.asList("-stream_loop", "-1", "-i", audioPath));
            outputs.addAll(Arrays.asList("-map", count + ":a:0", "-c:a", "aac"));
        }
        inputs.addAll(outputs);
        return run(output("mp4"), durationUs, inputs.toArray(new String[0]));
    }

    /** Runs ffmpeg with the given arguments (all but the program name); returns its exit code. */
    public int executeVideoEditor(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-v", "error"));
        command.addAll(Arrays.asList(arguments));
        return runProcess(command, 0);
    }

    public MediaInfo probe(String path) {
        MediaInfo info = new MediaInfo(path);
        return info.prepare() ? info : null;
    }

    public String output(String suffix) {
        return LanSongFileUtil.createFileInBox(suffix);
    }

    /** Runs ffmpeg into outputPath; returns it when ffmpeg wrote it, otherwise null. */
    public String run(String outputPath, long durationUs, String... arguments) {
        if (cancelled || outputPath == null) {
            return null;
        }
        File output = new File(outputPath);
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-v", "error", "-progress", "pipe:1"));
        command.addAll(Arrays.asList(arguments));
        command.add(outputPath);
        int code = runProcess(command, durationUs);
        if (code == 0 && !cancelled && output.length() > 0) {
            reportProgress(100);
            return outputPath;
        }
        output.delete();
        return null;
    }

    public int runProcess(List<String> command, long durationUs) {
        int lastPercent = -1;
        StringBuilder log = new StringBuilder();
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("out_time_us=") && durationUs > 0) {
                    try {
                        long doneUs = Long.parseLong(line.substring("out_time_us=".length()).trim());
                        int percent = (int) Math.max(0, Math.min(99, doneUs * 100 / durationUs));
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            reportProgress(percent);
                        }
                    } catch (NumberFormatException ignored) {
                        // "N/A" before the first frame
                    }
                } else if (!line.contains("=")) {
                    log.append(line).append('\n');
                }
            }
            int code = process.waitFor();
            if (code != 0 && !cancelled) {
                LSOLog.e("ffmpeg failed (" + code + "): " + command + "\n" + log);
            }
            return code;
        } catch (Exception e) {
            LSOLog.e("ffmpeg could not run: " + command, e);
            return -1;
        } finally {
            process = null;
        }
    }

    public void reportProgress(final int percent) {
        final onVideoEditorProgressListener listener = progressListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(VideoEditor.this, percent);
                }
            });
        }
    }

    private String executeVideoFilter(String videoPath, String filter) {
        MediaInfo info = probe(videoPath);
        if (info == null || !info.hasVideo()) {
            return null;
        }
        return run(output("mp4"), info.getDurationUs(), "-i", videoPath, "-vf", filter + "," + EVEN_SIZE,
                "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", "-c:a", "copy");
    }

    private static String fitInto(int width, int height) {
        return "scale=" + width + ":" + height + ":force_original_aspect_ratio=decrease,pad=" + width + ":" + height
                + ":(ow-iw)/2:(oh-ih)/2,setsar=1,format=yuv420p";
    }

    /** atempo takes 0.5 to 2 per step, so larger changes are chained */
    private static String atempo(float speed) {
        StringBuilder chain = new StringBuilder();
        float rest = speed;
        while (rest > 2f || rest < 0.5f) {
            float step = rest > 2f ? 2f : 0.5f;
            chain.append("atempo=").append(step).append(',');
            rest /= step;
        }
        return chain.append("atempo=").append(rest).toString();
    }

    private static String seconds(float value) {
        return String.format(Locale.US, "%.3f", value);
    }

    private static int even(int value) {
        return Math.max(2, value / 2 * 2);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }
}
