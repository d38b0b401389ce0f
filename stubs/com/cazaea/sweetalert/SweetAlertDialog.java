// Stand-in for the SweetAlertDialog library: a plain dialog (built in code) with title, text and two buttons.
package com.cazaea.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0, ERROR_TYPE = 1, SUCCESS_TYPE = 2, WARNING_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /**
     * Only stored: no icon is drawn for the error, success or warning type, while the library
     * shows one for each.
     */
    public final int alertType;
    public String titleText, contentText, cancelText, confirmText = "确定";
    public OnSweetClickListener cancelClickListener, confirmClickListener;
    public TextView titleView, contentView;
    public Button cancelButton, confirmButton;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 24);
        titleView = new TextView(getContext());
        titleView.setTextSize(18);
        contentView = new TextView(getContext());
        LinearLayout buttons = new LinearLayout(getContext());
        cancelButton = new Button(getContext());
        confirmButton = new Button(getContext());
        cancelButton.setOnClickListener(v -> click(cancelClickListener));
        confirmButton.setOnClickListener(v -> click(confirmClickListener));
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
        update();
    }

    public void click(OnSweetClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismissWithAnimation();
        }
    }

    public void update() {
        if (titleView == null) return;
        titleView.setText(titleText);
        contentView.setText(contentText);
        contentView.setVisibility(contentText == null ? View.GONE : View.VISIBLE);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        confirmButton.setText(confirmText);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        update();
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        update();
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        update();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        update();
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    /**
     * Dismisses at once; the library plays its exit animation first.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
