/*
 * Lombok data bean holding menus, tenants and a profile together, serializable for transfer as one
 * unit.
 */
package com.jalnovia.aisquare.aisp.entity.auth;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 根据登录名称切换数据
 */
@Data
public class AuthChangeRoleInfo implements Serializable {
    List<AuthMenu> menus;//菜单
    List<AuthTenant> tenants;//租户
    AuthProfile authProfile;//个人信息
}
