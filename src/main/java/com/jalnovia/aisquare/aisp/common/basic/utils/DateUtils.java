/*
 * Supplies the current time as a new Date on every call; the class cannot be instantiated.
 */
package com.jalnovia.aisquare.aisp.common.basic.utils;

import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * 获取当前Date型日期
     *
     * @return Date() 当前日期
     */
    public static Date getNowDate() {
        return new Date();
    }
}
