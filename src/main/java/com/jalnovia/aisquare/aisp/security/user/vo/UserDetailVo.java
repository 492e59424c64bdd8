/*
 * Response view bundling one user with its roles and with its tenants and projects, both kept as
 * Tenant lists but in separate fields.
 */
package com.jalnovia.aisquare.aisp.security.user.vo;

import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.jalnovia.aisquare.aisp.security.user.entity.User;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 用户详情：用户及其角色、所属租户和项目
 */
@Data
public class UserDetailVo {

    @ApiModelProperty(value = "用户基本信息")
    private User user;

    @ApiModelProperty(value = "角色列表")
    private List<Role> roles;

    @ApiModelProperty(value = "所属租户列表")
    private List<Tenant> tenants;

    @ApiModelProperty(value = "所属项目列表")
    private List<Tenant> projects;
}
