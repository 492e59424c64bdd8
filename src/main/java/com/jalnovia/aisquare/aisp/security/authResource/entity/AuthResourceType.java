/*
 * Maps one row of the aisp_auth_resource_type table through MyBatis-Plus, recording the permission
 * level assigned to a resource type, with a role id alongside. Lombok generates accessors and
 * chained setters. Unlike AuthResourceId, equality ignores the BaseEntity fields, so two objects
 * that differ only in inherited fields compare equal.
 */
package com.jalnovia.aisquare.aisp.security.authResource.entity;

import com.jalnovia.aisquare.aisp.security.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 资源类型权限分配对象
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("aisp_auth_resource_type")
@ApiModel(value="资源类型权限对象", description="资源类型分配表")
public class AuthResourceType extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("资源类型")
    private Long resourceTypeId; // 资源类型
    /**
     * Uses the same 1 to 5 codes as whoType in AuthResourceId.
     */
    @ApiModelProperty("权限级别：1 个人；2 角色；3 项目；4租户；5 平台")
    private Integer authLevel;
    @ApiModelProperty("角色id")
    private Long roleId;

    // 非表字段
    @ApiModelProperty("资源类型编码")
    @TableField(exist = false)
    private String resourceTypeCode;
    /**
     * This field and the ones after it are not table columns, so they stay null unless set
     * separately.
     */
    @ApiModelProperty("资源类型名称")
    @TableField(exist = false)
    private String resourceTypeName;
    @ApiModelProperty("角色id")
    @TableField(exist = false)
    private String roleName;
    /**
     * Text form of authLevel and not persisted.
     */
    @ApiModelProperty("权限级别：1 个人；2 角色；3 项目；4租户；5 平台")
    @TableField(exist = false)
    private String authLevelName ;

}
