/*
 * Lombok-built bean carrying resource ids with user, role, tenant, project and data type, usable
 * by builder or either constructor.
 */
package com.jalnovia.aisquare.aisp.entity.auth;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Api(value = "权限")
public class AuthPermission implements Serializable {
    @ApiModelProperty(value = "资源id")
    private List<String> resIds;
    @ApiModelProperty(value = "用户")
    private String userId;
    @ApiModelProperty(value = "角色")
    private String roleId;
    @ApiModelProperty(value = "租户")
    private String tenantId;
    @ApiModelProperty(value = "项目")
    private String projectId;
    @ApiModelProperty(value = "数据类型")
    private String dataType;

    /**
     * Lombok keeps this hand-written getter, and the three below follow the same rule. The literal
     * text "null" is returned as an empty string, while a real null stays null. dataType has no
     * such getter, so "null" passes through unchanged there.
     */
    public String getUserId() {
        if("null".equals(userId)){
            return "";
        }
        return userId;
    }

    public String getRoleId() {
        if("null".equals(roleId)){
            return "";
        }
        return roleId;
    }

    public String getTenantId() {
        if("null".equals(tenantId)){
            return "";
        }
        return tenantId;
    }

    public String getProjectId() {
        if("null".equals(projectId)){
            return "";
        }
        return projectId;
    }

}
