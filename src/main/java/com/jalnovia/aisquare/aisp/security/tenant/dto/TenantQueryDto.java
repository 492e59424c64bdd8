/*
 * Holds tenant search criteria: a fuzzy search text, single-value filters on id, parent id, names
 * and type, an id list, and an all flag. Lombok supplies accessors, a builder and both
 * constructors.
 */
package com.jalnovia.aisquare.aisp.security.tenant.dto;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TenantQueryDto {
    @ApiModelProperty(value = "模糊搜索文本")
    private String searchValue;

    @ApiModelProperty(value = "租户/子租户（项目）名称（英文）")
    private Long id;

    @ApiModelProperty(value = "子租户父id，根租户父id为NULL")
    private Long fatherTenantId;

    @ApiModelProperty(value = "租户/子租户（项目）名称（中文）")
    private String tenantName;

    @ApiModelProperty(value = "租户使用实体名称")
    private String tenantHolderName;

    @ApiModelProperty(value = "租户类型：0 ：租户，1:项目")
    private Integer tenantType;

    @ApiModelProperty(value = "租户类型：0 ：租户，1:项目")
    private List<Long> ids;

    /**
     * A primitive boolean, so it is false, not null, when the caller leaves it unset.
     */
    @ApiModelProperty(value = "查询所有")
    private boolean all;
}
