/*
 * Handles requests that need authentication but lack it: Spring Security calls commence, which
 * logs the URI and reason at info level and writes a 401 JSON failure body with a localized
 * message.
 */
package com.jalnovia.aisquare.aisp.security.config;

import com.alibaba.fastjson.JSON;
import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;

/**
 * 认证入口，未登录异常入口
 **/
public class AispAuthenticationEntryPoint implements AuthenticationEntryPoint {

    private static final Logger log = LoggerFactory.getLogger(AispAuthenticationEntryPoint.class);

    @Override
    public void commence(HttpServletRequest httpServletRequest, HttpServletResponse response, AuthenticationException authException) throws IOException {
        log.info("授权失败：{},{}",httpServletRequest.getRequestURI(),authException.getMessage());
        // Status and content type are set before writing, since a committed response ignores later
        // header changes.
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        response.setContentType(ContentType.APPLICATION_JSON.toString());
        // The body repeats 401 as its code, and its message comes from the auth.token.error key
        // with no arguments.
        response.getWriter().write(JSON.toJSONString(
                ResponseVo.builderFailed(HttpServletResponse.SC_UNAUTHORIZED,
                        MessageUtils.message("auth.token.error", new Object[0]))));
    }
}
