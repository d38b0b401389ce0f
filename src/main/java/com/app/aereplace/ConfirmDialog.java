/*
 * Shows a two-button AlertDialog and routes the answer to a Callback: the positive button calls
 * sure, while the negative button and cancelling the dialog both call cancel. Each listener checks
 * for a null callback, so passing null just shows the question; the shown dialog is returned to
 * the caller.
 */
package com.app.aereplace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A yes/no question; cancelling it by back counts as cancel.
 */
public class ConfirmDialog {

    public interface Callback {
        void cancel();

        void sure();
    }

    public static AlertDialog show(Activity activity, String title, String msg, String ok, String cancel, final Callback callback) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.sure();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) callback.cancel();
                    }
                })
                .show();
    }
}
