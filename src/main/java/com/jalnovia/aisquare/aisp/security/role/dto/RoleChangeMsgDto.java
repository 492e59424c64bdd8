/*
 * Message body naming one role and whether it was added, changed or deleted; it is Serializable
 * with a fixed serialVersionUID so it can travel as a queued notification.
 */
package com.jalnovia.aisquare.aisp.security.role.dto;

import com.jalnovia.aisquare.aisp.security.role.entity.Role;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 角色变更通知消息（4A同步）
 */
@Data
public class RoleChangeMsgDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("变更的角色")
    private Role role;

    /**
     * "add", "change" or "delete" (see ModifyMode).
     */
    @ApiModelProperty("变更方式")
    private String modifyMode;

}
