package com.app.aereplace;

import android.app.Activity;
import android.app.AlertDialog;

public class ErrorDialogUtil {

    /**
     * An error message with an OK button; nothing when the screen is already closing.
     */
    public static void showError(Activity activity, String msg) {
        if (!ActivityStateUtils.isAlive(activity)) return;
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
