package com.jalnovia.aisquare.aisp.security.role.dto;

import com.jalnovia.aisquare.aisp.security.role.entity.Role;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 角色用户变更通知消息（4A同步）
 * <p>
 * A full replacement sets oldUserIds and newUserIds; an addition sets only addUserIds; a removal
 * sets only deleteUserIds.
 */
@Data
public class RoleUserChangeMsgDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * In this service, roles holds several entries only when members are removed from several
     * roles at once. Every other message carries a single role.
     */
    @ApiModelProperty("变更的角色列表")
    private List<Role> roles;

    @ApiModelProperty("变更前的角色成员")
    private List<Long> oldUserIds;

    @ApiModelProperty("变更后的角色成员")
    private List<Long> newUserIds;

    @ApiModelProperty("新增的角色成员")
    private List<Long> addUserIds;

    @ApiModelProperty("移除的角色成员")
    private List<Long> deleteUserIds;

}
