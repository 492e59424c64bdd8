package com.jalnovia.aisquare.aisp.security.role.dto;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 角色类型编辑参数对象
 */
@Data
public class RoleTypeEditDto {

    /**
     * One of the AuthRoleTypeEnum type ids.
     */
    @ApiModelProperty("角色类型id")
    private Long typeId;

    /**
     * Replaces the role type's default menus; empty or null clears them.
     */
    @ApiModelProperty("默认功能菜单列表")
    private List<Long> menuIds;

}
