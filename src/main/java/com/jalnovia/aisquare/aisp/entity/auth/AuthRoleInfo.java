/*
 * Role record from the auth permission system. Its ids and status are text while roleType is an
 * Integer. Its scope comes from the tenant and project fields, and roleType separates
 * administrators from members at each level.
 */
package com.jalnovia.aisquare.aisp.entity.auth;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 角色信息（对应auth权限系统）
 */
@Data
public class AuthRoleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("角色id")
    private String id;

    @ApiModelProperty("角色名称")
    private String roleName;

    /**
     * Status is text, so compare it with "1", not with an Integer such as RecordStatus.ENABLE.
     */
    @ApiModelProperty("状态：1 有效")
    private String status;

    @ApiModelProperty("角色类型：0 超级管理员，1 租户管理员，2 项目管理员，3 普通角色，4 租户成员，5 项目成员")
    private Integer roleType;

    /**
     * Ids are text; an unset id reads "null".
     */
    @ApiModelProperty("项目id")
    private String projectId;

    @ApiModelProperty("租户id")
    private String tenantId;

    @ApiModelProperty("租户名称")
    private String tenantName;

    @ApiModelProperty("项目名称")
    private String projectName;

    @ApiModelProperty("描述")
    private String description;

    /**
     * Named createdTime, unlike createTime in AuthMenu, so its JSON key differs as well.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "创建时间")
    private Date createdTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "更新时间")
    private Date updatedTime;
}
