/*
 * Lombok @Data holder pairing a tenant id with its parent tenant id, with generated accessors.
 */
package com.jalnovia.aisquare.aisp.security.tenant.entity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class TenantInfo {

    @ApiModelProperty(value = "租户/子租户（项目）名称（英文）")
    private Long tenantId;

    @ApiModelProperty(value = "子租户父id，根租户父id为NULL")
    private Long fatherTenantId;
}
