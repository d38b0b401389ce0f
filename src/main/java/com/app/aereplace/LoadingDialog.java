/*
 * Wraps an AlertDialog that shows an inflated loading layout with a message. The constructor
 * resolves the message and builds the dialog at once, so the setters act on an existing dialog.
 * The content view is attached only in show(), because the dialog is built without one. setMessage
 * updates the text view found at construction.
 */
package com.app.aereplace;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.OpenMtaSDK.R;

@SuppressLint("InflateParams")
public class LoadingDialog {

    public AlertDialog dialog;
    public Context context;
    public View contentView;
    /**
     * Defaults to false, so the dialog cannot be cancelled by the user unless setCancelable(true)
     * is called.
     */
    public boolean cancelable = false;
    public LayoutInflater inflater;
    public String message;
    public TextView messageView;

    public LoadingDialog(Context context) {
        this(context, "");
    }

    public LoadingDialog(Context context, Object message) {
        this.context = context;
        this.message = resolveMessage(context, message);
        createDialog();
    }

    public final void createDialog() {
        this.inflater = LayoutInflater.from(this.context);
        this.contentView = this.inflater.inflate(R.layout.xmta_mpd_loading, null);
        // resolveMessage never returns null, so this branch always runs and messageView is always
        // set, which setMessage depends on.
        if (this.message != null) {
            this.messageView = this.contentView.findViewById(R.id.loading_text);
            this.messageView.setText(this.message);
        }
        this.dialog = new AlertDialog.Builder(this.context, R.style.MyAlertDialogSmall).setCancelable(this.cancelable).create();
    }

    public void dismiss() {
        // Dismissing a dialog that is not showing does nothing.
        if (isShowing()) {
            this.dialog.cancel();
        }
    }

    public boolean isShowing() {
        return this.dialog == null ? false : this.dialog.isShowing();
    }

    public final String resolveMessage(Context context, Object message) {
        // An Integer is read as a string resource id and a String is used as is. A null context, a
        // null message or any other type yields an empty string; for example, a Long of 42 gives
        // "".
        return (context == null || message == null) ? "" : message instanceof Integer ? context.getResources().getString((Integer) message) : message instanceof String ? (String) message : "";
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        this.dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.dialog.setCanceledOnTouchOutside(cancel);
    }

    public void updateLoadingMessage(String message) {
        setMessage(message);
    }

    public LoadingDialog show(boolean cancelable, String message) {
        setCancelable(cancelable);
        setMessage(message);
        return show();
    }

    public void setMessage(Object message) {
        this.message = resolveMessage(this.context, message);
        this.messageView.setText(this.message);
    }

    public LoadingDialog show() {
        this.dialog.show();
        // The content is set after show() because the builder was given no view; each show() sets
        // the same inflated view again.
        this.dialog.setContentView(this.contentView);
        return this;
    }
}
