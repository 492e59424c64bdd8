/*
 * Feign client for role types under /roleType, covering an update from RoleTypeEditDto, a lookup
 * of one RoleType by id, and a list with no filters. Only detail declares a typed ResponseVo.
 * update and list return Object, so callers must inspect or cast whatever the decoder produces.
 */
package com.jalnovia.aisquare.aisp.security.role.service;

import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleTypeEditDto;
import com.jalnovia.aisquare.aisp.security.role.entity.RoleType;

import io.swagger.annotations.Api;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/roleType")
@FeignClient(name = "RoleTypeCommonService")
@Api(tags = "角色类型管理")
public interface RoleTypeCommonService {
    
    @PostMapping("/update")
    Object update(@RequestBody RoleTypeEditDto roleTypeEditDto);

    @GetMapping("/detail/{id}")
    ResponseVo<RoleType> detail(@PathVariable Long id);

    @GetMapping("/list")
    Object list();
}
