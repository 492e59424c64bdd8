/*
 * Holds one resource type as a MyBatis-Plus row, with Lombok generating accessors, equals,
 * hashCode and toString; the two default-permission fields travel with it but are not stored as
 * columns.
 */
package com.jalnovia.aisquare.aisp.security.resourceType.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

@Data
public class ResourceTypeEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns this id on insert (auto-increment), so it is null on a new object until
	 * saved.
	 */
	@ApiModelProperty(value = "资源类型id")
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	@ApiModelProperty(value = "资源类型编码")
	private String resourceTypeCode;

	@ApiModelProperty(value = "资源类型名称")
	private String resourceTypeName;

	@ApiModelProperty(value = "资源类型描述")
	private String description;

	/**
	 * Not a column and a primitive int, so it reads 0 whenever nothing sets it.
	 */
	@TableField(exist = false)
	@ApiModelProperty(value = "默认权限级别")
	private int defaultAuthLevel;

	@TableField(exist = false)
	@ApiModelProperty(value = "默认权限级别")
	private String defaultAuthLevelName;
}
