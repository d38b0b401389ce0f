/*
 * Relays the SDK's loading callbacks for the editor's preview to VideoEditActivityNew. Each
 * callback posts its work through runOnUiThread because it touches the activity's views: progress
 * rewrites the loading text, and completion closes the loading dialog, then applies the layers or
 * shows an error.
 */
package com.app.aereplace;

import com.app.abjspjjq.activity.VideoEditActivityNew;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.OnLanSongSDKAddVideoProgressListener;

import java.util.List;

/**
 * Hears the editor's preview load its video: progress in the loading text, then the layers handed
 * to {@link VideoEditActivityNew#applyLayerList}, on the main thread.
 */
public class ConcatLoadListener implements OnLanSongSDKAddVideoProgressListener {
    public final VideoEditActivityNew activity;

    public ConcatLoadListener(VideoEditActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAddVideoProgress(final int percent, int index, int total) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateLoadingMessage("加载中 " + percent + "%");
            }
        });
    }

    @Override
    public void onAddVideoCompleted(final List<LSOLayer> layers, final boolean success) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                // A failed load, a null list and an empty list all end in the same error dialog,
                // so applyLayerList only ever gets at least one layer.
                if (success && layers != null && !layers.isEmpty()) {
                    activity.applyLayerList(layers);
                } else {
                    ErrorDialogUtil.showError(activity, "视频加载失败");
                }
            }
        });
    }
}
