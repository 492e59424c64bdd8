/*
 * Maps rows of the aisp_tenant_role table, each linking a tenant or project to a role and
 * recording its parent tenant. Lombok setters return this for chaining, and equals, hashCode and
 * toString cover every field, the two name fields included.
 */
package com.jalnovia.aisquare.aisp.security.tenant.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
@TableName(value = "aisp_tenant_role")
@ApiModel(value="TenantRole对象", description="租户角色")
public class TenantRole implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键")
    @TableId(type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "租户/子租户父（项目）id")
    private Long tenantId;

    @ApiModelProperty(value = "角色id")
    private Long roleId;

    @ApiModelProperty(value = "子租户父id，根租户父id为NULL")
    private Long fatherTenantId;

    @ApiModelProperty(value = "租户/子租户父（项目）名称")
    @TableField(exist = false)
    private String tenantName;
		
    @ApiModelProperty(value = "子租户父id，根租户父名称")
    @TableField(exist = false)
    private String fatherTenantName;


}
