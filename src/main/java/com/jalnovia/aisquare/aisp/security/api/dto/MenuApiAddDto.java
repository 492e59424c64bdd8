/*
 * Request body that pairs one menu id with the API ids linked to it.
 */
package com.jalnovia.aisquare.aisp.security.api.dto;

import lombok.Data;

import java.util.List;

/**
 * 菜单/api关联类
 *
 */
@Data
public class MenuApiAddDto {

    Long menuId;

    List<Long> apiIds;
}
