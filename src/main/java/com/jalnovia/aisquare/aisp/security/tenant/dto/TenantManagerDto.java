/*
 * Holds only the manager part of a tenant's settings, keyed by tenant id instead of a full tenant
 * object.
 */
package com.jalnovia.aisquare.aisp.security.tenant.dto;

import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;
import lombok.Data;

import java.util.List;

@Data
public class TenantManagerDto {

    private Long tenantId;
    private List<Long> managerIds; //租户管理员列表ids
    private List<Long> managerMenuIds; //租户管理员功能菜单ids
    private List<ResourceAuthLevel> managerResourceAuthLevels; //租户管理员资源权限级别
}
