/*
 * Boxed Integer constants, so compare entity status fields against them with equals, not ==.
 */
package com.jalnovia.aisquare.aisp.common.basic.constants;

/**
 * 记录状态（如菜单的启用/禁用）
 */
public class RecordStatus {

    /**
     * 启用
     */
    public static final Integer ENABLE = 1;

    /**
     * 禁用
     */
    public static final Integer DISABLED = 0;

    private RecordStatus() {
    }
}
