/*
 * Maps one row of the aisp_auth_menu_api table, linking a menu to a registered api by their ids;
 * Lombok generates the builder and both constructors.
 */
package com.jalnovia.aisquare.aisp.security.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 菜单和API关联关系
 * </p>
 *
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("aisp_auth_menu_api")
@ApiModel(value = "AuthMenuApi对象", description = "菜单和API关联关系")
public class AuthMenuApi implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key assigned by the database on insert.
     */
    @ApiModelProperty(value = "主键")
    @TableId(type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "菜单id")
    private Long menuId;

    /**
     * Id of an AuthApi row, paired with menuId.
     */
    @ApiModelProperty(value = "api id")
    private Long apiId;
}
