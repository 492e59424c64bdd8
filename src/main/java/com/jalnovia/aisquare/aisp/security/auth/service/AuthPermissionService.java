/*
 * Declares permission queries: a check by permission name, an administrator flag, and a permission
 * record lookup by source type code.
 */
package com.jalnovia.aisquare.aisp.security.auth.service;

import com.alibaba.fastjson2.annotation.JSONField;
import com.jalnovia.aisquare.aisp.entity.auth.AuthPermission;
import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 权限服务类
 **/
public interface AuthPermissionService {

    /**
     * 判断权限
     * @param permissions 权限名称
     */
    public boolean hasPermission(String permissions);
    /**
     * Excluded from JSON output by both Jackson and fastjson2.
     */
    @JsonIgnore
    @JSONField(serialize = false)
    public boolean isAdmin();

    AuthPermission getAuthPermission(String sourceTypeCode);
}
