/*
 * User record from the auth permission system, with a text userId and an Integer status. Lombok's
 * @Data gives it accessors, equals and hashCode over all of its fields.
 */
package com.jalnovia.aisquare.aisp.entity.auth;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户信息（对应auth权限系统）
 */
@Data
public class AuthUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private String userId;

    @ApiModelProperty("用户名称")
    private String userName;

    @ApiModelProperty("登录账号")
    private String account;

    @ApiModelProperty("手机号")
    private String phoneNum;

    @ApiModelProperty("性别")
    private Integer gender;

    /**
     * An Integer here, unlike the text status of AuthRoleInfo.
     */
    @ApiModelProperty("状态：1 有效")
    private Integer status;

    /**
     * The record keeps only a creation time and has no update time.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "创建时间")
    private Date createdTime;

    @ApiModelProperty("描述")
    private String description;
}
