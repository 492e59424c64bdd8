/*
 * Extends the OAuth2 resource-server authentication manager so that certain fixed tokens are
 * accepted without going through the parent's token services, while all other tokens follow the
 * standard path.
 */
package com.jalnovia.aisquare.aisp.security.config;

import com.jalnovia.aisquare.aisp.common.basic.utils.AuthUtil;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationManager;

public class AispAuthenticationManager extends OAuth2AuthenticationManager {

    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {

        String token = (String) authentication.getPrincipal();
        // A fixed token returns the incoming authentication object itself, unchanged apart from
        // the authenticated flag.
        if(isFixedToken(token)){
            authentication.setAuthenticated(true);
            return authentication;
        }

        return super.authenticate(authentication);
    }

    private boolean isFixedToken(String token){
        return AuthUtil.getInnerToken().equals(token)
                || AuthUtil.checkSecretKeyForCQ(token);
    }

}
