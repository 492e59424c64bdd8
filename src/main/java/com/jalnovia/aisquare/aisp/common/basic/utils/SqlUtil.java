/*
 * Checks an ORDER BY fragment against a whitelist of letters, digits, underscore, space, comma and
 * dot. On anything else it throws BizException, which the handler returns as a failed response.
 */
package com.jalnovia.aisquare.aisp.common.basic.utils;

import com.jalnovia.aisquare.aisp.common.basic.exception.BizException;

import java.util.regex.Pattern;

/**
 * sql操作工具类
 */
public class SqlUtil {

    /**
     * 仅支持字母、数字、下划线、空格、逗号、小数点（支持多个字段排序）
     */
    private static final Pattern SQL_PATTERN = Pattern.compile("[a-zA-Z0-9_ ,.]+");

    private SqlUtil() {
    }

    /**
     * 检查字符，防止注入绕过
     *
     * @param value 排序语句，如 create_time desc
     * @return 原值；null或空串原样返回
     * @throws BizException 含有不允许的字符时
     */
    public static String escapeOrderBySql(String value) {
        // matches() requires the whole string to fit, so one stray quote rejects it.
        if (StringUtils.isNotEmpty(value) && !SQL_PATTERN.matcher(value).matches()) {
            throw new BizException("参数不符合规范，不能进行查询");
        }
        return value;
    }
}
