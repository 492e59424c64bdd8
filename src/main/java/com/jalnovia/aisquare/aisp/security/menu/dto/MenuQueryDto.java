/*
 * Query options for both menu tree requests in MenuCommonService, sent as query parameters named
 * after the four fields, such as tenantId=1&roleId=7.
 */
package com.jalnovia.aisquare.aisp.security.menu.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MenuQueryDto {

    @ApiModelProperty(value = "用于手动指定查询哪个租户下的菜单")
    private Long tenantId;

    @ApiModelProperty(value = "用于手动指定查询哪个项目下的菜单")
    private Long projectId;

    @ApiModelProperty(value = "角色类型，用于定义默认的角色权限")
    private Long roleType;

    @ApiModelProperty(value = "角色ID，用于角色权限")
    private Long roleId;

}
