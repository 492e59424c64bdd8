package com.jalnovia.aisquare.aisp.security.role.dto;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 角色成员参数对象
 */
@Data
public class RoleMemberDto {

    /**
     * The user ids replace all current members of the role.
     */
    @ApiModelProperty("角色Id")
    private Long roleId;

    /**
     * The previous members are read before the replacement and sent together with these in the 4A
     * message.
     */
    @ApiModelProperty("角色成员列表")
    private List<Long> userIds;

}
