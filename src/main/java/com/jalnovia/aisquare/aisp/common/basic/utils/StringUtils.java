package com.jalnovia.aisquare.aisp.common.basic.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /** 下划线 */
    private static final char SEPARATOR = '_';

    private StringUtils() {
    }

    /**
     * 判断一个字符串是否为空串（null或长度为0）
     *
     * @param str String
     * @return true：为空 false：非空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 判断一个字符串是否为非空串
     *
     * @param str String
     * @return true：非空串 false：空串
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 驼峰转下划线命名，如 createTime 转为 create_time，userID 转为 user_id
     *
     * @param str 驼峰字符串；null原样返回
     */
    public static String toUnderScoreCase(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            // Only upper-case letters are changed. Digits and other characters are copied as they
            // are, so "item2Name" becomes "item2_name" because 'N' follows a digit.
            if (Character.isUpperCase(c)) {
                char previous = i > 0 ? str.charAt(i - 1) : SEPARATOR;
                boolean nextIsLower = i + 1 < length && Character.isLowerCase(str.charAt(i + 1));
                // A new word starts after a lower-case letter or digit, or at the last capital of
                // an acronym that is followed by a lower-case word, e.g. "HTTPServer" -> "http_server".
                boolean wordStart = Character.isLowerCase(previous) || Character.isDigit(previous)
                        || (Character.isUpperCase(previous) && nextIsLower);
                // An underscore already in front of a capital prevents a second one: "user_Id"
                // becomes "user_id", not "user__id".
                if (i > 0 && previous != SEPARATOR && wordStart) {
                    sb.append(SEPARATOR);
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
