/*
 * Maps a row of aisp_auth_user through MyBatis-Plus, adding account, profile and contact fields to
 * those inherited from BaseEntity. Lombok builds the accessors; because callSuper is false, equals
 * and hashCode compare only the fields declared here, so two users differing only in BaseEntity
 * fields compare equal.
 */
package com.jalnovia.aisquare.aisp.security.user.entity;

import com.jalnovia.aisquare.aisp.security.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 用户
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("aisp_auth_user")
@ApiModel(value = "User对象", description = "用户")
public class User extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The login name; AuthUserDetails returns it as the username.
     */
    @ApiModelProperty(value = "登录账号")
    private String account;

    @ApiModelProperty(value = "用户名称")
    private String userName;

    /**
     * Stored encoded; the user cache keeps it too, since updates and login read it from there.
     */
    @ApiModelProperty(value = "密码")
    private String password;

    @ApiModelProperty(value = "公司")
    private String company;

    @ApiModelProperty(value = "部门")
    private String department;

    @ApiModelProperty(value = "邮箱")
    private String email;

    @ApiModelProperty(value = "手机号")
    private String phoneNum;

    @ApiModelProperty(value = "性别")
    private Integer gender;

    @ApiModelProperty(value = "年龄")
    private Integer age;

    @ApiModelProperty(value = "身份证号")
    private String idCard;

    @ApiModelProperty(value = "描述")
    private String description;
}
