/*
 * Carries a tenant plus separate manager and member settings: user ids, menu ids and resource
 * authorization levels for each group, as a plain Lombok data bean.
 */
package com.jalnovia.aisquare.aisp.security.tenant.dto;

import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import lombok.Data;

import java.util.List;

/**
 * No field is initialized, so an unset list reads as null rather than empty.
 */
@Data
public class BizTenantDto {

    private Tenant tenant;
    private List<Long> memberIds; //租户成员列表ids
    private List<Long> managerIds; //租户管理员列表ids
    private List<Long> managerMenuIds; //租户管理员功能菜单ids
    private List<Long> memberMenuIds; //租户成员功能菜单ids
    private List<ResourceAuthLevel> managerResourceAuthLevels; //租户管理员资源权限级别
    private List<ResourceAuthLevel> memberResourceAuthLevels; //租户成员资源权限级别


}
