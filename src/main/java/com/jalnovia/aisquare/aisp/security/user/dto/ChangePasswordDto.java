/*
 * Request body for changing one user's password, carrying the user id with the old and the new
 * password as encoded strings.
 */
package com.jalnovia.aisquare.aisp.security.user.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 修改密码参数
 */
@Data
@ApiModel(value = "ChangePasswordDto对象", description = "修改密码参数")
public class ChangePasswordDto {

    @ApiModelProperty("用户id")
    private Long userId;

    /**
     * Sent Base64 encoded, like newPassword.
     */
    @ApiModelProperty("原密码（Base64编码）")
    private String oldPassword;

    @ApiModelProperty("新密码（Base64编码）")
    private String newPassword;
}
