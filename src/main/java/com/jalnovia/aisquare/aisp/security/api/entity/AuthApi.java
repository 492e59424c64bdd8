package com.jalnovia.aisquare.aisp.security.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * 系统平台已注册API
 * </p>
 *
 */
@Data
@TableName("aisp_auth_api")
@ApiModel(value = "AuthApi对象", description = "已注册API")
public class AuthApi implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Database-generated; null until the row is inserted.
     */
    @ApiModelProperty(value = "主键")
    @TableId(type = IdType.AUTO)
    private Long id;

    /**
     * Holds the mapping pattern as registered, placeholders included, not a concrete request path.
     */
    @ApiModelProperty(value = "api地址")
    private String url;

    /**
     * The request method name, e.g. "GET"; the text "null" when the mapping accepts any method.
     */
    @ApiModelProperty(value = "请求方式")
    private String type;

    /**
     * Rows from reloadApis always hold "auth".
     */
    @ApiModelProperty(value = "api所属模块")
    private String sourceModule;
}
