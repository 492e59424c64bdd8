/*
 * Feign client for the /auth-api endpoints: addAuthApis posts a list of AuthApi records as a JSON
 * body, and reloadApis posts with no body at all. Both return an Integer inside ResponseVo.
 */
package com.jalnovia.aisquare.aisp.security.api.service;

import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.api.entity.AuthApi;

import io.swagger.annotations.Api;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The name is the service id that Feign resolves to reach the remote endpoints.
 */
@FeignClient(name = "AuthApiCommonService")
@Api(tags = "api管理")
@RequestMapping("/auth-api")
public interface AuthApiCommonService {

    @PostMapping("addAuthApis")
    ResponseVo<Integer> addAuthApis(@RequestBody List<AuthApi> authApis);

    @PostMapping("reloadApis")
    ResponseVo<Integer> reloadApis();


}
