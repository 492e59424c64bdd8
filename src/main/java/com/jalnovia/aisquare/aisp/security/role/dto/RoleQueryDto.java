package com.jalnovia.aisquare.aisp.security.role.dto;

import lombok.Data;

/**
 * 角色查询参数对象
 */
@Data
public class RoleQueryDto {

    /**
     * 查询关键字
     */
    private String searchValue;

    /**
     * 是否查所有角色
     */
    private boolean all;

}
