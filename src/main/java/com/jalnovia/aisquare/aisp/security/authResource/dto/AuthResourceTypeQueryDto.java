/*
 * Filter for resource-type queries by type id, authority level, role id and fuzzy search text.
 */
package com.jalnovia.aisquare.aisp.security.authResource.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class AuthResourceTypeQueryDto {
    @ApiModelProperty("资源类型")
    private Long resourceTypeId;
    /**
     * Levels run from 1 (personal) to 5 (platform), and nothing here checks that range.
     */
    @ApiModelProperty("权限级别：1 个人；2 角色；3 项目；4租户；5 平台")
    private Integer authLevel;
    @ApiModelProperty("角色id")
    private Long roleId;
    @ApiModelProperty("模糊搜索")
    private String searchValue;
}
