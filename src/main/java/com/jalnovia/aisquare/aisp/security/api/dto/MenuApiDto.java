/*
 * Links a menu id to an api that is located by its url and owning module rather than by the api's
 * database id.
 */
package com.jalnovia.aisquare.aisp.security.api.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 菜单/api关联类：按url和所属模块定位api
 *
 */
@Data
@ApiModel(value = "MenuApiDto对象", description = "菜单与api关联")
public class MenuApiDto {

    /**
     * The menu to which the located api is attached.
     */
    @ApiModelProperty(value = "菜单id")
    private Long menuId;

    @ApiModelProperty(value = "api地址")
    private String url;

    /**
     * Matched against AuthApi.sourceModule.
     */
    @ApiModelProperty(value = "api所属模块")
    private String moduleName;
}
