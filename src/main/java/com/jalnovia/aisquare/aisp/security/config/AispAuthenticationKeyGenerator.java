/*
 * Appends a random UUID to the default OAuth2 authentication key, so two calls for the same
 * authentication produce different keys.
 */
package com.jalnovia.aisquare.aisp.security.config;

import java.util.UUID;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.DefaultAuthenticationKeyGenerator;

/**
 * 每次登录生成独立的认证key，同一用户多处登录各得各的token，登出一处不影响其他
 **/
public class AispAuthenticationKeyGenerator extends DefaultAuthenticationKeyGenerator {

    @Override
    public String extractKey(OAuth2Authentication authentication) {
        return super.extractKey(authentication) + UUID.randomUUID();
    }
}
