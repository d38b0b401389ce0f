package com.evtatro.sdk.payment.vo;

import com.app.aereplace.AppInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// SmsCodeVO instrumented: its clock is Robolectric's, which the test moves on
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evtatro.sdk.payment.vo.SmsCodeVO")
public class SmsCodeVOTest {

    /** J23: a code record kept in AppInfo is legal only once confirmed and for its own phone; a resend waits 60 s. */
    @Test
    public void J23_smsCodeRecordsThroughAppInfo() {
        AppInfo.saveObject("482913", new SmsCodeVO("com.app.aereplace", "13800138000", "482913", "login"));
        assertFalse(SmsCodeVO.isLegalCode("13800138000", "482913"));
        assertFalse(SmsCodeVO.isSendFrequently());

        SmsCodeVO.updateRemark("482913", true);
        assertTrue(SmsCodeVO.isLegalCode("13800138000", "482913"));
        assertFalse(SmsCodeVO.isLegalCode("13900139000", "482913"));
        assertFalse(SmsCodeVO.isLegalCode("13800138000", "111111"));
        SmsCodeVO remark = new Gson().fromJson(SmsCodeVO.getRemark("482913"), SmsCodeVO.class);
        assertTrue(remark.is_real_name && remark.code.equals("482913") && remark.user_tel == null);
        assertTrue(SmsCodeVO.isSendFrequently());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        assertTrue(SmsCodeVO.isSendFrequently());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertFalse(SmsCodeVO.isSendFrequently());
    }
}
