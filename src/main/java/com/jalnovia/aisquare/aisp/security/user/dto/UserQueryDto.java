/*
 * Holds the filter criteria for user page and list searches, which the Feign client turns into
 * query parameters; Lombok generates its accessors.
 */
package com.jalnovia.aisquare.aisp.security.user.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class UserQueryDto {
    private String searchValue;
    private List<Long> userIds;
    @ApiModelProperty("用户账号列表")
    private List<String> userAccounts;
    @ApiModelProperty("用于手动指定查询哪个项目下用户列表")
    private Long tenantId;
    @ApiModelProperty("用于手动指定查询哪个租户下用户列表")
    private Long projectId;
    /**
     * Primitive, so it is false whenever the caller does not set it.
     */
    private boolean all;
}
