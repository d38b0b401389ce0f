/*
 * Decides VIP status and tracks how many exports remain. A developer override kept in
 * ThumbnailCache is checked before the payment SDK's order state. The export counter is stored as
 * a string under "ExportResidualTimes" and falls back to the config's trial count until first
 * written.
 */
package com.app.aereplace;

import android.content.Context;

import com.app.abjspjjq.bean.AppConfigVO;
import com.evtatro.sdk.payment.vo.OrderBeanV2;

public class VipConfigHelper {

    public static boolean isVip(Context context) {

        if (isDevVip(context)) {
            return true;
        }

        boolean vip = OrderBeanV2.hasViP();
        return vip;
    }

    public static void setDevVip(Context context, Boolean vip) {
        ThumbnailCache.getCache(context).put("setDevVIP", vip, 60 * 60);
    }

    public static boolean isDevVip(Context context) {
        // No stored value means false. The cast assumes only setDevVip writes this key.
        Boolean vip = (Boolean) ThumbnailCache.getCache(context).get("setDevVIP");
        if (vip == null) {
            return false;
        } else {
            return vip;
        }
    }

    public static void saveAppConfig(Context context, AppConfigVO appConfigVO) {
        AppInfo.putString("AppConfigVO", new GsonHelper().toJson(appConfigVO));
    }

    public static void reduceExportResidualTimes() {
        // Reads, decrements and writes with no lower bound. With nothing stored and a trial count
        // of 3, this saves "2"; from 0 it saves "-1".
        int times = getExportResidualTimes();
        times = times - 1;
        LogUtils.debug("setExportResidualTimesReduceOne, now:" + times);
        setExportResidualTimes(times);
    }

    public static AppConfigVO getAppConfig(Context context) {
        AppConfigVO appConfigVO;
        // The context argument is not used. A null config is replaced by a default AppConfigVO.
        appConfigVO = AppConfigVO.getAppConfigByVIP();
        if (appConfigVO == null) {
            appConfigVO = new AppConfigVO();
        }

        return appConfigVO;
    }

    public static int getExportResidualTimes() {
        String times = DeviceIdUtils.get("ExportResidualTimes");
        if (times == null) {
           return getAppConfig(MyApp.appContext).getTrial_count();
        } else {
            // A stored value that is not an integer makes parseInt throw NumberFormatException.
            return Integer.parseInt(times);
        }
    }

    public static void setExportResidualTimes(int times) {
        LogUtils.debug("setExportResidualTimes:" + times);
        DeviceIdUtils.save("ExportResidualTimes", "" + times);
    }

}
