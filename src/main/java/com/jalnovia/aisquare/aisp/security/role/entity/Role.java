/*
 * Holds one role record from table aisp_auth_role through MyBatis-Plus, with Lombok generating
 * accessors and an equals/hashCode that ignores fields inherited from BaseEntity (callSuper =
 * false). The tenant and project fields are not columns, so they travel with the object but are
 * never read from or written to that table. The is* checks classify the role by comparing roleType
 * with type ids from AuthRoleTypeEnum.
 */
package com.jalnovia.aisquare.aisp.security.role.entity;

import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthRoleTypeEnum;
import com.jalnovia.aisquare.aisp.security.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Role对象
 */
@TableName("aisp_auth_role")
@Data
@ApiModel(value = "Role对象", description = "")
@EqualsAndHashCode(callSuper = false)
public class Role extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "角色名称（中文）")
    private String roleName;

    @ApiModelProperty(value = "角色类型")
    private Long roleType;

    @ApiModelProperty(value = "备注")
    private String roleRemarks;

    @ApiModelProperty(value = "角色成员用户组id")
    private Long userGroupId;

    /**
     * exist = false makes MyBatis-Plus leave this field out of generated SQL, so it stays null
     * after a plain query unless filled in some other way.
     */
    @ApiModelProperty(value = "租户ID")
    @TableField(exist = false)
    private Long tenantId;

    @ApiModelProperty(value = "项目ID")
    @TableField(exist = false)
    private Long projectId;

    @ApiModelProperty(value = "租户名称")
    @TableField(exist = false)
    private String tenantName;

    @ApiModelProperty(value = "项目名称")
    @TableField(exist = false)
    private String projectName;

    /**
     * Each check compares roleType with one enum type id through Objects.equals, so a null
     * roleType does not throw.
     */
    public boolean isNormal(){
        return Objects.equals(this.roleType, AuthRoleTypeEnum.NORMAL.getTypeId());
    }
    public boolean isSuperAdmin(){
        return Objects.equals(this.roleType, AuthRoleTypeEnum.ADMIN.getTypeId());
    }
    
    public boolean isTenantAdmin(){
        return Objects.equals(this.roleType, AuthRoleTypeEnum.TENANT_ADMIN.getTypeId());
    }
    public boolean isProjectAdmin(){
        return Objects.equals(this.roleType, AuthRoleTypeEnum.PROJECT_ADMIN.getTypeId());
    }
    public boolean isTenantMember(){
        return Objects.equals(this.roleType, AuthRoleTypeEnum.TENANT_MEMBER.getTypeId());
    }
    public boolean isProjectMember(){
        return Objects.equals(this.roleType, AuthRoleTypeEnum.PROJECT_MEMBER.getTypeId());
    }
}
