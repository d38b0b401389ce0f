package com.app.aereplace;

import java.io.File;

/** Test media made with Debian's ffmpeg: a short mp4 with sound, an mp3, a png. */
public final class TestMedia {
    private TestMedia() {
    }

    /** Runs ffmpeg with the given input/codec arguments and writes {@code out}; returns its path. */
    public static String ffmpeg(File out, String... args) throws Exception {
        out.getParentFile().mkdirs();
        String[] command = new String[args.length + 5];
        command[0] = "ffmpeg";
        command[1] = "-v";
        command[2] = "error";
        command[3] = "-y";
        System.arraycopy(args, 0, command, 4, args.length);
        command[command.length - 1] = out.getPath();
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed for " + out);
        }
        return out.getPath();
    }

    /** A {@code seconds}-long w×h mp4 (H.264 + AAC). */
    public static String video(File out, int width, int height, double seconds) throws Exception {
        return ffmpeg(out, "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":rate=25",
                "-f", "lavfi", "-i", "sine=frequency=440", "-t", String.valueOf(seconds),
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest");
    }

    /** A {@code seconds}-long mp3 tone. */
    public static String audio(File out, double seconds) throws Exception {
        return ffmpeg(out, "-f", "lavfi", "-i", "sine=frequency=660", "-t", String.valueOf(seconds));
    }

    /** A w×h png picture. */
    public static String image(File out, int width, int height) throws Exception {
        return ffmpeg(out, "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height, "-frames:v", "1");
    }
}
