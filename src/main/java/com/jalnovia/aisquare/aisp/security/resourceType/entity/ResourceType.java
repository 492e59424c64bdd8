/*
 * Maps one row of the aisp_resource_type table through MyBatis-Plus, with Lombok generating the
 * getters, setters, equals, hashCode and toString. It is also the request body the resource-type
 * client sends.
 */
package com.jalnovia.aisquare.aisp.security.resourceType.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Chained setters return this, so calls can be strung together, e.g. new
 * ResourceType().setId(1L).setResourceTypeName(name).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("aisp_resource_type")
@ApiModel(value="资源类型对象", description="")
public class ResourceType implements Serializable {

    private static final long serialVersionUID = 1L;
	
    @ApiModelProperty("资源类型id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("资源类型编码")
    private String resourceTypeCode;

    @ApiModelProperty("资源类型名称")
    private String resourceTypeName;

    @ApiModelProperty("资源类型描述")
    private String description;
    
    /**
     * Being a primitive int, it reads 0 when never set, and with exist = false MyBatis-Plus
     * neither writes it to nor reads it from the table.
     */
    @TableField(exist = false)
    @ApiModelProperty("默认权限级别")
    private int defaultAuthLevel;
    
    @TableField(exist = false)
    @ApiModelProperty("默认权限级别")
    private String defaultAuthLevelName;

    
}
