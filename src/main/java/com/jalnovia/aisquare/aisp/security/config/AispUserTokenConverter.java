/*
 * Extends the default user-to-token conversion so that the whole AuthUserDetails principal is
 * stored under the userInfo key, next to the standard user name and authorities entries.
 */
package com.jalnovia.aisquare.aisp.security.config;

import com.jalnovia.aisquare.aisp.security.user.entity.AuthUserDetails;

import java.util.Map;

import org.springframework.security.core.Authentication;
import org.springframework.security.oauth2.provider.token.DefaultUserAuthenticationConverter;

public class AispUserTokenConverter extends DefaultUserAuthenticationConverter {
    @Override
    public Map<String, ?> convertUserAuthentication(Authentication authentication) {
        Map<String, Object> stringMap = (Map<String, Object>) super.convertUserAuthentication(authentication);
        // A principal of any other type makes this cast throw ClassCastException while the token
        // is being built.
        AuthUserDetails principal = (AuthUserDetails) authentication.getPrincipal();
        //AccessToken会携带用户信息
        stringMap.put("userInfo", principal);
        return stringMap;
    }
}
