package com.jalnovia.aisquare.aisp.security.tenant.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * Link row binding a tenant or project to the user group that holds its members; one row per
 * tenant.
 */
@Data
@TableName("aisp_tenant_member")
@ApiModel(value = "TenantMember对象", description = "租户成员")
public class TenantMember implements Serializable {

    /**
     * Fixed at 1; any change to the field layout still deserializes against this value.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键")
    @TableId(type = IdType.AUTO)
    private Long id;

    /**
     * Holds either a root tenant id or a project id; both kinds share this table.
     */
    @ApiModelProperty(value = "租户/子租户（项目）id")
    private Long tenantId;

    /**
     * The member role's user group, so the tenant's members are exactly the users of this group.
     */
    @ApiModelProperty(value = "成员用户组id")
    private Long userGroupId;
}
