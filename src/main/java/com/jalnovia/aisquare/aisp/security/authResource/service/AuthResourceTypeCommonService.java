/*
 * Declares a Feign HTTP client for resource types under the "/auth-resource-type" prefix. Add and
 * update send an AuthResourceType as the request body, delete puts the id in the path, and page
 * and list turn AuthResourceTypeQueryDto into query parameters. Unlike the other replies, page is
 * declared as Object, so callers convert the decoded body themselves.
 */
package com.jalnovia.aisquare.aisp.security.authResource.service;

import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceTypeQueryDto;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceType;

import io.swagger.annotations.Api;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * It shares the Swagger tag of the resource-id client, so both are listed in one group. For
 * example, list(dto) is sent as GET /auth-resource-type/list.
 */
@FeignClient(name = "AuthResourceTypeCommonService")
@Api(tags = "资源授权管理")
@RequestMapping("/auth-resource-type")
public interface AuthResourceTypeCommonService {

    /**
     * 添加数据
     */
    @PostMapping("/add")
    ResponseVo<String> save(@RequestBody AuthResourceType authResourceType);

    /**
     * 更新数据
     */
    @PostMapping("/update")
    ResponseVo<String> update(@RequestBody AuthResourceType authResourceType);

    /**
     * 删除数据
     */
    @PostMapping(value = "/delete/{id}")
    ResponseVo<String> deleteById(@PathVariable Long id);

    /**
     * 分页查询
     */
    @GetMapping(value = "/page")
    Object page(@SpringQueryMap AuthResourceTypeQueryDto dto);

    /**
     * 列表查询
     */
    @GetMapping(value = "/list")
    ResponseVo<List<AuthResourceType>> list(@SpringQueryMap AuthResourceTypeQueryDto dto);
}
