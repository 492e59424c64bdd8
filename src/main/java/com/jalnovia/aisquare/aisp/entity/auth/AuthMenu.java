/*
 * Serializable menu record with a parent id, an ancestor path and an optional children list, which
 * together let flat rows be arranged into a menu tree. Lombok's @Data generates equals and
 * hashCode over every field, children included, so comparing two menus also compares their whole
 * subtrees. Both dates are read and written by Jackson in one fixed pattern.
 */
package com.jalnovia.aisquare.aisp.entity.auth;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 *
 * @Description  菜单（对应auth权限系统）
 */
@Data
public class AuthMenu implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("菜单id")
    private Long id;

    @ApiModelProperty("菜单编码")
    private String code;

    @ApiModelProperty("菜单名称")
    private String name;

    @ApiModelProperty("父菜单id")
    private Long parentId;

    @ApiModelProperty("祖先路径，逗号分隔")
    private String ancestorPath;

    @ApiModelProperty("菜单类型")
    private Integer type;

    @ApiModelProperty("菜单地址")
    private String address;

    @ApiModelProperty("显示顺序")
    private Integer disOrder;

    /**
     * Compare this against RecordStatus.ENABLE and RecordStatus.DISABLED with equals.
     */
    @ApiModelProperty("状态：1 启用，0 禁用")
    private Integer status;

    @ApiModelProperty("图标")
    private String icon;

    @ApiModelProperty("权限编码")
    private String permissionCode;

    @ApiModelProperty("描述")
    private String description;

    @ApiModelProperty(value = "创建人")
    private Long createUserId;

    /**
     * No time zone is given here, so the ObjectMapper's configured zone is used when formatting
     * and parsing.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

    @ApiModelProperty("资源名称")
    private String resName;

    /**
     * Filled when the menus are arranged into a tree; null on a flat list.
     */
    @ApiModelProperty("子菜单")
    private List<AuthMenu> children;
}
