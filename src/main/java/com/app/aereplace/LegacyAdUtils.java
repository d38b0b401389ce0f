package com.app.aereplace;

/**
 * The old ad helper, kept as the base of the deprecated com.android.vy.XSEUtils; the ads themselves live in
 * com.android.vy (SplashUI, RewardVideo, ZCsj).
 */
public class LegacyAdUtils {
}
