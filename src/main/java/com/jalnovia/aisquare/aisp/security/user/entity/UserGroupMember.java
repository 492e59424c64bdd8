/*
 * Maps one row of aisp_auth_user_group_member, linking one user to one user group; a user in
 * several groups takes several rows, and the id comes from the database's auto-increment.
 */
package com.jalnovia.aisquare.aisp.security.user.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * 用户组成员关系
 * </p>
 *
 */
@Data
@TableName("aisp_auth_user_group_member")
@ApiModel(value = "UserGroupMember对象", description = "用户组成员关系")
public class UserGroupMember implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键")
    @TableId(type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "用户组id")
    private Long userGroupId;

    @ApiModelProperty(value = "用户id")
    private Long userId;
}
