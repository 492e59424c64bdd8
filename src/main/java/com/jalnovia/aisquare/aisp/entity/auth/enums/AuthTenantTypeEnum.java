package com.jalnovia.aisquare.aisp.entity.auth.enums;

/**
 * 租户类型枚举
 */
public enum AuthTenantTypeEnum {
    // ============================= tenantType columns ==============================
    // typeId: 0 租户，1 项目（子租户）
    TENANT(0),
    /**
     * Stored tenantType values are these numbers, so changing them misreads existing rows.
     */
    PROJECT(1);

    private final Integer typeId;

    AuthTenantTypeEnum(Integer typeId) {
        this.typeId = typeId;
    }

    /**
     * Returns a boxed Integer, so compare it with equals rather than ==.
     */
    public Integer getTypeId() {
        return this.typeId;
    }
}
