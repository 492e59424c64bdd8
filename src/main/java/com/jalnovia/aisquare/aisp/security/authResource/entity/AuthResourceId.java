/*
 * Maps one row of the aisp_auth_resource_id table through MyBatis-Plus, granting one resource of a
 * given type to an owner identified by whoId together with whoType. Lombok generates the
 * accessors, setters return the object for chaining, and equality includes the inherited
 * BaseEntity fields.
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
 * 资源ID权限对象
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@TableName("aisp_auth_resource_id")
@ApiModel(value="资源ID权限对喜庆", description="具体资源分配表")
public class AuthResourceId extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("资源类型")
    private Long resourceTypeId;
    @ApiModelProperty("资源id")
    private Long resourceId;
    /**
     * Per its annotation, -1 means the platform, so read it together with whoType.
     */
    @ApiModelProperty("权限归属者id：平台：-1")
    private Long whoId;
    @ApiModelProperty("权限归属者类型：1 用户；2 角色；3 项目；4租户；5 平台")
    private Integer whoType;

    /**
     * Excluded from table mapping, so MyBatis-Plus neither inserts nor selects it by default.
     */
    @ApiModelProperty("权限归属者名称")
    @TableField(exist = false)
    private String whoName;
    @ApiModelProperty("权限归属者类型名称")
    @TableField(exist = false)
    private String whoTypeName;

}
