package com.jalnovia.aisquare.aisp.security.tenant.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.jalnovia.aisquare.aisp.security.tenant.enums.TenantType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@TableName("aisp_tenant")
@ApiModel(value = "Tenant对象", description = "")
public class Tenant implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "租户/子租户（项目）名称（英文）")
    @TableId(type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "子租户父id，根租户父id为NULL")
    private Long fatherTenantId;

    @ApiModelProperty(value = "租户/子租户（项目）名称（中文）")
    @NotNull(message = "租户名称不能为空")
    @Size(max = 16, message = "租户名称不能超过16个字符")
    private String tenantName;

    @ApiModelProperty(value = "租户使用实体名称")
    @NotNull(message = "租户实体名称不能为空")
    @Size(max = 16, message = "租户实体名称不能超过16个字符")
    private String tenantHolderName;

    @ApiModelProperty(value = "备注")
    private String tenantRemarks;

    @ApiModelProperty(value = "租户类型：0 ：租户，1:项目")
    @NotNull(message = "租户类型不能为空")
    private Integer tenantType;

    /**
     * Jackson writes this date as text in the given pattern rather than as epoch milliseconds;
     * updateTime follows the same rule.
     */
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    @ApiModelProperty(value = "创建人")
    private Long createUserId;

    /**
     * Marked exist = false, so MyBatis-Plus leaves it out of inserts, updates and selects, and
     * callers must fill it themselves.
     */
    @ApiModelProperty(value = "子租户父id，根租户父id为NULL")
    @TableField(exist = false)
    private String fatherTenantName;

    public boolean hasFatherTenant(){
        // Treats null and any id of zero or below as having no parent: fatherTenantId 0 gives
        // false, and 5 gives true.
        return this.fatherTenantId != null && this.fatherTenantId > 0L;
    }

    /**
     * Throws NullPointerException when tenantType is null. The constant is boxed to Integer, so the
     * check compares by value, not identity.
     */
    public boolean isTenant() {
        return this.tenantType.equals(TenantType.TENANT);
    }

    public boolean isProject() {
        // This check has the same null rule as isTenant.
        return this.tenantType.equals(TenantType.PROJECT);
    }
}
