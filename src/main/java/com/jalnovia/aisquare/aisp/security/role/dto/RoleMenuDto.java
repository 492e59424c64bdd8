package com.jalnovia.aisquare.aisp.security.role.dto;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 角色菜单参数对象
 */
@Data
public class RoleMenuDto {

    /**
     * The menu ids replace all menus currently granted to the role.
     */
    @ApiModelProperty("角色Id")
    private Long roleId;

    /**
     * Stored as the role's menu links. The role's cached menus and permission codes are evicted on
     * update.
     */
    @ApiModelProperty("功能菜单列表")
    private List<Long> menuIds;

}
