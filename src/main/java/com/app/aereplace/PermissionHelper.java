/*
 * Wraps storage-style permission requests with SweetAlertDialog prompts and keeps a per-permission
 * flag in AppInfo recording whether it was permanently denied. showRationaleDialog reads those
 * flags to choose between a settings-oriented dialog and a normal rationale dialog. Confirming
 * either dialog leads to requestPermissionsAndCheck, which reports results to a
 * PermissionCallback. After a denial, that method stores fresh flags through
 * recordPermissionState. Until a denial has been recorded, the flags are absent and read as false,
 * so the first prompt is the normal rationale dialog.
 */
package com.app.aereplace;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;

import java.util.List;

@SuppressLint("WrongConstant")
public class PermissionHelper {
    /**
     * Holds only the rationale dialog, so a later call can hide it while it is still showing.
     */
    public static SweetAlertDialog dialog;
    public final static String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 显示弹窗后会申请权限以及检测权限
     * 调用此方法 不调用 requestPermissions方法
     */
    public static void showRationaleDialog(Activity activity, String title,
                                           String msg, String conform, String cancel, final String[] permissions,
                                           final PermissionHelper.PermissionCallback callback) {
        // 如果对话框已经在显示中 已存在权限不足的状态 则隐藏
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
            // Clearing the field lets it refer only to the dialog built further down.
            dialog = null;
        }
        // The permanent-denial dialog is not stored in the shared field, so a later call does not
        // hide it.
        if (isPermanentlyDenied(permissions)) {
            new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(AppContext.getContext().getString(R.string.ask_permission_permanent_denied_title))
                    .setContentText(AppContext.getContext().getString(R.string.ask_permission_permanent_denied_tip))
                    .setCancelText(AppContext.getContext().getString(R.string.ask_permission_permanent_denied_cancel_btn_text))
                    .setConfirmText(AppContext.getContext().getString(R.string.ask_permission_permanent_denied_ok_btn_text))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            // Passing check as true means another denial opens the app settings
                            // instead of reaching onDenied.
                            requestPermissionsAndCheck(activity, permissions, callback, true);
                        }
                    })
                    .show();
            return;
        }
        // An empty or null argument is replaced by the string resource, and any other argument is
        // kept as it is.
        title = StringUtils.isEmpty(title) ? AppContext.getContext().getString(R.string.ask_permission_title_text) : title;
        msg = StringUtils.isEmpty(msg) ? AppContext.getContext().getString(R.string.ask_permission_msg_text) : msg;
        cancel = StringUtils.isEmpty(cancel) ? AppContext.getContext().getString(R.string.ask_permission_cancel_btn_text) : cancel;
        conform = StringUtils.isEmpty(conform) ? AppContext.getContext().getString(R.string.ask_permission_ok_btn_text) : conform;
        // Stored in the static field so the next call can hide it if it is still on screen.
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .setCancelText(cancel)
                .setConfirmText(conform)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        // requestPermissions uses check as false, so a denial here always goes to
                        // onDenied. The recorded state still makes the next showRationaleDialog
                        // call pick the permanent-denial dialog.
                        PermissionHelper.requestPermissions(activity, permissions, callback);
                    }
                });
        dialog.show();
    }

    /**
     * 申请权限以及检测权限
     */
    public static void requestPermissionsAndCheck(Activity activity, String[] permissions,
                                                  final PermissionHelper.PermissionCallback callback, boolean check) {
        PermissionRequest.with(activity)
                .permissions(permissions)
                .start(new LoadCallback() {
                    @Override
                    public void onRequestResult(List<String> granted, boolean allGranted) {
                        // When only some permissions are granted, the user sees a toast and the
                        // callback is not called.
                        if (allGranted) {
                            if (callback != null)
                                callback.onGranted(granted);
                        } else {
                            ToastUtils.showShort(R.string.ask_permission_part_lack_tip);
                        }
                    }

                    @Override
                    public void onRequestDenied(List<String> grantedList, boolean granted) {
                        // Recording first makes the isPermanentlyDenied check below see the result
                        // of this request rather than an older one.
                        PermissionHelper.recordPermissionState(activity, permissions);
                        if (check && PermissionHelper.isPermanentlyDenied(permissions)) {
                            ToastUtils.showShort(R.string.ask_permission_permanent_denied_tip);
                            // Under this branch the callback is not told about the denial.
                            PermissionRequest.openSettings(activity, permissions);
                        } else {
                            if (callback != null)
                                callback.onDenied(grantedList, grantedList);
                        }
                    }
                });
    }

    /**
     * 记录权限申请情况
     */
    public static void recordPermissionState(Activity activity, String... permissions) {
        // 记录权限申请状态
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                // Each permission string is the key, and the current permanent-denial result is
                // the value that isPermanentlyDenied reads back.
                AppInfo.put(permission, PermissionRequest.isPermanentlyDenied(activity, permission));
            }
        }
    }

    /**
     * 申请权限
     * 调用此方法 不调用 showRationaleDialog
     */
    public static void requestPermissions(Activity context, String[] permissions,
                                          final PermissionHelper.PermissionCallback callback) {
        requestPermissionsAndCheck(context, permissions, callback, false);
    }

    /**
     * 判断权限申请状态 是否权限已经被永久拒绝
     */
    public static boolean isPermanentlyDenied(String... permissions) {
        // A null or empty argument returns false.
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                Object check = AppInfo.get(permission);
                // A permission never recorded reads as null and counts as not denied. For example,
                // stored flags {read: false, write: true} return true when the loop reaches write.
                // The cast expects AppInfo to hold a Boolean for the key.
                boolean isPermanentDenied = check != null && ((boolean) check);
                if (isPermanentDenied)
                    return true;
            }
        }
        return false;
    }


    /**
     * onDenied defaults to doing nothing, so subclasses need to implement only onGranted.
     */
    public static abstract class PermissionCallback implements PermissionUtils.FullCallback {
        /**
         * 权限向被拒绝
         */
        @Override
        public void onDenied(List<String> permissionsDenied, List<String> permissionsGranted) {

        }

        @Override
        public abstract void onGranted(List<String> permissionsGranted);
    }
}
