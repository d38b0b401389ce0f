// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): an AE JSON file to parse.
package com.lansosdk.LanSongAe;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class AeJsonSource {
    public final String path;

    public AeJsonSource(String path) {
        this.path = path;
    }

    public JsonElement read() throws IOException {
        Reader reader = new FileReader(path);
        try {
            return JsonParser.parseReader(reader);
        } catch (RuntimeException e) {
            throw new IOException("bad AE json: " + path, e);
        } finally {
            reader.close();
        }
    }
}
