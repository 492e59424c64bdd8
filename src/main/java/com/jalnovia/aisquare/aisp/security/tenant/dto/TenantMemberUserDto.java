package com.jalnovia.aisquare.aisp.security.tenant.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Adds one user to the members of a tenant or project.
 */
@Data
public class TenantMemberUserDto {

    @ApiModelProperty("租户/项目id")
    private Long tenantId;

    /**
     * Exactly one user; the controller wraps it in a single-element list.
     */
    @ApiModelProperty("用户id")
    private Long userId;
}
