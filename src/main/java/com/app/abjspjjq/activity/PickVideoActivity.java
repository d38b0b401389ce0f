/*
 * Keeps the video path passed under the "item" extra and, on a pick tap, opens the editor on it,
 * first asking for MANAGE_EXTERNAL_STORAGE if it is not held. selectedPath may be null if the
 * extra is absent, and it is passed on unchanged.
 */
package com.app.abjspjjq.activity;

import android.os.Bundle;
import android.view.View;

import com.app.aereplace.PermissionChecker;
import com.app.aereplace.PermissionHelper;
import com.app.aereplace.VideoEditMenu;
import com.nil.sdk.ui.BaseAppCompatActivity;

import java.util.List;

public class PickVideoActivity extends BaseAppCompatActivity {
    public String selectedPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true);
        setContentView(2131427371);
        selectedPath = getIntent().getStringExtra("item");
    }

    /**
     * With the permission, the editor opens at once; without it, the editor opens only from
     * onGranted, because only the granted outcome is handled here.
     */
    public void onClickPick(View view) {
        if (PermissionChecker.hasPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            VideoEditMenu.openEditor(getActivity(), selectedPath, null);
        } else {
            PermissionHelper.showRationaleDialog(getActivity(),
                    "权限申请",
                    "存储权限用于读取本地视频列表以便选取视频文件进行编辑视频创作，是否允许授权存储权限？",
                    "允许",
                    "取消",
                    new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                    new PermissionHelper.PermissionCallback() {

                        @Override
                        public void onGranted(List<String> allGranted) {
                            VideoEditMenu.openEditor(getActivity(), selectedPath, null);
                        }
                    }
            );
        }
    }

}
