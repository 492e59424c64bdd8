/*
 * Bundles a role with its function menu ids, member user ids, custom permission isolation levels
 * and full menu objects, as one mutable bean with no logic of its own.
 */
package com.jalnovia.aisquare.aisp.security.role.vo;

import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all five fields, and any
 * list left unset stays null.
 */
@Data
public class BizRoleDomain {

    @ApiModelProperty(value = "角色基本信息")
    private Role role;
    @ApiModelProperty(value = "功能菜单列表")
    private List<Long> menuIds;
    @ApiModelProperty(value = "角色成员列表")
    private List<Long> userIds;
    @ApiModelProperty(value = "自定义的权限隔离级别")
    private List<ResourceAuthLevel> resourceAuthLevels;
    @ApiModelProperty(value = "菜单列表")
    private List<AuthMenu> menus;
}
