/*
 * Holds arc settings as public mutable fields with no logic, so unset fields stay zero, false or
 * null, and any range or angle rules are left to the code that reads them.
 */
package com.app.aereplace;

import android.support.annotation.ColorInt;

public class ArcStyle {

    /**
     * 实心扇形
     */
    public boolean filled;

    /**
     * 动画时长
     */
    public int duration;

    /**
     * 中心点坐标
     */
    public int centerX;

    public boolean animated;

    /**
     * 渐变色
     */
    @ColorInt
    public int[] colors;

    /**
     * 半径
     */
    public int radius;

    /**
     * 起点
     */
    public int startAngle;

    /**
     * 终点
     */
    public int sweepAngle;

    /**
     * 最大值
     */
    public int maxValue;

    /**
     * 最小值
     */
    public int minValue;

    /**
     * 描边宽度
     */
    public int strokeWidth;
}
