/*
 * Holds one resource-permission record that links a resource type and resource id to an owner
 * given by whoId and whoType. Lombok generates the accessors, and equality also compares the
 * BaseEntity fields.
 */
package com.jalnovia.aisquare.aisp.security.authResource.entity;

import com.jalnovia.aisquare.aisp.security.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 资源权限表实体
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AuthResourceIdEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    private Long id;

    @ApiModelProperty("资源类型")
    private Long resourceTypeId;

    @ApiModelProperty("资源id")
    private Long resourceId;

    @ApiModelProperty("权限归属者id：平台：-1")
    private Long whoId;

    @ApiModelProperty("权限归属者类型：1 用户；2 角色；3 项目；4租户；5 平台")
    private Integer whoType;

    /**
     * MyBatis-Plus maps no column to this field or to whoTypeName, so both stay null unless code
     * fills them after a row is read.
     */
    @ApiModelProperty("权限归属者名称")
    @TableField(exist = false)
    private String whoName;

    @ApiModelProperty("权限归属者类型名称")
    @TableField(exist = false)
    private String whoTypeName;
}
