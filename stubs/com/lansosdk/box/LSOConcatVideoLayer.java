// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): a video on the concat composition, with real thumbnails (ffmpeg).
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lansosdk.videoeditor.VideoEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LSOConcatVideoLayer extends LSOLayer {
    public final LSOVideoAsset asset;
    public List<Bitmap> thumbnails;

    public LSOConcatVideoLayer(LSOVideoAsset asset, int compositionWidth, int compositionHeight) {
        super(1);
        this.asset = asset;
        canvasWidth = compositionWidth;
        canvasHeight = compositionHeight;
        init(asset.getPath(), asset.getWidth(), asset.getHeight(), asset.getDurationUs());
    }

    public long getDisplayDurationUs() {
        return asset.getDurationUs();
    }

    /** one thumbnail, 120 pixels high, for each second of the video */
    @Override
    public List<Bitmap> getDisplayThumbnailList() {
        if (thumbnails == null || thumbnailDirty.get()) {
            thumbnails = readThumbnails(120);
            thumbnailDirty.set(false);
        }
        return thumbnails;
    }

    @Override
    public List<Bitmap> getThumbnailListWithCount(int count) {
        List<Bitmap> all = getDisplayThumbnailList();
        List<Bitmap> picked = new ArrayList<>();
        for (int i = 0; i < count && !all.isEmpty(); i++) {
            picked.add(all.get(i * all.size() / count));
        }
        return picked;
    }

    private List<Bitmap> readThumbnails(int height) {
        List<Bitmap> list = new ArrayList<>();
        File dir = new File(FileUtils.createFilePath(".thumbs"));
        if (!dir.mkdirs()) {
            return list;
        }
        String pattern = new File(dir, "%04d.jpg").getAbsolutePath();
        new VideoEditor().executeVideoEditor(new String[]{"-i", asset.getPath(), "-vf", "fps=1,scale=-2:" + height, pattern});
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    list.add(bitmap);
                }
                file.delete();
            }
        }
        dir.delete();
        return list;
    }
}
