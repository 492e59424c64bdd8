/*
 * Feign client for the /auth-menu-api endpoints, which link menus to APIs. One call reads the APIs
 * of a menu. Two calls write links, either as a whole list of API ids for a menu or as a single
 * MenuApiDto. Each reply comes wrapped in ResponseVo.
 */
package com.jalnovia.aisquare.aisp.security.api.service;

import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.api.dto.MenuApiAddDto;
import com.jalnovia.aisquare.aisp.security.api.dto.MenuApiDto;
import com.jalnovia.aisquare.aisp.security.api.entity.AuthApi;

import io.swagger.annotations.Api;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "AuthMenuApiCommonService")
@Api(tags = "api管理")
@RequestMapping("/auth-menu-api")
public interface AuthMenuApiCommonService {

    /**
     * menuId goes in the query string, and the reply is the full AuthApi records, not just their
     * ids.
     */
    @GetMapping("getApisByMenuId")
    ResponseVo<List<AuthApi>> getApisByMenuId(@RequestParam Long menuId);

    /**
     * The menu id and its API id list travel together as one JSON body from MenuApiAddDto.
     */
    @PostMapping("batchUpdate")
    ResponseVo<String> batchUpdate(@RequestBody MenuApiAddDto menuApiAddDto);

    /**
     * Writes one link from a MenuApiDto body and gets a Long back in the wrapper.
     */
    @PostMapping("updateMenuApi")
    ResponseVo<Long> updateMenuApi(@RequestBody MenuApiDto menuApiDto);


}
