/*
 * Builds the About screen. onCreateView inflates the layout, binds the views with ButterKnife, and
 * runs updateViews for the version text and row visibility. It then resolves the support QQ and
 * WeChat values from an AdSwitchUtils value, then the app config, then a built-in default, and
 * registers the long-press handlers. onViewClicked handles every row tap; it reads the kfWxContent
 * and qqNumber fields resolved in onCreateView. onDestroyView releases the binding, so the bound
 * fields must not be used after it.
 */
package com.app.abjspjjq.fragment;

import android.app.ui.FeedbackUIV2;
import android.app.ui.WebHtmlActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.aereplace.R;
import com.app.abjspjjq.bean.AppConfigVO;
import com.app.aereplace.AppContext;
import com.app.aereplace.VipConfigHelper;
import com.app.aereplace.StringUtils;
import com.app.aereplace.ActivityLauncher;
import com.app.aereplace.DeviceIdUtils;
import com.app.aereplace.AppInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.patch.oldmanmodel.OldManModeActivity;
import com.evtatro.sdk.payment.UserDestroyActivity;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;

public class AboutFragment extends BaseFragmentV4 {

    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.item_kfqq)
    public RelativeLayout itemKfqq;
    @BindView(R.id.item_kfwx)
    public RelativeLayout itemKfwx;
    @BindView(R.id.item_feed_back)
    public RelativeLayout itemFeedBack;
    @BindView(R.id.tv_feedback)
    public TextView tvFeedback;
    @BindView(R.id.item_vip)
    public RelativeLayout itemVip;
    @BindView(R.id.tv_kf_qq)
    public TextView tvKfQQ;
    @BindView(R.id.item_update)
    public RelativeLayout itemUpdate;
    @BindView(R.id.item_guider)
    public RelativeLayout itemGuider;
    @BindView(R.id.tv_app_filings)
    public TextView tv_app_filings;

    public Unbinder unbinder;
    @BindView(R.id.item_logout)
    public RelativeLayout itemLogout;
    @BindView(R.id.item_code)
    public RelativeLayout itemCode;
    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.iv_ic)
    public ImageView ivIc;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.iv_about)
    public ImageView ivAbout;
    @BindView(R.id.iv_feedback)
    public ImageView ivFeedback;
    @BindView(R.id.iv_update)
    public ImageView ivUpdate;

    /**
     * 客服微信号的默认值
     */
    public String defaultKfWx = "wx_example_01";
    /**
     * Config QQ number captured in onCreateView; the QQ row click falls back to it when the switch
     * value is empty.
     */
    public String qqNumber;
    /**
     * Resolved once in onCreateView and copied to the clipboard when the WeChat row is clicked.
     */
    public String kfWxContent;

    /**
     * Counts long presses on the VIP row for the life of this fragment instance. Nothing resets
     * it.
     */
    public int clickCount = 0;

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding must come before updateViews and the listener setup, because those dereference
        // the @BindView fields.
        unbinder = ButterKnife.bind(this, mRootView);
        updateViews();
        // A long press on the version text shows the app info joined to debug info, separated by a
        // blank line.
        tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String log = AppInfo.getAppInfo() + "\n\n" + BaseUtils.getDebugInfo(AppContext.getContext());
                BaseUtils.showInfo(getActivity(), log);
                return true;
            }
        });
        qqNumber = VipConfigHelper.getAppConfig(getActivity()).getQq();
        // The shown number prefers AdSwitchUtils.Vs.kf_qq.value over the configured QQ, as decided
        // by StringUtils.getOrDefault.
        tvKfQQ.setText(String.format("（%s）", StringUtils.getOrDefault(AdSwitchUtils.Vs.kf_qq.value, qqNumber)));

        String wx = VipConfigHelper.getAppConfig(getActivity()).getWeixin();
        // Two-step fallback: first the switch value over the configured weixin, then that result
        // over defaultKfWx.
        kfWxContent = StringUtils.getOrDefault(AdSwitchUtils.Vs.kf_wx.value, wx);
        kfWxContent = StringUtils.getOrDefault(kfWxContent, defaultKfWx);
        // On the third and each later long press, setDevVip(true) runs and a toast is shown.
        // Returning false leaves the long press unconsumed, so the row's normal click can still
        // fire on release.
        itemVip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickCount++;
                if (clickCount >= 3) {
                    VipConfigHelper.setDevVip(getContext(), true);
                    ToastUtils.鬂輊慒襽("VIP~");
                }
                return false;
            }
        });
        tv_app_filings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filing URL comes from a string resource. If that resource is empty, a fixed
                // site is used instead.
                String url = getString(R.string.app_url_pay_filing);
                url = StringUtils.getOrDefault(url, "https://beian.miit.gov.cn");
                BaseUtils.startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the view references that the binder holds for the destroyed
        // view.
        unbinder.unbind();
    }

    /**
     * Some listed ids, such as item_mail and the list and protocol rows, are wired only here and
     * have no bound field. The whole switch is wrapped in try, so a failing action is only logged.
     */
    @OnClick({R.id.item_vip, R.id.item_logout, R.id.item_guider, R.id.item_kfqq, R.id.item_kfwx, R.id.item_feed_back, R.id.item_mail, R.id.item_user_list, R.id.item_third_list, R.id.item_oldman, R.id.item_update, R.id.item_service_protocol, R.id.item_protocol, R.id.item_code})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.item_kfqq: {// 客服QQ
                    // This local variable shadows the field, and the switch value is read again at
                    // click time. A change to the switch value after onCreateView is therefore
                    // picked up here.
                    String qqNumber = StringUtils.getOrDefault(AdSwitchUtils.Vs.kf_qq.value, this.qqNumber);
                    BaseUtils.copyText(getActivity(), qqNumber, "客服QQ号复制成功，请前往QQ加好友咨询");
                    break;
                }
                case R.id.item_code: {
                    showMachineCode();
                    break;
                }
                case R.id.item_feed_back://意见反馈
                    FeedbackUIV2.start(getActivity(), "建议反馈");
                    break;
                case R.id.item_update://检查更新
                    BaseUtils.checkUpdate(getActivity(), true);
                    break;
                case R.id.item_kfwx: {// 客服微信
                    BaseUtils.copyText(getActivity(), kfWxContent, "客服微信号复制成功，请前往微信加好友咨询");
                    break;
                }
                case R.id.item_mail: {
                    sendFeedbackEmail();
                    break;
                }
                case R.id.item_third_list: {// 第三方列表
                    // The list URLs come from AppConfigVO.getAppConfigByVIP, while the guider row
                    // reads VipConfigHelper.getAppConfig.
                    WebHtmlActivity.openPage(getActivity(), true, getString(R.string.app_third), AppConfigVO.getAppConfigByVIP().getThird_list_url());
                    break;
                }
                case R.id.item_user_list: {// 用户列表
                    WebHtmlActivity.openPage(getActivity(), true, getString(R.string.app_user), AppConfigVO.getAppConfigByVIP().getUser_list_url());
                    break;
                }
                case R.id.item_service_protocol: {// 服务协议
                    WebHtmlActivity.openContent(getActivity(), getString(R.string.menu_service), getString(R.string.content_service));
                    break;
                }
                case R.id.item_protocol: {
                    WebHtmlActivity.openContent(getActivity(), getString(R.string.menu_protocol), getString(R.string.content_protocol));
                    break;
                }
                case R.id.item_vip: {// VIP
                    PayUtils.gotoPersonalDataUI(getActivity());
                    break;
                }
                case R.id.item_guider:
                    WebHtmlActivity.openUrl(getActivity(), "新手攻略", VipConfigHelper.getAppConfig(getActivity()).getGuider_url());
                    break;
                case R.id.item_logout:
                    UserDestroyActivity.start(getActivity());
                    break;
                case R.id.item_oldman:
                    ActivityLauncher.start(OldManModeActivity.class);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string if the package lookup throws or ctx is null, because every exception
     * is swallowed.
     */
    public String getVersionName(Context ctx) {
        String versionname = "";
        try {
            versionname = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionname;
    }

    /**
     * The dialog fetches the device id once for display and again when copying. Both buttons close
     * the dialog.
     */
    public final void showMachineCode() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE).setTitleText("机器码").setContentText("联系客服时请告之你的机器码以方便帮你解决问题:\n" + DeviceIdUtils.getDeviceId()).setConfirmText("复制机器码").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                String text = DeviceIdUtils.getDeviceId();
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.鬂輊慒襽("机器码已经复制");
                sweetAlertDialog.dismiss();
            }
        }).setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }).show();
    }

    /**
     * ACTION_SENDTO with a mailto URI targets email apps, with the app info as the subject. If no
     * app can handle it, startActivity throws. When this runs from onViewClicked, that try block
     * catches the exception.
     */
    public final void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + getString(R.string.mail_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, AppInfo.getAppInfo());
        intent.putExtra(Intent.EXTRA_TEXT, "请在下方描述你遇到的问题（可以添加截图附件）：");
        startActivity(intent);
    }

    /**
     * Each step has its own try block, so one failure does not stop the visibility updates that
     * follow it.
     */
    public void updateViews() {
        try {
            tvVersion.setText(getVersionName(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            itemVip.setVisibility(View.VISIBLE);
            itemLogout.setVisibility(AdSwitchUtils.Sws.C6.flag ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Support contact rows appear only after OrderBeanV2.hasPay() reports a payment.
            itemKfqq.setVisibility(OrderBeanV2.hasPay() ? View.VISIBLE : View.GONE);
            itemKfwx.setVisibility(OrderBeanV2.hasPay() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The guider row is hidden when no guider URL is configured. The item_guider click
            // opens that same URL.
            if (StringUtils.isEmpty(VipConfigHelper.getAppConfig(getActivity()).getGuider_url())) {
                itemGuider.setVisibility(View.GONE);
            } else {
                itemGuider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
