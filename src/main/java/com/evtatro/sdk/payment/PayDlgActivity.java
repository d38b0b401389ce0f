/*
 * Shows a dialog-like screen built from a PayDlgVO and routes its three buttons to a
 * caller-supplied IPayDlgCallback. start puts the VO into the "paydlgvo" extra and stores the
 * callback in a static field before launching. onCreate reads the VO back and fills the views,
 * onClick hands each button to the callback, and onDestroy clears the static field so the callback
 * does not outlive the screen.
 */
package com.evtatro.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.OpenMtaSDK.R;
import com.app.aereplace.StatusBarHelper;
import com.app.aereplace.StringUtils;
import com.app.aereplace.LogUtils;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.evtatro.sdk.payment.vo.PayDlgVO;

/**
 * 支付对话框
 */
public class PayDlgActivity extends BaseHandlerACActivity implements View.OnClickListener {
    public static final String TAG= PayDlgActivity.class.getSimpleName();

    public int logo_id=-1;
    public ImageView ivLogo=null;
    public TextView tvTitle=null;
    public TextView tvContent=null;
    public String title;
    public String content;

    public TextView tvOK=null;
    public TextView tvCancel=null;
    public TextView tvNeutral=null;

    public String ok;
    public String cancel;
    public String neutral;

    public boolean isCancel=true;

    /**
     * Shared by all instances: each start replaces it and any instance's onDestroy sets it to
     * null, so two dialogs open at once share the last callback.
     */
    public static IPayDlgCallback sPayCallback;

    public static void start(Activity activity, PayDlgVO vo){
        start(activity,vo,null);
    }

    public static void start(Activity activity, PayDlgVO vo, IPayDlgCallback oPayCallback){
        Intent intent=new Intent(activity, PayDlgActivity.class);
        intent.putExtra("paydlgvo",vo);
        sPayCallback=oPayCallback;
        BaseUtils.startActivity(activity,intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android 6.0 (API 23) the layout id goes to StatusBarHelper together with the status
        // bar colours; older versions set the layout directly.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            StatusBarHelper.applyStatusBar(this, R.layout.xpay_activity_buy_vip_sucess,
                    R.color.xpayHeadRed, R.color.white, false, false);// 状态颜色
        }else{
            setContentView(R.layout.xpay_activity_buy_vip_sucess);
        }
        // 触发初始化Vector兼容
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        ivLogo=findViewById(R.id.iv_logo);
        tvTitle=findViewById(R.id.tv_title);
        tvContent=findViewById(R.id.tv_content);

        tvOK=findViewById(R.id.tv_ok);
        tvCancel=findViewById(R.id.tv_cancel);
        tvNeutral=findViewById(R.id.tv_neutral);

        // 拿到通过INTENT过来的值
        Intent intent=getIntent();
        PayDlgVO vo= (PayDlgVO) intent.getSerializableExtra("paydlgvo");
        // Without a VO the fields keep their defaults, so the layout's own texts and logo stay,
        // the cancel and neutral buttons are hidden and back press is allowed.
        if(vo!=null){
            logo_id=vo.getLogo_id();

            title=vo.getTitle();
            content=vo.getContent();

            ok=vo.getOk();
            cancel=vo.getCancel();
            neutral=vo.getNeutral();

            isCancel=vo.isCancel();
        }
        // 设置值
        if(logo_id>0){
            // logo_id starts at -1, and a VO value of 0 or below also leaves the layout's image in
            // place.
            ivLogo.setImageResource(logo_id);
        }
        setMyText(tvTitle,title);
        setMyText(tvContent,content);
        setMyText(tvOK,ok);
        setMyText(tvCancel,cancel);
        setMyText(tvNeutral,neutral);
        // 隐藏不需要的 Button
        setMyVisibility(tvCancel,cancel);
        setMyVisibility(tvNeutral,neutral);
        // 设置 OnClick 监听
        tvOK.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvNeutral.setOnClickListener(this);
        // 是否可以取消
        if(isCancel){
            setDisplayHomeAsUpEnabled(true);
        }else{
            // When cancelling is not allowed the action bar is hidden and onBackPressed ignores
            // the back key, so the user has to pick a button.
            setDisplayHomeAsUpEnabled(false);
            hideActionBar();
        }
        if(Spu.isLogEnabled(TAG))LogUtils.log(TAG,"onCreate is call");
    }

    public void setMyText(TextView view,String text){
        // Empty or null text leaves whatever text the layout already shows.
        if(StringUtils.isNotEmpty(text) && view!=null){
            view.setText(text);
        }
    }

    /**
     * onCreate runs only cancel and neutral through this, so OK stays visible even with empty
     * text; for the others, empty or null text means GONE.
     */
    public void setMyVisibility(TextView view,String text){
        if(view!=null){
            view.setVisibility(StringUtils.isNotEmpty(text)?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if(isCancel){
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // With no callback any button just closes the screen; with one, the screen stays open and
        // the callback decides what happens next.
        if(sPayCallback==null){
            finish();
        }else {
            if (v.getId() == R.id.tv_ok) {
                sPayCallback.sure();
            } else if (v.getId() == R.id.tv_cancel) {
                sPayCallback.cancel();
            } else if (v.getId() == R.id.tv_neutral) {
                sPayCallback.neutral();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sPayCallback=null;
    }
}
