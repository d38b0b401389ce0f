// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the 44-byte header of a 44.1 kHz 16-bit stereo WAV.
package com.lansosdk.box;

public class WavHeaderBuilder {
    public static byte[] build(int dataLength) {
        int sampleRate = 44100, channels = 2, bits = 16;
        int byteRate = sampleRate * channels * bits / 8;
        byte[] header = new byte[44];
        writeText(header, 0, "RIFF");
        writeInt(header, 4, 36 + dataLength);
        writeText(header, 8, "WAVEfmt ");
        writeInt(header, 16, 16);
        writeShort(header, 20, 1);
        writeShort(header, 22, channels);
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, channels * bits / 8);
        writeShort(header, 34, bits);
        writeText(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeText(byte[] header, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            header[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeInt(byte[] header, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            header[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static void writeShort(byte[] header, int offset, int value) {
        header[offset] = (byte) value;
        header[offset + 1] = (byte) (value >> 8);
    }
}
