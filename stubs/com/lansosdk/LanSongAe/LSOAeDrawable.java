// Stand-in for a missing part of the video SDK's AE module (a renderer is not rebuilt): an AE template's JSON with the user's replacements.
package com.lansosdk.LanSongAe;

import com.lansosdk.aex.AexComposition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LSOAeDrawable {
    public final String jsonPath;
    public final AexComposition composition;
    public final List<LSOAeText> texts = new ArrayList<>();
    /** asset id to the picture or video that replaces it, in the order they were set */
    public final Map<String, String> replacements = new LinkedHashMap<>();
    public OnLSOFontAssetListener fontAssetListener;

    public LSOAeDrawable(String jsonPath, AexComposition composition) {
        this.jsonPath = jsonPath;
        this.composition = composition;
        for (String text : composition.texts) {
            texts.add(new LSOAeText(text));
        }
    }

    public int getJsonWidth() {
        return composition.width;
    }

    public int getJsonHeight() {
        return composition.height;
    }

    public long getDurationUS() {
        return composition.getDurationUs();
    }

    public List<LSOAeText> getJsonTexts() {
        return texts;
    }

    public void updateBitmap(String assetId, String picturePath) {
        if (assetId != null && picturePath != null) {
            replacements.put(assetId, picturePath);
        }
    }

    public void updateVideoBitmap(String assetId, String videoPath) {
        updateBitmap(assetId, videoPath);
    }

    /** replaces each text equal to oldText */
    public void updateTextWithJsonText(String oldText, String newText) {
        for (LSOAeText text : texts) {
            if (text.text != null && text.text.equals(oldText)) {
                text.text = newText;
            }
        }
    }

    public void setFontAssetListener(OnLSOFontAssetListener listener) {
        fontAssetListener = listener;
    }

    /** the pictures and videos put into the template, in order */
    public List<String> getReplacedPaths() {
        return new ArrayList<>(replacements.values());
    }
}
