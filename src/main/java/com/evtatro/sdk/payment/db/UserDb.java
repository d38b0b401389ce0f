package com.evtatro.sdk.payment.db;

import com.app.aereplace.AppInfo;
import com.evtatro.sdk.payment.vo.UserVO;

/**
 * 本地保存的登录用户（UserVO，存于 AppInfo 的 KEY_USER）
 */
public class UserDb {
    public static final String KEY_USER = "UserVO";

    public static UserVO getUser() {
        return (UserVO) AppInfo.readObject(KEY_USER);
    }

    public static String getUserName() {
        UserVO user = getUser();
        return user == null ? null : user.getUser_name();
    }

    /**
     * The password as stored, encoded; MtaDecoder.mtaDecode turns it back into text.
     */
    public static String getUserPsk() {
        UserVO user = getUser();
        return user == null ? null : user.getUser_psk();
    }

    /**
     * Forgets the stored user (UserSession.clear, after the account is deleted).
     */
    public static void clear() {
        AppInfo.saveObject(KEY_USER, null);
    }
}
