// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): a parsed AE template (its JSON), with its size, time and slots.
package com.lansosdk.aex;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.lansosdk.aex.model.FrameInfo;

import java.util.ArrayList;
import java.util.List;

public class AexComposition {
    public final JsonObject json;
    public final int width, height;
    public final float frameRate, inPoint, outPoint;
    public final List<LSOAexImage> images = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();

    /** reads w, h, fr, ip, op, the picture/video assets and the texts of the text layers */
    public AexComposition(JsonObject json) {
        this.json = json;
        width = getInt(json, "w");
        height = getInt(json, "h");
        frameRate = getFloat(json, "fr");
        inPoint = getFloat(json, "ip");
        outPoint = getFloat(json, "op");
        JsonArray assets = json.has("assets") ? json.getAsJsonArray("assets") : new JsonArray();
        for (JsonElement element : assets) {
            JsonObject asset = element.getAsJsonObject();
            if (asset.has("w") && asset.has("h") && !asset.has("layers")) {
                String type = asset.has("x_type") ? asset.get("x_type").getAsString() : "img";
                float start = asset.has("x_sec") ? getFloat(asset, "x_sec") : 0;
                float length = asset.has("x_length") ? getFloat(asset, "x_length") : getDurationUs() / 1000000f;
                images.add(new LSOAexImage(asset.has("id") ? asset.get("id").getAsString() : "", getInt(asset, "w"),
                        getInt(asset, "h"), start, length, type.contains("video") && !type.contains("img")));
            }
        }
        collectTexts(json.has("layers") ? json.getAsJsonArray("layers") : new JsonArray());
        for (JsonElement element : assets) {
            if (element.getAsJsonObject().has("layers")) {
                collectTexts(element.getAsJsonObject().getAsJsonArray("layers"));
            }
        }
    }

    /**
     * text layers (ty 5) keep their text in t.d.k[0].s.t; listed from the last to the first, as AEMakeUpActivity matches
     * a JSON's text items (in layer order) from the end of the list
     */
    private void collectTexts(JsonArray layers) {
        for (JsonElement element : layers) {
            try {
                JsonObject layer = element.getAsJsonObject();
                if (getInt(layer, "ty") == 5) {
                    texts.add(0, layer.getAsJsonObject("t").getAsJsonObject("d").getAsJsonArray("k").get(0)
                            .getAsJsonObject().getAsJsonObject("s").get("t").getAsString());
                }
            } catch (RuntimeException ignored) {
                // a layer without text data
            }
        }
    }

    public long getDurationUs() {
        return frameRate <= 0 ? 0 : (long) ((outPoint - inPoint) / frameRate * 1000000L);
    }

    /** the length in whole seconds, rounded up */
    public long getDuration() {
        return (getDurationUs() + 999999L) / 1000000L;
    }

    public List<LSOAexImage> getImageList() {
        return images;
    }

    /** per-frame data is not kept */
    public List<FrameInfo> getFrames() {
        return new ArrayList<>();
    }

    private static int getInt(JsonObject object, String name) {
        return (int) getFloat(object, name);
    }

    private static float getFloat(JsonObject object, String name) {
        try {
            return object.has(name) ? object.get(name).getAsFloat() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
