/*
 * Pairs a single role id with the list of resource isolation levels that go with that role.
 */
package com.jalnovia.aisquare.aisp.security.role.dto;

import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 角色权限级别参数对象
 */
@Data
public class RoleAuthLevelDto {

    @ApiModelProperty("角色Id")
    private Long roleId;

    @ApiModelProperty("资源隔离级别")
    private List<ResourceAuthLevel> resourceAuthLevels;

}
