// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): its native audio mixer, here in Java.
package com.lansosdk.box;

public class LanSongAudio {
    /** mixes 16-bit little-endian PCM: out = main + second * volume, clipped */
    public static void sampleLS3(byte[] main, byte[] second, float volume, byte[] out) {
        int length = Math.min(out.length, Math.min(main.length, second.length)) / 2 * 2;
        for (int i = 0; i < length; i += 2) {
            int a = (short) ((main[i] & 0xff) | (main[i + 1] << 8));
            int b = (short) ((second[i] & 0xff) | (second[i + 1] << 8));
            int mixed = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int) (a + b * volume)));
            out[i] = (byte) mixed;
            out[i + 1] = (byte) (mixed >> 8);
        }
    }
}
