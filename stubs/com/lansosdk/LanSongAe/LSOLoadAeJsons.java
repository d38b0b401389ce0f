// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): loads AE template JSON files with Gson.
package com.lansosdk.LanSongAe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.lansosdk.aex.AexComposition;
import com.lansosdk.box.LSOLog;

import java.io.FileReader;
import java.io.Reader;

public class LSOLoadAeJsons {
    /** Reads the files off the main thread; the listener hears the result on it, null if a file cannot be read. */
    public static void loadAsync(Context context, final String[] jsonPaths, final OnLSOAeJsonLoadedListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                LSOAeDrawable[] loaded = new LSOAeDrawable[jsonPaths.length];
                for (int i = 0; i < jsonPaths.length && loaded != null; i++) {
                    loaded[i] = load(jsonPaths[i]);
                    if (loaded[i] == null) {
                        loaded = null;
                    }
                }
                final LSOAeDrawable[] drawables = loaded;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompositionsLoaded(drawables);
                    }
                });
            }
        }).start();
    }

    public static LSOAeDrawable load(String jsonPath) {
        try {
            Reader reader = new FileReader(jsonPath);
            try {
                return new LSOAeDrawable(jsonPath, new AexComposition(JsonParser.parseReader(reader).getAsJsonObject()));
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            LSOLog.e("AE json load error: " + jsonPath, e);
            return null;
        }
    }
}
