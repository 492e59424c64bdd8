/*
 * Answers permission and admin checks for the current request by asking a remote auth service
 * instead of deciding locally. Both remote checks read the caller's credential from the Spring
 * Security context and place it in an Authorization header, along with the thread's language from
 * LanguageHolder. Each then sends a GET to a path under AuthUtil.initAuthUrl() through the
 * injected RestTemplate and turns the returned ResponseVo into a boolean. Resource-type permission
 * lookups go straight to AuthUtil with no remote call.
 */
package com.jalnovia.aisquare.aisp.security.auth.service.impl;

import com.jalnovia.aisquare.aisp.common.basic.constants.Constants;
import com.jalnovia.aisquare.aisp.common.basic.utils.AuthUtil;
import com.jalnovia.aisquare.aisp.common.holder.LanguageHolder;
import com.jalnovia.aisquare.aisp.entity.auth.AuthPermission;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.auth.service.AuthPermissionService;

import java.util.Collections;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * AISP自定义权限注解验证接口
 */
@Service("aps")
public class AuthPermissionServiceImpl implements AuthPermissionService {
    private static final Logger log= LoggerFactory.getLogger(AuthPermissionServiceImpl.class);
    @Resource
    RestTemplate restTemplate;
    /**
     * 判断是否有权限的方法（由认证服务校验）
     */
    @Override
    public boolean hasPermission(String permissions) {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // The request must already be authenticated, and its principal must be a String or this
        // cast throws ClassCastException.
        String principal= (String) authentication.getPrincipal();
        HttpHeaders httpHeaders = new HttpHeaders();
        // The principal string is sent as the credential, whereas isAdmin sends the token value
        // from the request details.
        httpHeaders.set("Authorization", principal);
        httpHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // Both language headers carry the same value, taken from LanguageHolder for the current
        // thread.
        httpHeaders.put("Language", Collections.singletonList(LanguageHolder.getLanguage()));
        httpHeaders.put("Accept-Language", Collections.singletonList(LanguageHolder.getLanguage()));
        MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
        // The permission string is passed unchanged as the single form field named permissions.
        formData.add("permissions", permissions);
        ResponseEntity<ResponseVo> response = restTemplate.exchange(AuthUtil.initAuthUrl() + "/auth/hasPermission", HttpMethod.GET,new HttpEntity<>(formData, httpHeaders),ResponseVo.class);
        ResponseVo result = response.getBody();
        // Data is read only when the status equals Constants.SUCCESS_CODE; any other status makes
        // the method return false.
        if (Constants.SUCCESS_CODE.equals(result.getStatus())) {
            // The data is cast to Boolean and unboxed, so a successful reply must carry a boolean
            // payload.
            return (Boolean) result.getData();
        }
        return false;
    }

    /**
     * 判断是否是管理员（由认证服务校验）
     */
    @Override
    public boolean isAdmin() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // Both casts require an OAuth2Authentication whose details are
        // OAuth2AuthenticationDetails; any other Authentication type throws ClassCastException
        // here.
        OAuth2Authentication oAuth2Authentication = (OAuth2Authentication) authentication;
        OAuth2AuthenticationDetails details = (OAuth2AuthenticationDetails) oAuth2Authentication.getDetails();
        // The token value recorded in the request details becomes the Authorization header sent to
        // the auth service.
        String token = details.getTokenValue();
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.set("Authorization",token);
        httpHeaders.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        httpHeaders.put("Language", Collections.singletonList(LanguageHolder.getLanguage()));
        httpHeaders.put("Accept-Language", Collections.singletonList(LanguageHolder.getLanguage()));
        // The form body is left empty, so only the headers identify the caller.
        MultiValueMap<String, String> formData = new LinkedMultiValueMap<String, String>();
        ResponseEntity<ResponseVo> response = restTemplate.exchange(AuthUtil.initAuthUrl() + "/auth/isAdmin", HttpMethod.GET,new HttpEntity<>(formData, httpHeaders),ResponseVo.class);
        ResponseVo result = response.getBody();
        // This follows the same rule as hasPermission: the result is true only when the status is
        // success and the data is true.
        if (Constants.SUCCESS_CODE.equals(result.getStatus())) {
            return (Boolean) result.getData();
        }
        return false;
    }

    /**
     * 获取指定资源类型的权限信息
     */
    @Override
    public AuthPermission getAuthPermission(String sourceTypeCode) {
        // The lookup is delegated entirely to AuthUtil, with no request to the auth service.
        return AuthUtil.getAuthPermission(sourceTypeCode);
    }


}
