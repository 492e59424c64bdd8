/*
 * Gives static access to the caller's credentials and session for the current request. It takes
 * the access token from headers or a query parameter, reads the session profile from a Profile
 * header or from Redis, and calls the auth service's user-info endpoint. As a Spring bean, its
 * setters copy settings and the application context into static fields, and the static methods use
 * whatever those setters last wrote, or the field defaults before that. getAuthProfile tries
 * getAuthProfileFromHeader first and getToken second. The class also holds the inner service token
 * and checks a fixed third-party key.
 */
package com.jalnovia.aisquare.aisp.common.basic.utils;

import static org.apache.commons.lang3.StringUtils.trimToNull;

import com.jalnovia.aisquare.aisp.common.basic.constants.AispCloudConstants;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.entity.auth.AuthUserDetailInfo;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.redis.service.IRedisService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * <li>Title：aisp</li>
 * <li>FILE_NAME: AuthUtil.java </li>
 * <li>Description: 当前请求的认证信息工具</li>
 */
@Component
public class AuthUtil implements ApplicationContextAware {

    private static final Logger log = LoggerFactory.getLogger(AuthUtil.class);

    /** 请求参数中的token名称 */
    private static final String ACCESS_TOKEN_PARAM = "access_token";

    /** 获取用户信息的接口路径 */
    private static final String USER_INFO_PATH = "/auth/user/info";

    /**
     * Static so the static helpers can reach the Redis service; it stays null until Spring builds
     * this bean, and the profile lookup then finds nothing in Redis.
     */
    private static ApplicationContext applicationContext;

    /** 认证服务地址，默认为本服务 */
    private static String authServerUrl = "http://127.0.0.1:8080";

    /**
     * With no auth.inner.token setting this is a random value made once at start-up, so no token
     * sent by a client can match it.
     */
    private static String innerToken = UUID.randomUUID().toString();

    /** 第三方固定访问密钥，未配置时不接受任何token */
    private static String secretKey;

    /**
     * One client shared by every user-info call and built when the class loads.
     */
    private static final RestTemplate REST_TEMPLATE = createRestTemplate();

    @Value("${auth.server.url:http://127.0.0.1:${server.port:8080}${server.servlet.context-path:}}")
    public void setAuthServerUrlValue(String authServerUrl) {
        if (StringUtils.isNotEmpty(authServerUrl)) {
            AuthUtil.authServerUrl = authServerUrl.trim();
        }
    }

    /**
     * Only a non-blank setting replaces the random start-up value.
     */
    @Value("${auth.inner.token:}")
    public void setInnerTokenValue(String innerToken) {
        if (innerToken != null && !innerToken.trim().isEmpty()) {
            AuthUtil.innerToken = innerToken.trim();
        }
    }

    /**
     * A blank setting trims to the empty string, which checkSecretKeyForCQ treats the same as
     * having no key configured.
     */
    @Value("${auth.secret.key:}")
    public void setSecretKeyValue(String secretKey) {
        AuthUtil.secretKey = secretKey == null ? null : secretKey.trim();
    }

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        AuthUtil.applicationContext = context;
    }

    /**
     * 获取当前请求的access token：Authorization头（去掉Bearer前缀），其次X-Authorization头，
     * 最后请求参数access_token；不在请求中或没有token时返回null
     */
    public static String getToken() {
        HttpServletRequest request = getRequest();
        if (request == null) {
            return null;
        }
        // An Authorization header of another scheme, such as Basic client credentials, is not an
        // access token, so the next source is tried.
        String authorization = request.getHeader(AispCloudConstants.AUTHORIZATION);
        // The prefix match ignores case; a header holding only the prefix and spaces trims to null
        // and falls through to X-Authorization.
        if (hasBearerPrefix(authorization)) {
            String token = trimToNull(authorization.substring(AispCloudConstants.BEARER.length()));
            if (token != null) {
                return token;
            }
        }
        String xAuthorization = trimToNull(request.getHeader(AispCloudConstants.X_AUTHORIZATION));
        if (xAuthorization != null) {
            // Unlike Authorization, X-Authorization is accepted with or without the prefix, and a
            // value that is only the prefix returns null here without trying the query parameter.
            return hasBearerPrefix(xAuthorization)
                    ? trimToNull(xAuthorization.substring(AispCloudConstants.BEARER.length()))
                    : xAuthorization;
        }
        return trimToNull(request.getParameter(ACCESS_TOKEN_PARAM));
    }

    /**
     * 获取当前请求的Refresh-Token头；不在请求中或没有时返回null
     */
    public static String getRefreshToken() {
        HttpServletRequest request = getRequest();
        if (request == null) {
            return null;
        }
        return trimToNull(request.getHeader(AispCloudConstants.REFRESH_TOKEN));
    }

    /**
     * 从Profile请求头中解析会话信息（JSON，可经过URL编码）；没有或无法解析时返回null
     */
    public static AuthProfile getAuthProfileFromHeader() {
        HttpServletRequest request = getRequest();
        if (request == null) {
            return null;
        }
        String profile = trimToNull(request.getHeader(AispCloudConstants.PROFILE));
        if (profile == null) {
            return null;
        }
        try {
            // Plain JSON starts with a brace; anything else is taken as URL-encoded JSON.
            String json = profile.startsWith("{") ? profile : URLDecoder.decode(profile, StandardCharsets.UTF_8.name());
            return JSON.parseObject(json, AuthProfile.class);
        } catch (Exception e) {
            // Any decode or parse error, such as a stray % sequence, is treated as no header, so
            // getAuthProfile then tries Redis.
            log.warn("Profile请求头解析失败：{}", e.getMessage());
            return null;
        }
    }

    /**
     * 获取当前会话信息：优先取Profile请求头，其次取Redis中按当前token缓存的会话；都没有时返回null
     */
    public static AuthProfile getAuthProfile() {
        AuthProfile authProfile = getAuthProfileFromHeader();
        if (authProfile != null) {
            return authProfile;
        }
        String token = getToken();
        // Without a token there is no cache key, and without the context the Redis bean cannot be
        // looked up.
        if (token == null || applicationContext == null) {
            return null;
        }
        // The bean is fetched by name from the context on each call, not injected.
        IRedisService redisService = applicationContext.getBean("redisService", IRedisService.class);
        Object cached = redisService.getObject(AispCloudConstants.USER_PROFILE_PREFIX + token);
        // Nothing under the key, or an object of another type, gives null.
        return cached instanceof AuthProfile ? (AuthProfile) cached : null;
    }

    /**
     * 通过认证服务的 /auth/user/info 接口获取token对应的用户及角色信息
     *
     * @param token access token
     * @return 用户信息；token为空、接口调用失败或返回失败时返回null
     */
    public static AuthUserDetailInfo getUserLoginDetailNew(String token) {
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        // The token is passed as a URI template variable, so encode() percent-encodes characters
        // such as + or & in it instead of letting them split the query.
        URI url = UriComponentsBuilder.fromHttpUrl(authServerUrl + USER_INFO_PATH)
                .queryParam("token", "{token}")
                .encode()
                .buildAndExpand(token)
                .toUri();
        HttpHeaders headers = new HttpHeaders();
        // The same token is sent again as a bearer Authorization header.
        headers.add(AispCloudConstants.AUTHORIZATION, AispCloudConstants.BEARER + token);
        headers.add(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON_VALUE);
        try {
            ResponseEntity<String> response = REST_TEMPLATE.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), String.class);
            String body = response.getBody();
            if (StringUtils.isEmpty(body)) {
                log.error("获取用户信息失败：返回为空");
                return null;
            }
            JSONObject result = JSON.parseObject(body);
            // Success is judged by the status field in the body; a missing status reads as null,
            // fails the equals check and counts as failure.
            if (!ResponseVo.Status.SUCCESS.code().equals(result.getInteger("status"))) {
                log.error("获取用户信息失败：{}", result.getString("message"));
                return null;
            }
            JSONObject data = result.getJSONObject("data");
            return data == null ? null : data.toJavaObject(AuthUserDetailInfo.class);
        } catch (Exception e) {
            log.error("获取用户信息失败：{}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * 服务间调用使用的内部token；未配置auth.inner.token时为启动时生成的随机值，不会为空
     */
    public static String getInnerToken() {
        return innerToken;
    }

    /**
     * 校验第三方固定访问密钥：仅当配置了auth.secret.key且与token相同时返回true
     */
    public static boolean checkSecretKeyForCQ(String token) {
        // With a null or empty key configured, every token is rejected, the empty string included.
        if (StringUtils.isEmpty(secretKey) || token == null) {
            return false;
        }
        // MessageDigest.isEqual compares the whole byte arrays, taking time that does not depend
        // on where they first differ.
        return MessageDigest.isEqual(secretKey.getBytes(StandardCharsets.UTF_8), token.getBytes(StandardCharsets.UTF_8));
    }

    private static HttpServletRequest getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes instanceof ServletRequestAttributes) {
            return ((ServletRequestAttributes) attributes).getRequest();
        }
        return null;
    }

    private static boolean hasBearerPrefix(String value) {
        // Tests only the start of the value, ignoring case, so BEARER or bearer prefixes also
        // count.
        return value != null && value.regionMatches(true, 0, AispCloudConstants.BEARER, 0, AispCloudConstants.BEARER.length());
    }

    private static RestTemplate createRestTemplate() {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        // Connect timeout 10 seconds and read timeout 60 seconds, in milliseconds.
        factory.setConnectTimeout(10 * 1000);
        factory.setReadTimeout(60 * 1000);
        return new RestTemplate(factory);
    }
}
