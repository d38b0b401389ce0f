package com.app.aereplace;

import android.app.Activity;
import android.content.Intent;

import com.dmcbig.mediapicker.PickerActivity;

/**
 * Opens the media picker; the chosen files come back to onActivityResult with result code
 * 19901026 and the "select_result" list.
 */
public class MediaPickerHelper {
    public static final int SELECT_IMAGE = 100;
    public static final int SELECT_IMAGE_VIDEO = 101;
    public static final int SELECT_VIDEO = 102;

    public static void pickMedia(Activity activity, int selectMode, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("max_select_count", Math.max(maxCount, 1));
        activity.startActivityForResult(intent, requestCode);
    }
}
