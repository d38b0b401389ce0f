// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): pixel read-back of a frame, giving an empty frame here.
package com.lansosdk.box;

import java.nio.ByteBuffer;

public class PboMapper {
    public final ByteBuffer buffer;

    public PboMapper(int width, int height) {
        buffer = ByteBuffer.allocate(width * height * 4);
    }

    public ByteBuffer mapBuffer() {
        buffer.rewind();
        return buffer;
    }
}
