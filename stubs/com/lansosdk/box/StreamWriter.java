// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): appends bytes to a file.
package com.lansosdk.box;

import java.io.FileOutputStream;
import java.io.IOException;

public class StreamWriter {
    public FileOutputStream stream;

    public StreamWriter(String path) {
        try {
            stream = new FileOutputStream(path, true);
        } catch (IOException e) {
            LSOLog.e("StreamWriter open error: " + path, e);
        }
    }

    public void write(byte[] data) {
        try {
            if (stream != null) {
                stream.write(data);
            }
        } catch (IOException e) {
            LSOLog.e("StreamWriter write error", e);
        }
    }

    public void close() {
        FileUtils.closeQuietly(stream);
        stream = null;
    }
}
