/*
 * Answers authenticated requests that are refused access with HTTP 403 and a JSON failure body.
 * The body's message is looked up under the "no_permission" key, and the request URI and denial
 * message are logged at info level.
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
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.web.access.AccessDeniedHandler;

/**
 * 无权限访问处理，与AispAuthenticationEntryPoint同样以JSON返回
 **/
public class AispAccessDeniedHandler implements AccessDeniedHandler {

    private static final Logger log = LoggerFactory.getLogger(AispAccessDeniedHandler.class);

    @Override
    public void handle(HttpServletRequest request, HttpServletResponse response, AccessDeniedException accessDeniedException) throws IOException {
        log.info("无权限访问：{},{}", request.getRequestURI(), accessDeniedException.getMessage());
        // Status and content type are set before the writer is used, because once the body is
        // written and committed the headers can no longer change.
        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
        response.setContentType(ContentType.APPLICATION_JSON.toString());
        // The 403 code is sent both as the HTTP status and as the code inside the ResponseVo body.
        response.getWriter().write(JSON.toJSONString(
                ResponseVo.builderFailed(HttpServletResponse.SC_FORBIDDEN,
                        MessageUtils.message("no_permission", new Object[0]))));
    }
}
