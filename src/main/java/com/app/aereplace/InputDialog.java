/*
 * Builds an AlertDialog around a single-line EditText, prefilled with the given text and the
 * cursor at its end. Once the dialog is shown, the OK button's handler is replaced, so pressing OK
 * calls the listener with the trimmed text instead of closing; Cancel keeps the default handling
 * and closes it.
 */
package com.app.aereplace;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * A one-line text prompt. OK hands the text to the listener and leaves the dialog open, so the
 * listener decides when to dismiss it.
 */
public class InputDialog {
    public final AlertDialog dialog;
    public final EditText editText;

    public InputDialog(Context context, String title, String hint, String text, String ok, String cancel,
                       final OnConfirmListener listener) {
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(hint);
        if (text != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        // The positive button gets a null listener here and its real handler is set in onShow,
        // because getButton returns null until the dialog is shown and a builder-set button
        // handler always dismisses.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(ok, null)
                .setNegativeButton(cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The text is trimmed, so blank input arrives as an empty string.
                            listener.onConfirm(InputDialog.this, editText.getText().toString().trim());
                        }
                    }
                });
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnConfirmListener {
        void onConfirm(InputDialog dialog, String text);
    }
}
