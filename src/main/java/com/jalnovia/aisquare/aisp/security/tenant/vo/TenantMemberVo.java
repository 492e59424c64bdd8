/*
 * Read model of a tenant's members: their ids, plus the menu ids and resource auth levels granted
 * to them; Lombok generates accessors.
 */
package com.jalnovia.aisquare.aisp.security.tenant.vo;

import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;

import java.util.List;

import lombok.Data;

@Data
public class TenantMemberVo {

    private Long tenantId;

    private Long fatherTenantId;

    private List<Long> memberIds;

    private List<Long> memberMenuIds;

    private List<ResourceAuthLevel> memberResourceAuthLevels;
}
