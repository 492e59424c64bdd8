package com.jalnovia.aisquare.aisp.security.role.dto;

import lombok.Data;

/**
 * 更新角色通知参数模型类
 */
@Data
public class UpdateRoleMsgDto {

    /**
     * 角色更新key
     */
    private String modifyMode;

    /**
     * 角色Id
     */
    private Long roleId;
}
