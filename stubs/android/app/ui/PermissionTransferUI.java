// Stand-in for the maker's android.app.ui.PermissionTransferUI: a screen that explains why permissions are needed
// (in the app's own layout when PtVO names one), requests them, and calls back once they are granted. It also
// serves PermissionUtils.request(), which asks without the explanation.
package android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.nil.sdk.ui.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PermissionTransferUI extends BaseAppCompatActivity {
    public static final int REQUEST_CODE = 1101;

    /** What the screen shows; an app layout may hold the ids iv_logo, tv_title, tv_content, tv_ok and tv_cancel. */
    public static class PtVO {
        public String title, content, askMsgTemplate, cancel = "取消", ok = "确定";
        public int layoutResID, imgLogoID;

        public PtVO setTitle(String title) { this.title = title; return this; }
        public PtVO setLayoutResID(int layoutResID) { this.layoutResID = layoutResID; return this; }
        public PtVO setImgLogoID(int imgLogoID) { this.imgLogoID = imgLogoID; return this; }
        public PtVO setContent(String content) { this.content = content; return this; }
        public PtVO setAskMsgTemplate(String askMsgTemplate) { this.askMsgTemplate = askMsgTemplate; return this; }
        public PtVO setCancel(String cancel) { this.cancel = cancel; return this; }
        public PtVO setOk(String ok) { this.ok = ok; return this; }
    }

    // the one pending request (callbacks cannot travel in an Intent)
    public static PtVO pendingVo;
    public static String[] pendingPermissions;
    public static PermissionUtils.FullCallback pendingCallback;

    /** Explains (vo), requests permissions and calls callback.onGranted once all are granted; at once if they are. */
    public static void 沸臯疱匸袳蓚饙睍墰(Activity act, PtVO vo, String[] permissions, PermissionUtils.FullCallback callback) {
        if (PermissionUtils.isGranted(permissions)) {
            if (callback != null) callback.onGranted(Arrays.asList(permissions));
            return;
        }
        open(act, vo, permissions, callback);
    }

    /** Opens the screen for one request; a null vo asks at once and closes on the answer. */
    public static void open(Context ctx, PtVO vo, String[] permissions, PermissionUtils.FullCallback callback) {
        pendingVo = vo;
        pendingPermissions = permissions;
        pendingCallback = callback;
        Intent intent = new Intent(ctx, PermissionTransferUI.class);
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public PtVO vo;
    public String[] permissions;
    public PermissionUtils.FullCallback callback;
    public boolean deniedForever;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vo = pendingVo;
        permissions = pendingPermissions;
        callback = pendingCallback;
        pendingVo = null;
        pendingPermissions = null;
        pendingCallback = null;
        if (permissions == null) {
            finish();
            return;
        }
        if (vo == null) {
            request();
            return;
        }
        setTitle(vo.title);
        ViewGroup root;
        if (vo.layoutResID != 0) {
            root = (ViewGroup) LayoutInflater.from(this).inflate(vo.layoutResID, null);
        } else {
            LinearLayout plain = new LinearLayout(this);
            plain.setOrientation(LinearLayout.VERTICAL);
            plain.setGravity(Gravity.CENTER);
            root = plain;
        }
        ImageView logo = find(root, "iv_logo", null);
        if (logo != null && vo.imgLogoID != 0) logo.setImageResource(vo.imgLogoID);
        this.<TextView>find(root, "tv_title", new TextView(this)).setText(vo.title);
        // the missing-permission text, then (after its blank lines) the request with the permission names
        String ask = vo.askMsgTemplate == null ? "" : vo.askMsgTemplate.replace("${per_list}", permissionNames(permissions));
        this.<TextView>find(root, "tv_content", new TextView(this)).setText((vo.content == null ? "" : vo.content) + ask);
        TextView ok = find(root, "tv_ok", new Button(this));
        ok.setText(vo.ok);
        ok.setOnClickListener(v -> {
            if (deniedForever) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
            } else {
                request();
            }
        });
        TextView cancel = find(root, "tv_cancel", new Button(this));
        cancel.setText(vo.cancel);
        cancel.setOnClickListener(v -> finish());
        setContentView(root);
    }

    /** The view of the app layout's id name, else fallback (if any) added at the end of root. */
    public <V extends View> V find(ViewGroup root, String idName, V fallback) {
        int id = getResources().getIdentifier(idName, "id", getPackageName());
        V view = id == 0 ? null : root.findViewById(id);
        if (view != null || fallback == null) return view;
        root.addView(fallback);
        return fallback;
    }

    public void request() {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
        super.onRequestPermissionsResult(requestCode, perms, results);
        if (requestCode != REQUEST_CODE) return;
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>(), forever = new ArrayList<>();
        for (String p : permissions) {
            if (PermissionUtils.isGranted(p)) {
                granted.add(p);
            } else {
                denied.add(p);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, p)) forever.add(p);
            }
        }
        if (denied.isEmpty()) {
            finish();
            if (callback != null) callback.onGranted(granted);
            return;
        }
        if (callback != null) callback.onDenied(forever, denied);
        if (vo == null) {
            finish();
        } else {
            deniedForever = !forever.isEmpty();
            Toast.makeText(this, deniedForever ? "权限已被禁止，请在设置中开启" : "未获得权限", Toast.LENGTH_SHORT).show();
        }
    }

    /** Readable names of the permission groups, e.g. "存储权限". */
    public static String permissionNames(String[] permissions) {
        Set<String> names = new LinkedHashSet<>();
        for (String p : permissions) {
            if (p.contains("STORAGE")) names.add("存储权限");
            else if (p.contains("CAMERA")) names.add("相机权限");
            else if (p.contains("RECORD_AUDIO")) names.add("录音权限");
            else if (p.contains("PHONE")) names.add("电话权限");
            else names.add(p.substring(p.lastIndexOf('.') + 1));
        }
        return TextUtils.join("、", names);
    }
}
