/*
 * Declares a Feign HTTP client for resource authorizations. Each method maps to one request under
 * the "/auth-resource-id" prefix, and each reply comes back wrapped in ResponseVo. The authorize,
 * add and update calls send their argument as the request body, delete puts the id in the path,
 * and page and list turn AuthResourceIdQueryDto into query parameters. The interface holds no
 * state, so calls need no set order.
 */
package com.jalnovia.aisquare.aisp.security.authResource.service;

import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceIdAddDto;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceIdQueryDto;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceId;
import com.github.pagehelper.PageInfo;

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
 * The client is looked up by the name "AuthResourceIdCommonService", and the class-level prefix is
 * joined to each method path. For example, deleteById(5) is sent as POST
 * /auth-resource-id/delete/5, and page(dto) as GET /auth-resource-id/page with the DTO fields in
 * the query string.
 */
@FeignClient(name = "AuthResourceIdCommonService")
@Api(tags = "资源授权管理")
@RequestMapping("/auth-resource-id")
public interface AuthResourceIdCommonService {

    /**
     * 授权
     */
    @PostMapping("/authorize")
    ResponseVo<String> authorize(@RequestBody AuthResourceIdAddDto dto);

    /**
     * 添加数据
     */
    @PostMapping("/add")
    ResponseVo<String> save(@RequestBody AuthResourceId authResourceId);

    /**
     * 更新数据
     */
    @PostMapping("/update")
    ResponseVo<String> update(@RequestBody AuthResourceId authResourceId);

    /**
     * 删除数据
     */
    @PostMapping(value = "/delete/{id}")
    ResponseVo<String> deleteById(@PathVariable Long id);

    /**
     * 分页查询
     */
    @GetMapping(value = "/page")
    ResponseVo<PageInfo<AuthResourceId>> page(@SpringQueryMap AuthResourceIdQueryDto dto);

    /**
     * 列表查询
     */
    @GetMapping(value = "/list")
    ResponseVo<List<AuthResourceId>> list(@SpringQueryMap AuthResourceIdQueryDto dto);
}
