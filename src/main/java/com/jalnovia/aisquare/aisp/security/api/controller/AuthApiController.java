/*
 * Rebuilds the registered-API table from the running application's request mappings. reloadApis
 * reads every handler mapping Spring MVC knows and expands each one into AuthApi rows per url
 * pattern and HTTP method, tagged with module "auth". It hands that list to
 * IAuthApiService.addAuthApis, which stores only rows not yet present. addAuthApis sends lists
 * supplied by callers down the same storage path.
 */
package com.jalnovia.aisquare.aisp.security.api.controller;

import com.jalnovia.aisquare.aisp.database.base.controller.BasicController;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.api.entity.AuthApi;
import com.jalnovia.aisquare.aisp.security.api.mapper.AuthApiMapper;
import com.jalnovia.aisquare.aisp.security.api.service.AuthApiCommonService;
import com.jalnovia.aisquare.aisp.security.api.service.IAuthApiService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * 系统平台已注册API信息
 *
 */
@Slf4j
@RestController
public class AuthApiController extends BasicController<AuthApiMapper, AuthApi>
        implements AuthApiCommonService {

    @Resource
    private IAuthApiService authApiService;
    @Resource
    WebApplicationContext applicationContext;

    /**
     * Runs after injection, so authApiService is already set when it is copied into the base
     * class's service field.
     */
    @PostConstruct
    private void init() {
        super.service = authApiService;
    }

    /**
     * 扫描已注册的APIs，然后更新数据库api表
     */
    @Override
    public ResponseVo<Integer> reloadApis() {
        // Looked up by bean name from the web context rather than injected; the cast expects that
        // bean to be Spring MVC's RequestMappingHandlerMapping.
        RequestMappingHandlerMapping mapping = (RequestMappingHandlerMapping) applicationContext.getBean("requestMappingHandlerMapping");
        //获取url和类和方法的对应信息
        Map<RequestMappingInfo, HandlerMethod> handlerMethods = mapping.getHandlerMethods();
        List<AuthApi> authApis = new ArrayList<>();
        for (RequestMappingInfo requestMappingInfo : handlerMethods.keySet()) {

            Set<String> patterns = requestMappingInfo.getPatternsCondition().getPatterns();
            Set<RequestMethod> methods = requestMappingInfo.getMethodsCondition().getMethods();

            // Patterns and methods multiply: a mapping with patterns /a and /b and methods GET and
            // POST yields four rows.
            for (String url : patterns) {
                // One row per declared HTTP method; a mapping with no method condition accepts any
                // method and is stored with the literal type "null".
                for (RequestMethod method : methods.isEmpty() ? Collections.<RequestMethod>singleton(null) : methods) {
                    AuthApi authApi = new AuthApi();
                    authApi.setType(method == null ? "null" : method.name());
                    authApi.setUrl(url);
                    authApi.setSourceModule("auth");

                    authApis.add(authApi);
                }
            }

        }


        // The count returned is of rows actually inserted, so a repeat reload with no new
        // endpoints reports 0.
        return  success(authApiService.addAuthApis(authApis));
    }

    @Override
    public ResponseVo<Integer> addAuthApis(List<AuthApi> authApis) {
        // Deduplication and skipping of already stored rows happen in the service, not here.
        return success(authApiService.addAuthApis(authApis));
    }

}
