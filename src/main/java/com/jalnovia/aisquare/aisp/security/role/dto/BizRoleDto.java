/*
 * Groups a role with its menu ids, member user ids and per-resource isolation levels, so one
 * object can carry a whole business role with everything attached to it.
 */
package com.jalnovia.aisquare.aisp.security.role.dto;

import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 业务角色数据对象
 */
@Data
public class BizRoleDto {

    @ApiModelProperty("角色基本信息")
    private Role role;

    @ApiModelProperty("功能菜单列表")
    private List<Long> menuIds;

    @ApiModelProperty("角色成员列表")
    private List<Long> userIds;

    @ApiModelProperty("资源隔离级别")
    private List<ResourceAuthLevel> resourceAuthLevels;

}
