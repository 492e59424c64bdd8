/*
 * Declares a remote HTTP client for the user service, covering create, update, delete and detail
 * by id, paged and unpaged search, and password reset and change. Every call returns a ResponseVo
 * wrapper. Writes send a User or a DTO as the request body, while searches flatten a UserQueryDto
 * into query parameters. The methods share no state and need no call order.
 */
package com.jalnovia.aisquare.aisp.security.user.service;

import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.user.dto.ChangePasswordDto;
import com.jalnovia.aisquare.aisp.security.user.dto.UserQueryDto;
import com.jalnovia.aisquare.aisp.security.user.entity.User;
import com.jalnovia.aisquare.aisp.security.user.vo.UserDetailVo;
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
 * Spring Cloud OpenFeign builds an HTTP client proxy from this interface, and the class-level
 * /user mapping prefixes each method path.
 */
@FeignClient(name = "UserCommonService")
@RequestMapping("/user")
@Api(tags = "用户管理")
public interface UserCommonService {
    @PostMapping(value = "/add")
    ResponseVo<Long> save(@RequestBody User user);

    @PostMapping(value = "/update")
    ResponseVo<String> update(@RequestBody User user);

    @PostMapping(value = "/delete/{id}")
    ResponseVo<String> deleteById(@PathVariable Long id);

    @GetMapping(value = "/detail/{id}")
    ResponseVo<UserDetailVo> detail(@PathVariable Long id);

    @GetMapping(value = "/page")
    ResponseVo<PageInfo<User>> page(@SpringQueryMap UserQueryDto query);

    @GetMapping(value = "/list")
    ResponseVo<List<User>> list(@SpringQueryMap UserQueryDto query);

    @PostMapping(value = "resetPassword")
    ResponseVo<String> resetPassword(Long userId);

    @PostMapping(value = "/changePassword")
    ResponseVo<Boolean> changePassword(@RequestBody ChangePasswordDto dto);
}
