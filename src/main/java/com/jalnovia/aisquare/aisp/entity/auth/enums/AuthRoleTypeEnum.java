/*
 * Lists the role types. Each has a numeric id, a lowercase code and a display name, set at
 * construction and read through getters.
 */
package com.jalnovia.aisquare.aisp.entity.auth.enums;

/**
 * 权限角色类型枚举
 */
public enum AuthRoleTypeEnum {
    // ============================= roleType columns ==============================
    // typeId typeCode typeName
    ADMIN(1L, "admin", "超级管理员"),
    /**
     * Ids rise by one in declaration order, from 1 for ADMIN to 6 for NORMAL.
     */
    TENANT_ADMIN(2L, "tenant_admin", "租户管理员"),
    TENANT_MEMBER(3L, "tenant_member", "租户成员"),
    PROJECT_ADMIN(4L, "project_admin", "项目管理员"),
    PROJECT_MEMBER(5L, "project_member", "项目成员"),
    NORMAL(6L, "normal", "普通角色");



    /**
     * These fields are final, so a constant's values never change after construction.
     */
    private final Long typeId;
    private final String typeCode;
    private final String typeName;

    AuthRoleTypeEnum(Long typeId, String typeCode, String typeName) {
        this.typeId = typeId;
        this.typeCode = typeCode;
        this.typeName = typeName;
    }
    public Long getTypeId(){return this.typeId;}

    public String getTypeCode() {
        return this.typeCode;
    }

    public String getTypeName() {
        return this.typeName;
    }

}
