package com.evtatro.sdk.payment.vo;

import android.support.annotation.Keep;

import com.app.abjspjjq.bean.OrderBean;
import com.app.aereplace.AppInfo;
import com.app.aereplace.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nil.sdk.utils.Spu;

import java.util.ArrayList;

/**
 * 已验签订单记录（OrderBean，持久保存于 AppInfo 的 Cache_KEY）与支付开关
 */
@Keep
public class OrderBeanV2 {
    public static final String TAG = OrderBeanV2.class.getSimpleName();
    public static final String Cache_KEY = "OrderBeanV2";

    /**
     * Every order the server verified, oldest first; empty when none was stored.
     */
    public static ArrayList<OrderBean> getOrderBeans() {
        ArrayList<OrderBean> orders = (ArrayList<OrderBean>) AppInfo.readObject(Cache_KEY);
        return orders == null ? new ArrayList<OrderBean>() : orders;
    }

    /**
     * The latest verified order, or null.
     */
    public static Object getOrderBean() {
        ArrayList<OrderBean> orders = getOrderBeans();
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    /**
     * Adds the orders of a verification answer (a JSON order or a JSON array of orders) to the
     * stored ones.
     */
    public static void addOrderBeans(String json) {
        ArrayList<OrderBean> orders = getOrderBeans();
        JsonElement element = JsonParser.parseString(json);
        Gson gson = new Gson();
        if (element.isJsonArray()) {
            for (JsonElement order : element.getAsJsonArray()) {
                orders.add(gson.fromJson(order, OrderBean.class));
            }
        } else {
            orders.add(gson.fromJson(element, OrderBean.class));
        }
        AppInfo.saveObject(Cache_KEY, orders);
        if (Spu.isLogEnabled(TAG)) LogUtils.log(TAG, "addOrderBeans: " + orders);
    }

    /**
     * VIP while one verified order has not reached its dead_time.
     */
    public static boolean hasViP() {
        for (OrderBean order : getOrderBeans()) {
            if (order.getDead_time() != null && order.isVIP()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pay switch: paySwitch of the VIP config the app holds (remote, stored, then the bundled
     * raw file); on when there is no config.
     */
    public static boolean hasPay() {
        ViPConfigVO cvo = ViPConfigVO.getAllViPConfig();
        return cvo == null || cvo.isPaySwitch();
    }

    public static boolean hasPayNoViP() {
        return hasPay() && !hasViP();
    }
}
