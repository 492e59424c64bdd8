/*
 * Holds one role-to-resource-type record with a permission level. Besides id, the class maps
 * resourceTypeId, authLevel and roleId to columns. The four fields marked exist = false are
 * display values outside the table mapping and stay null unless they are set after a query.
 */
package com.jalnovia.aisquare.aisp.security.authResource.entity;

import com.jalnovia.aisquare.aisp.security.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 角色资源类型表实体
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AuthResourceTypeEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    private Long id;

    @ApiModelProperty("资源类型")
    private Long resourceTypeId;

    @ApiModelProperty("权限级别：1 个人；2 角色；3 项目；4租户；5 平台")
    private Integer authLevel;

    @ApiModelProperty("角色id")
    private Long roleId;

    @ApiModelProperty("资源类型编码")
    @TableField(exist = false)
    private String resourceTypeCode;

    @ApiModelProperty("资源类型名称")
    @TableField(exist = false)
    private String resourceTypeName;

    /**
     * Shares its label with roleId, but it holds the role's name as text, not an id.
     */
    @ApiModelProperty("角色id")
    @TableField(exist = false)
    private String roleName;

    @ApiModelProperty("权限级别：1 个人；2 角色；3 项目；4租户；5 平台")
    @TableField(exist = false)
    private String authLevelName;
}
