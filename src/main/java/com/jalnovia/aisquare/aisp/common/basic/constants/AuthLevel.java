/*
 * Maps numeric data-permission levels to display names through a private lookup table that is
 * filled once when the class loads and only read afterwards. The class cannot be instantiated, so
 * getAuthLevelName is its only entry point.
 */
package com.jalnovia.aisquare.aisp.common.basic.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据权限级别：1 个人；2 角色；3 项目；4 租户；5 平台；-1 未设置
 */
public class AuthLevel {

    /**
     * 权限级别与名称的对应关系
     */
    private static final Map<Integer, String> AUTH_LEVEL_NAMES = new HashMap<>();

    static {
        AUTH_LEVEL_NAMES.put(-1, "未设置");
        AUTH_LEVEL_NAMES.put(1, "个人");
        AUTH_LEVEL_NAMES.put(2, "角色");
        AUTH_LEVEL_NAMES.put(3, "项目");
        AUTH_LEVEL_NAMES.put(4, "租户");
        AUTH_LEVEL_NAMES.put(5, "平台");
    }

    private AuthLevel() {
    }

    /**
     * 获取权限级别名称
     * @param authLevel 权限级别
     * @return 级别名称；级别为空或不在定义范围内时返回空字符串
     */
    public static String getAuthLevelName(Integer authLevel) {
        if (authLevel == null) {
            return "";
        }
        // Example: level 3 finds its entry, while 0 or 6 have none and get the empty default.
        return AUTH_LEVEL_NAMES.getOrDefault(authLevel, "");
    }
}
