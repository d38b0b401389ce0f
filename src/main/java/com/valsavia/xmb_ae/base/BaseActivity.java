/*
 * Base activity that shows the layout resource given to its constructor. onCreate tints the status
 * bar on API 21 and above, sets that layout, and only then calls the subclass's initViews, so
 * views can be looked up there. One LoadingDialog is shared by the loading helpers: showLoading
 * creates it on first use and reuses it afterwards, and onDestroy dismisses and drops it. A static
 * alert helper and a runtime permission check sit alongside.
 */
package com.valsavia.xmb_ae.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.aereplace.LoadingDialog;
import com.app.aereplace.PermissionCallback;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.xmb_ae.R;

import java.util.List;

public abstract class BaseActivity extends com.nil.sdk.ui.BaseActivity {
    public int layoutId;
    public LoadingDialog loadingDialog;

    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void initViews();

    public static void showAlertDialog(Activity activity, String message) {
        try {
            // The click listener is empty because an AlertDialog button already dismisses the
            // dialog. show() can throw if the activity's window is gone, and the catch only prints
            // the stack trace.
            new AlertDialog.Builder(activity).setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //5.0以上设置状态栏背景
            window.setStatusBarColor(Color.parseColor("#151515"));
        }
        // The layout must be set before initViews runs, or view lookups in subclasses return null.
        setContentView(layoutId);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity. Clearing the field
        // turns later dismissLoading and updateLoadingMessage calls into no-ops.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void updateLoadingMessage(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.updateLoadingMessage(message);
        }
    }

    public View createEmptyView(String desc) {
        prepareView();
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty, null, false);
        ((TextView) view.findViewById(R.id.info)).setText(desc);
        return view;
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            prepareView();
            loadingDialog = new LoadingDialog(this);
        }
        // Back presses and outside touches cannot close the dialog, so only dismissLoading or
        // onDestroy hides it. Because the dialog is reused, a null or empty message leaves the
        // text from the previous show in place.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        if (!TextUtils.isEmpty(message)) {
            loadingDialog.updateLoadingMessage(message);
        }
        loadingDialog.show();
    }

    @SuppressLint("WrongConstant")
    public void checkAndRequestPermissions(PermissionCallback callback, String[] permissions) {
        // When every permission is already granted, the callback runs at once without a prompt. On
        // denial onSuccess is never called, and a notice is raised only if some permission was
        // denied forever.
        if (!PermissionUtils.isGranted(permissions)) {
            PermissionUtils permission = PermissionUtils.permission(permissions);
            permission.callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    callback.onSuccess();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever,
                                     List<String> permissionsDenied) {
                    if (permissionsDeniedForever.size() > 0) {
                        ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("检测到有权限未开启,部分功能可能无法使用");
                    }
                }
            });
            permission.request();
        } else {
            callback.onSuccess();
        }
    }
}
