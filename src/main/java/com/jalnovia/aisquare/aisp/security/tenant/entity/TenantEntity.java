/*
 * Holds a tenant or project row for MyBatis-Plus, with Lombok accessors; tenants form a tree
 * through fatherTenantId. The not-null and size constraints apply only where a caller runs bean
 * validation on the object.
 */
package com.jalnovia.aisquare.aisp.security.tenant.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Data
public class TenantEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means no id is generated: the caller must set it before insert.
     */
    @ApiModelProperty(value = "租户/子租户（项目）名称（英文）")
    @TableId(type = IdType.INPUT)
    private Long id;

    /**
     * Root tenants store null here; hasFatherTenant also treats zero or negative ids as having no
     * parent.
     */
    @ApiModelProperty(value = "子租户父id，根租户父id为NULL")
    private Long fatherTenantId;

    @ApiModelProperty(value = "租户/子租户（项目）名称（中文）")
    @NotNull(message="租户名称不能为空")
    @Size(max = 16,message="租户名称不能超过16个字符")
    private String tenantName;

    @ApiModelProperty(value = "租户使用实体名称")
    @NotNull(message="租户实体名称不能为空")
    @Size(max = 16,message="租户实体名称不能超过16个字符")
    private String tenantHolderName;

    @ApiModelProperty(value = "备注")
    private String tenantRemarks;

    /**
     * The stated values are 0 for a tenant and 1 for a project; no other code here checks the
     * range.
     */
    @ApiModelProperty(value = "租户类型：0 ：租户，1:项目")
    @NotNull(message="租户类型不能为空")
    private Integer tenantType;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    @ApiModelProperty(value = "创建人")
    private Long createUserId;

    /**
     * Not a column, so it stays null after loading unless code sets it.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "子租户父id，根租户父id为NULL")
    private String fatherTenantName;

    /**
     * True only for a positive id: 7 gives true, while null, 0 and -1 all mean a root tenant.
     */
    public boolean hasFatherTenant() {
        return null != fatherTenantId && fatherTenantId > 0;
    }
}
