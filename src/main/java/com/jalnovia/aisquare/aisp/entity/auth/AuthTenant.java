/*
 * Tenant record that forms a tree. A node is linked to its parent by fatherTenantId and holds its
 * subtenants in children. tenantType is compared with the enum ids to tell a tenant from a
 * project. The two type checks are hidden from JSON output.
 */
package com.jalnovia.aisquare.aisp.entity.auth;

import com.alibaba.fastjson2.annotation.JSONField;
import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthTenantTypeEnum;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 *
 * @Description  租户（对应auth权限系统）
 */
@Data
public class AuthTenant implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("租户/子租户（项目）名称（英文）")
    private Long id;

    @ApiModelProperty("子租户父id，根租户父id为NULL")
    private Long fatherTenantId;

    @ApiModelProperty("租户/子租户（项目）名称（中文）")
    private String tenantName;

    @ApiModelProperty("租户使用实体名称")
    private String tenantHolderName;

    @ApiModelProperty("备注")
    private String tenantRemarks;

    @ApiModelProperty("租户类型：0 ：租户，1:项目")
    private Integer tenantType;

    /**
     * Jackson writes and reads these Dates as text in this pattern, not as epoch numbers.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

    @ApiModelProperty(value = "创建人")
    private Long createUserId;

    /**
     * Recursive list, so serializing a root also writes every nested subtenant.
     */
    @ApiModelProperty("子租户")
    private List<AuthTenant> children;

    @ApiModelProperty("子租户父id，根租户父id为NULL")
    private String fatherTenantName;

    /**
     * True only for a positive parent id, so null, 0 or a negative id all mean a root. For
     * example, 5 gives true and 0 gives false.
     */
    public boolean hasFatherTenant(){
        return fatherTenantId!=null&&fatherTenantId>0;
    }

    /**
     * Hidden from both Jackson and fastjson so the derived flag is not emitted as a property.
     * tenantType must be non-null, because equals is called on it.
     */
    @JsonIgnore
    @JSONField(serialize = false)
    public boolean isTenant(){
        return tenantType.equals(AuthTenantTypeEnum.TENANT.getTypeId());
    }

    @JsonIgnore
    @JSONField(serialize = false)
    public boolean isProject(){
        return tenantType.equals(AuthTenantTypeEnum.PROJECT.getTypeId());
    }
}
