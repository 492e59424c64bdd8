/*
 * Holds only the member part of a tenant's settings, keyed by tenant id, matching the manager DTO
 * field for field.
 */
package com.jalnovia.aisquare.aisp.security.tenant.dto;

import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;
import lombok.Data;

import java.util.List;

@Data
public class TenantMemberDto {

    private Long tenantId;
    private List<Long> memberIds; //租户成员列表ids
    private List<Long> memberMenuIds; //租户成员功能菜单ids
    private List<ResourceAuthLevel> memberResourceAuthLevels; //租户成员资源权限级别
}
