/*
 * Query carrying the ids of checked menus for the checked-menu tree request.
 */
package com.jalnovia.aisquare.aisp.security.menu.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class CheckedMenuQueryDto {

    @ApiModelProperty(value = "选中的菜单")
    private List<Long> menuIds;

}
