package com.evtatro.sdk.payment.utils;

import android.widget.EditText;

/**
 * 账号表单校验
 */
public class DataCheckUtils {

    /**
     * 手机号：1 开头的 11 位数字，第二位 3-9
     */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码：6-20 位，不含空白字符
     */
    public static boolean isValidPsk(String psk) {
        return psk != null && psk.matches("\\S{6,20}");
    }

    /**
     * True when the text holds a character that takes four bytes in UTF-8 (emoji and other
     * characters outside the BMP, stored as surrogates), or a stray surrogate.
     */
    public static boolean isIllegalUTF8(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isSurrogate(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static void requestFocus(EditText editText) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }
}
