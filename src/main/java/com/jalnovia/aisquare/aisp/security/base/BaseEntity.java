package com.jalnovia.aisquare.aisp.security.base;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 权限实体公共字段：主键、创建/更新时间与创建人信息
 */
@Data
public class BaseEntity implements Serializable {

    /**
     * Serializable so that subclasses (such as the roles held in a user's token) keep these fields
     * under JDK serialization too.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the id on insert, so it is null on a new entity until it has been
     * saved.
     */
    @ApiModelProperty(value = "主键")
    @TableId(type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "创建人")
    private Long createUserId;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    /**
     * Holds the project id of the creator's profile when it has one (see
     * SecurityUtils.completeCreateInfo).
     */
    @ApiModelProperty(value = "创建租户/项目id")
    private Long createTenantId;

    @ApiModelProperty(value = "创建租户父id")
    private Long createFatherTenantId;

    @ApiModelProperty(value = "创建角色id")
    private Long createRoleId;

    /**
     * Display-only names: not columns, so they stay null unless filled in separately.
     */
    @ApiModelProperty(value = "创建租户/项目名称")
    @TableField(exist = false)
    private String createTenantName;

    @ApiModelProperty(value = "创建租户父名称")
    @TableField(exist = false)
    private String createFatherTenantName;

    /**
     * 补全更新信息：更新时间置为当前时间
     */
    public void completeUpdateInfo() {
        // Only the update time changes. The creation fields keep whatever values they already
        // hold, so calling this on an update cannot overwrite who created the row or when.
        this.updateTime = new Date();
    }
}
