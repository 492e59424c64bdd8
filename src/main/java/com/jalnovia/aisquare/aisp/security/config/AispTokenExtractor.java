/*
 * Adds a fallback header to the standard bearer-token lookup.
 */
package com.jalnovia.aisquare.aisp.security.config;

import com.jalnovia.aisquare.aisp.common.basic.constants.AispCloudConstants;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang3.StringUtils;
import org.springframework.security.oauth2.provider.authentication.BearerTokenExtractor;

/**
 * 从请求中提取token：Authorization头（Bearer）或access_token参数，其次X-Authorization头
 */
public class AispTokenExtractor extends BearerTokenExtractor {

    @Override
    protected String extractToken(HttpServletRequest request) {
        String token = super.extractToken(request);
        if (token == null) {
            // removeStartIgnoreCase strips the prefix in any letter case, and trimToNull turns a
            // missing, blank or prefix-only header into null; the prefix followed by " abc "
            // yields "abc".
            token = StringUtils.trimToNull(StringUtils.removeStartIgnoreCase(
                    request.getHeader(AispCloudConstants.X_AUTHORIZATION), AispCloudConstants.BEARER));
        }
        return token;
    }
}
