/*
 * Records one paid order: its amount, how many payments succeeded, the payment trade number, and
 * its start and expiry times. VIP status is not stored. isVIP derives it each time by comparing
 * the current clock with the expiry time.
 */
package com.app.abjspjjq.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单记录
 */

@Keep
public class OrderBean implements Serializable {
    /**
     * An explicit serialVersionUID keeps previously serialized instances readable as long as this
     * value stays the same.
     */
    public static final long serialVersionUID = -6728354454612181010L;
    public int id;
    /**
     * 订单金额
     */
    public double money;
    /**
     * 成功支付几许
     */
    public int pay_count;
    /**
     * 支付订单号
     */
    public String pay_xmb_trade_no;
    /**
     * 订单开始时间
     */
    public Date order_time;
    /**
     * 订单到期时间
     */
    public Date dead_time;

    /**
     * Stores every argument as given. The Date references are shared with the caller, not copied,
     * so later changes to those Date objects show through here.
     */
    public OrderBean(int id, double money, int pay_count, String pay_xmb_trade_no, Date order_time, Date dead_time) {
        this.id = id;
        this.money = money;
        this.pay_count = pay_count;
        this.pay_xmb_trade_no = pay_xmb_trade_no;
        this.order_time = order_time;
        this.dead_time = dead_time;
    }

    public Date getDead_time() {
        return dead_time;
    }

    public void setDead_time(Date dead_time) {
        this.dead_time = dead_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public Date getOrder_time() {
        return order_time;
    }

    public void setOrder_time(Date order_time) {
        this.order_time = order_time;
    }

    public int getPay_count() {
        return pay_count;
    }

    public void setPay_count(int pay_count) {
        this.pay_count = pay_count;
    }

    public String getPay_xmb_trade_no() {
        return pay_xmb_trade_no;
    }

    public void setPay_xmb_trade_no(String pay_xmb_trade_no) {
        this.pay_xmb_trade_no = pay_xmb_trade_no;
    }

    /**
     * 判断VIP
     */
    public boolean isVIP() {
        // Strictly earlier than expiry counts as VIP. With dead_time at 1000 ms, a current time of
        // 999 gives true and 1000 gives false. A null dead_time throws NullPointerException.
        return new Date().getTime() < dead_time.getTime();
    }

    @Override
    public String toString() {
        // The trade number is wrapped in single quotes. The dates print through Date.toString, so
        // a null date appears as "null".
        return "OrderBean{" +
                "id=" + id +
                ", money=" + money +
                ", pay_count=" + pay_count +
                ", pay_xmb_trade_no='" + pay_xmb_trade_no + '\'' +
                ", order_time=" + order_time +
                ", dead_time=" + dead_time +
                '}';
    }
}
