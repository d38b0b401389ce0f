// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): an aex template with its background and MV videos.
package com.lansosdk.box;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.JsonReader;

import com.lansosdk.aex.AexComposition;
import com.lansosdk.aex.LSOAexImage;
import com.lansosdk.aex.parser.AexJsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class LSOAexModule {
    public final String jsonPath;
    public AexComposition composition;
    public OnAexJsonPrepareListener prepareListener;
    public String backgroundVideoPath;
    public String mvColorPath, mvMaskPath;

    public LSOAexModule(String jsonPath) throws FileNotFoundException {
        if (jsonPath == null || !new File(jsonPath).isFile()) {
            throw new FileNotFoundException("aex json not found: " + jsonPath);
        }
        this.jsonPath = jsonPath;
    }

    public static OnAexJsonPrepareListener getListener(LSOAexModule module) {
        return module.prepareListener;
    }

    public void setBackGroundVideo(String videoPath) {
        backgroundVideoPath = videoPath;
    }

    public void setMvVideo(String colorPath, String maskPath) {
        mvColorPath = colorPath;
        mvMaskPath = maskPath;
    }

    /** Parses the template off the main thread; the listener hears the checked result on it. */
    public void prepareAsync(Context context, OnAexJsonPrepareListener listener) {
        prepareListener = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                AexComposition parsed = null;
                try {
                    JsonReader reader = new JsonReader(new FileReader(jsonPath));
                    try {
                        parsed = AexJsonParser.parse(reader);
                    } finally {
                        reader.close();
                    }
                } catch (Exception e) {
                    LSOLog.e("aex json parse error: " + jsonPath, e);
                }
                final AexComposition result = parsed;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        new AexTemplateCheckCallback(LSOAexModule.this).onParsed(result);
                    }
                });
            }
        }).start();
    }

    public int getWith() {
        return composition == null ? 0 : composition.width;
    }

    public int getHeight() {
        return composition == null ? 0 : composition.height;
    }

    public long getDurationUs() {
        return composition == null ? 0 : composition.getDurationUs();
    }

    public List<LSOAexImage> getAexImageList() {
        return composition == null ? new ArrayList<LSOAexImage>() : composition.getImageList();
    }
}
