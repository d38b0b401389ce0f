// Stand-in for GDT's GlobalSetting: the privacy-strategy consent flag.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static boolean agreePrivacyStrategy;

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }
}
