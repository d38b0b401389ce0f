/*
 * Shows a web page whose URL comes from the app config and offers two buttons that copy text to
 * the clipboard. onCreate loads the config once into appConfig, and the click handler later reads
 * it, so clicks rely on onCreate having run. One button copies appConfig.getWeixin() and the other
 * the value from DeviceIdUtils.getDeviceId(); each then shows a toast.
 */
package com.app.abjspjjq.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.aereplace.DeviceIdUtils;
import com.app.aereplace.R;
import com.app.aereplace.VipConfigHelper;
import com.app.abjspjjq.bean.AppConfigVO;
import com.blankj.utilcode.util.ToastUtils;
import com.nil.sdk.ui.BaseAppCompatActivity;

public class VIPZiLiaoActivity extends BaseAppCompatActivity {

    @BindView(R.id.btn_copyVipCode)
    public Button btnCopyVipCode;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.btn_copyWeixin)
    public Button btnCopyWeixin;
    @BindView(R.id.vg_bottom)
    public LinearLayout vgBottom;
    public AppConfigVO appConfig;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_ziliao);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        // Read only once here. onViewClicked uses this cached config, so later config changes are
        // not seen on this screen.
        appConfig = VipConfigHelper.getAppConfig(this);
        webView.loadUrl(appConfig.getVip_ziliao_url());
    }


    @OnClick({R.id.btn_copyWeixin, R.id.btn_copyVipCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copyWeixin:
                copyToClipboard(appConfig.getWeixin());
                ToastUtils.鬂輊慒襽("复制微信号成功");
                break;
            case R.id.btn_copyVipCode:
                copyToClipboard(DeviceIdUtils.getDeviceId());
                ToastUtils.鬂輊慒襽("复制机器码成功");
                break;
        }
    }
    /**
     * Replaces the primary clip with copyText as plain text under the label "text". The caller
     * shows its toast whatever text was copied.
     */
    public final void copyToClipboard(String copyText) {

        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", copyText);
        clipboardManager.setPrimaryClip(clipData);

    }
}
