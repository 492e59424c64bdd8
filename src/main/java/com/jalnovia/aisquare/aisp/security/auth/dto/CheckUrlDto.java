package com.jalnovia.aisquare.aisp.security.auth.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 访问路径鉴权参数
 */
@Data
@ApiModel(value = "CheckUrlDto对象", description = "访问路径鉴权参数")
public class CheckUrlDto {

    /**
     * Compared with the address of the menus.
     */
    @ApiModelProperty(value = "访问路径")
    private String address;
}
