/*
 * Lombok data holder for a role type: its id, code, name, predefined flag, and the menus tied to
 * it, both as objects and as ids.
 */
package com.jalnovia.aisquare.aisp.security.role.entity;

import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;

import java.util.List;

import lombok.Data;

@Data
public class RoleType {
    /**
     * 角色类型id
     */
    private Long typeId;
    /**
     * 角色类型编码
     */
    private String typeCode;
    /**
     * 角色类型名称
     */
    private String typeName;
    /**
     * 是否为预定义
     */
    private boolean defined;

    private List<AuthMenu> menuList;

    private List<Long>menuIds;
}
