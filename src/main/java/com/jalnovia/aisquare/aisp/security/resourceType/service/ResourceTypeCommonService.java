/*
 * Declares an OpenFeign client named ResourceTypeCommonService that turns each method call into an
 * HTTP request under /resource-type and returns the remote answer wrapped in ResponseVo.
 */
package com.jalnovia.aisquare.aisp.security.resourceType.service;

import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.resourceType.dto.ResourceTypeQueryDto;
import com.jalnovia.aisquare.aisp.security.resourceType.entity.ResourceType;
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
*类功能描述: 资源类型公共服务接口定义
*/
@FeignClient(
		name = "ResourceTypeCommonService"
)
@RequestMapping("/resource-type")
@Api(tags = "资源类型管理")
public interface ResourceTypeCommonService {

    /**
     * Both save and update send the whole ResourceType as the request body.
     */
    @PostMapping("/add")
    ResponseVo<Boolean> save(@RequestBody ResourceType resourceType);

    @PostMapping("/update")
    ResponseVo<Boolean> update(@RequestBody ResourceType resourceType);

    /**
     * The id travels in the path, e.g. deleteById(7L) posts to /resource-type/delete/7, and the
     * delete is sent as a POST.
     */
    @PostMapping("/delete/{id}")
    ResponseVo<Boolean> deleteById(@PathVariable Long id);

    @GetMapping("/page")
    ResponseVo<PageInfo<ResourceType>> page(@SpringQueryMap ResourceTypeQueryDto queryDto);

    @GetMapping("/list")
    ResponseVo<List<ResourceType>> list(@SpringQueryMap ResourceTypeQueryDto queryDto);
}
