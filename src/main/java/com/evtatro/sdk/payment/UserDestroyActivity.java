/*
 * Runs account deletion in two stages: an information panel with an agreement checkbox, then a
 * form for phone number, password and reason. onCreate builds both panels and shows only the
 * first; the apply button switches to the form once the box is ticked, and the confirm button
 * calls gotoLogout. gotoLogout validates the input, sends it through PayWebAPI.userDestroy and
 * handles the reply on the UI thread, reporting a success or failure event. On success
 * onLogoutFinish clears the session, returns to the main screen and closes this one.
 */
package com.evtatro.sdk.payment;

import android.app.Activity;
import android.app.ui.WebHtmlActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.OpenMtaSDK.R;
import com.app.aereplace.ActivityLauncher;
import com.app.aereplace.AppInfo;
import com.app.aereplace.LogUtils;
import com.app.aereplace.MtaDecoder;
import com.app.aereplace.ResultCallback;
import com.app.aereplace.StringUtils;
import com.app.aereplace.UserSession;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.nil.sdk.utils.XMBEventUtils;
import com.valsavia.mta.util.ResultBean;
import com.evtatro.sdk.payment.db.UserDb;
import com.evtatro.sdk.payment.utils.DataCheckUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.evtatro.sdk.payment.web.PayWebAPI;

import okhttp3.Call;
import okhttp3.Response;

/**
 *  用户注销窗口
 */
public class UserDestroyActivity extends BaseAppCompatActivity implements View.OnClickListener{
    public static final String TAG = UserDestroyActivity.class.getSimpleName();

    // 是否绑定VIP标识
    public static boolean mIsBindViP = false;

    // 内容 用户
    public TextView tv_appContent;
    public EditText et_username;
    public EditText et_psk;
    public EditText et_reason;

    public View progress;

    // 注销申请 表单区域
    public View ll_apply_for_user_destroy_info;
    public View ll_user_destroy_form;
    
    // 注销表单 按钮
    public Button btn_apply_for_user_destroy;
    public Button btn_confirm_user_destroy;
    public Button btn_cancel_user_destroy;

    // 用户注销协议 勾选
    public TextView tv_user_destroy_sign;
    public CheckBox cb_user_destroy_sign;
    
    // 用户注销协议提示
    public TextView tv_user_destroy_agreement_tip;
    
    /**
     * Makes the first 《…》 in fullInfo blue, underlined and clickable, opening the deletion
     * agreement page. o is the first 《 and q is one past the 》 after it; for "请阅读《协议》" o is 3, the
     * 》 is at 6, q is 7, and the span [3,7) covers 《协议》 with its brackets. The text must contain a
     * 《 followed by a 》, otherwise the span indices fall outside the text.
     */
    private void callService(String fullInfo, TextView oTextView){
        // o 代表第一个《的位置， p 代表其后》的位置
        // q 代表》之后的位置， h 代表第二个《的位置
        int o,p,q,h;
        o=fullInfo.indexOf("《");
        p=fullInfo.indexOf("》",o);
        q=p+1;
        h=fullInfo.indexOf("《",q);
        p=fullInfo.indexOf("》",q);
        SpannableStringBuilder style=new SpannableStringBuilder(fullInfo);

        //设置部分文字点击事件并将该部分文字颜色设置成蓝色，下划线
        ClickableSpan span1=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebHtmlActivity.start(getActivity(),
                        getString(R.string.xuser_destroy_agreement_title),
                        getString(R.string.xmta_assets_html_file_name_user_destroy_agreement));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorBlue));
                ds.setUnderlineText(true);
            }
        };
        style.setSpan(span1, o, q, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        oTextView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明色，否则会一直出现高亮
        oTextView.setText(style);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        oTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void start(Activity activity){
        start(activity,null);
    }

    /**
     * A null or empty title makes onCreate fall back to the default title string.
     */
    public static void start(Activity activity, String title){
        Intent intent=new Intent(activity, UserDestroyActivity.class);
        intent.putExtra("title",title);
        BaseUtils.startActivity(activity,intent);
    }

    /**
     * Checks run in order (mobile number format, password rule, then the reason's UTF-8) and the
     * first failure marks the field or shows a tip and returns before any request is sent.
     */
    public void gotoLogout(){
        String appName = AppInfo.getPackageName(this);
        String user_name =  et_username.getText().toString();
        String psk = et_psk.getText().toString();
        String reason = et_reason.getText().toString();
        // 用户名需为手机号格式
        if( ! DataCheckUtils.isValidMobile(user_name)){
            et_username.setError(getString(R.string.xuser_error_account));
            DataCheckUtils.requestFocus(et_username);
            return;
        }
        if( ! DataCheckUtils.isValidPsk(psk)){
            et_psk.setError(getString(R.string.xuser_error_psk));
            DataCheckUtils.requestFocus(et_psk);
            return;
        }
        if(DataCheckUtils.isIllegalUTF8(reason)){ // 注销原因含非法的UTF8字符
            BaseUtils.showTip(getActivity(),R.string.xuser_destroy_illegal_utf8_tip);
            return;
        }
        // The progress view is set back to INVISIBLE in both the failure and the response
        // callback.
        progress.setVisibility(View.VISIBLE);
        PayWebAPI.userDestroy(new ResultCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The callback's work is posted to the UI thread because it changes views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.銜缊緣經敎寺炴汗慔嚅湸蟜騁院(R.string.xuser_connect_fail);
                        progress.setVisibility(View.INVISIBLE);
                    }
                });
            }
            @Override
            public void onResponse(final ResultBean obj, Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(Spu.isLogEnabled(TAG))LogUtils.log(TAG,"账号注销：ResultBean="+obj+",OrderBeanV2="+OrderBeanV2.getOrderBean());
                        progress.setVisibility(View.INVISIBLE);
                        KeyboardUtils.鴎憳僆(getActivity());
                        // 事件上报不带明文密码
                        String textInfo = String.format("%s|%s|%s",user_name,"***",reason);
                        // Only result code 200 counts as success; any other code shows a warning
                        // dialog whose text is the server's result_data.
                        if (obj.getResult_code() == 200) {
                            XMBEventUtils.sendEvent(XMBEventUtils.EventType.user_destroy_success, textInfo);
                            onLogoutFinish();
                        } else {
                            XMBEventUtils.sendEvent(XMBEventUtils.EventType.user_destroy_fail, textInfo);
                            // The dialog is built on this activity and offers only a confirm
                            // button, and nothing finishes the screen, so the user stays on the
                            // form and can try again.
                            Activity activity=getActivity();
                            // 注销失败提示弹框
                            new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(activity.getString(R.string.xuser_destroy_fail))
                                    .setContentText(obj.getResult_data())
                                    .setConfirmText(activity.getString(R.string.xuser_know_btn_text))
                                    .show();
                        }
                    }
                });
            }
        }, appName,user_name,psk,reason);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_apply_for_user_destroy){
            // The form panel opens only when the agreement box is ticked; otherwise the prompt
            // quotes the checkbox label's current text.
            if(cb_user_destroy_sign.isChecked()){
                ll_apply_for_user_destroy_info.setVisibility(View.GONE);
                ll_user_destroy_form.setVisibility(View.VISIBLE);
            }else{
                String textInfo=tv_user_destroy_sign.getText().toString();
                ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤(String.format("请勾选 %s", textInfo));
            }
        }else if(v.getId()==R.id.btn_confirm_user_destroy){
            gotoLogout();
        }else if(v.getId()==R.id.btn_cancel_user_destroy){
            // Cancel closes the screen without sending any request.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuser_activity_user_destroy);
        // 显示ActionBar返回图标
        setDisplayHomeAsUpEnabled(true);
        // 拿到通过INTENT过来的值
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if(StringUtils.isNotEmpty(title)){
            setTitle(title);
        }else{
            setTitle(getString(R.string.xuser_destroy_def_title));
        }
        tv_appContent = findViewById(R.id.tv_appContent);
        // 用户注销表单
        et_username = findViewById(R.id.et_username);
        et_psk = findViewById(R.id.et_psk);
        et_reason = findViewById(R.id.et_reason);
        // The three %s slots take app name, package name and version name, in that order.
        String appContent = "名称：%s\n包名：%s\n版本：%s";
        String tvText = String.format(appContent, AppInfo.getAppName(this), AppInfo.getPackageName(this), AppInfo.getVersionName(this));
        tv_appContent.setText(tvText);
        progress = findViewById(R.id.progress);
        // progress starts GONE; after a request it is set INVISIBLE, which keeps its space in the
        // layout.
        progress.setVisibility(View.GONE);
        ll_apply_for_user_destroy_info = findViewById(R.id.ll_apply_for_user_destroy_info);
        // Only the information panel is visible at first; the form appears after the apply button
        // is pressed with the agreement ticked.
        ll_apply_for_user_destroy_info.setVisibility(View.VISIBLE);
        ll_user_destroy_form = findViewById(R.id.ll_user_destroy_form);
        ll_user_destroy_form.setVisibility(View.GONE);
        // 按钮区域
        btn_apply_for_user_destroy = findViewById(R.id.btn_apply_for_user_destroy);
        btn_confirm_user_destroy = findViewById(R.id.btn_confirm_user_destroy);
        btn_cancel_user_destroy = findViewById(R.id.btn_cancel_user_destroy);
        // 设置事件
        btn_apply_for_user_destroy.setOnClickListener(this);
        btn_confirm_user_destroy.setOnClickListener(this);
        btn_cancel_user_destroy.setOnClickListener(this);
        // 测试用，长按自动填入相关信息
        if(BaseUtils.isDebugMode(this)) {
            // Only in debug mode does a long press on cancel fill the form from UserDb; returning
            // true consumes the long press, so the normal click that would finish the screen does
            // not also fire.
            btn_cancel_user_destroy.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    et_username.setText(UserDb.getUserName());
                    et_psk.setText(MtaDecoder.mtaDecode(UserDb.getUserPsk()));
                    et_reason.setText("账号注销-测试");
                    return true;
                }
            });
        }
        // 用户注销协议勾选
        tv_user_destroy_sign = findViewById(R.id.tv_user_destroy_sign);
        cb_user_destroy_sign = findViewById(R.id.cb_user_destroy_sign);
        // The agreement title is put into the tip string, and callService then links the first 《…》
        // pair it finds in the result.
        String textInfo=getString(R.string.xuser_destroy_sign_tip, getString(R.string.xuser_destroy_agreement_title));
        callService(textInfo, tv_user_destroy_sign);
        // 用户注销协议提示设置
        tv_user_destroy_agreement_tip = findViewById(R.id.tv_user_destroy_agreement_tip);
        textInfo=getString(R.string.xuser_destroy_agreement_tip, getString(R.string.xuser_destroy_agreement_title));
        // This tip is set as plain text, with no clickable span.
        tv_user_destroy_agreement_tip.setText(textInfo);
    }

    // 注销成功
    public void onLogoutFinish() {
        // The session is cleared before the main screen is launched, so the main screen starts
        // without the deleted account's session; this activity is finished afterwards.
        UserSession.clear();
        ActivityLauncher.launchMain();
        // 结束当前页面
        BaseUtils.finishActivity(this,true);
        // 提示注销成功
        ToastUtils.銜缊緣經敎寺炴汗慔嚅湸蟜騁院(R.string.xuser_destroy_success);
    }
}
