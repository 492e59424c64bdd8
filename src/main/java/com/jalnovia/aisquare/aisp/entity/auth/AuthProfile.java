/*
 * Session snapshot of who is acting and in which scope, which AuthUtil parses from the Profile
 * header or reads from Redis. The three is-operation checks work out the scope from which of
 * tenantId and projectId are set. Both Jackson and fastjson leave these checks out of serialized
 * output, so they never appear as JSON fields.
 */
package com.jalnovia.aisquare.aisp.entity.auth;

import com.alibaba.fastjson2.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 当前登录会话信息：用户、当前角色及所选租户/项目
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AuthProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("用户名称")
    private String userName;

    @ApiModelProperty("当前角色id")
    private Long roleId;

    @ApiModelProperty("当前角色名称")
    private String roleName;

    /**
     * When a project is chosen this holds the project's father tenant.
     */
    @ApiModelProperty("租户id")
    private Long tenantId;

    @ApiModelProperty("租户名称")
    private String tenantName;

    @ApiModelProperty("项目id")
    private Long projectId;

    @ApiModelProperty("项目名称")
    private String projectName;

    /**
     * 平台级操作：未选租户和项目
     */
    @JsonIgnore
    @JSONField(serialize = false)
    public boolean isPlatformOperation() {
        // Example: tenantId 5 with projectId null is tenant level, both null is platform level,
        // and any projectId is project level whatever the tenant, so exactly one of the three
        // checks is true.
        return tenantId == null && projectId == null;
    }

    /**
     * 租户级操作：已选租户，未选项目
     */
    @JsonIgnore
    @JSONField(serialize = false)
    public boolean isTenantOperation() {
        return tenantId != null && projectId == null;
    }

    /**
     * 项目级操作：已选项目
     */
    @JsonIgnore
    @JSONField(serialize = false)
    public boolean isProjectOperation() {
        return projectId != null;
    }
}
