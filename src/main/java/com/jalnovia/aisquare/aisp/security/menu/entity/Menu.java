/*
 * Maps a row of the aisp_auth_menu table: a node in a menu tree, linked upward by parentId and
 * ancestorPath, with display data (address, order, icon, status) and a permission code. resName is
 * carried alongside but is not stored in the table.
 */
package com.jalnovia.aisquare.aisp.security.menu.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 菜单
 */
@Data
@TableName("aisp_auth_menu")
@ApiModel(value = "Menu对象", description = "菜单")
public class Menu implements Serializable {

    /**
     * Fixed at 1L, so JDK-serialized menus still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment id; children store it as their parentId and as the last entry of their
     * ancestorPath.
     */
    @ApiModelProperty(value = "菜单id")
    @TableId(type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "菜单编码")
    private String code;

    @ApiModelProperty(value = "菜单名称")
    private String name;

    /**
     * Top-level menus have the root id (Constants.MENU_ROOT_ID) as parent.
     */
    @ApiModelProperty(value = "父菜单id")
    private Long parentId;

    /**
     * Comma-separated ids from the root down to the parent, e.g. "0,5,12".
     */
    @ApiModelProperty(value = "祖先路径")
    private String ancestorPath;

    @ApiModelProperty(value = "菜单类型")
    private Integer type;

    @ApiModelProperty(value = "菜单地址")
    private String address;

    @ApiModelProperty(value = "显示顺序")
    private Integer disOrder;

    /**
     * One of RecordStatus.ENABLE / RecordStatus.DISABLED.
     */
    @ApiModelProperty(value = "状态：1 启用，0 禁用")
    private Integer status;

    @ApiModelProperty(value = "图标")
    private String icon;

    @ApiModelProperty(value = "权限编码")
    private String permissionCode;

    @ApiModelProperty(value = "描述")
    private String description;

    /**
     * These audit fields repeat those of BaseEntity, because Menu does not extend it and declares
     * its own.
     */
    @ApiModelProperty(value = "创建人")
    private Long createUserId;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    /**
     * Not a column of the menu table; it stays null unless filled in from other data.
     */
    @ApiModelProperty(value = "资源名称")
    @TableField(exist = false)
    private String resName;
}
