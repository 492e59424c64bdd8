/*
 * Makes the application an OAuth2 resource server. Every request reaching this chain must carry a
 * token: it is read by AispTokenExtractor, looked up in the shared TokenStore and authenticated by
 * AispAuthenticationManager. Denied and unauthenticated requests are answered by the custom
 * handlers. The AccessTokenConverter bean defined here is the one the authorization server uses,
 * so the user details added by AispUserTokenConverter travel inside each token.
 */
package com.jalnovia.aisquare.aisp.security.config;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configurers.ResourceServerSecurityConfigurer;
import org.springframework.security.oauth2.provider.token.AccessTokenConverter;
import org.springframework.security.oauth2.provider.token.DefaultAccessTokenConverter;
import org.springframework.security.oauth2.provider.token.TokenStore;

@EnableResourceServer
@Configuration
public class AispResourceServerConfig extends ResourceServerConfigurerAdapter {

    private static final Logger log = LoggerFactory.getLogger(AispResourceServerConfig.class);

    @Resource
    TokenStore tokenStore;

    @Override
    public void configure(HttpSecurity http) throws Exception {
        // anyRequest().authenticated() covers every path that reaches this chain; paths ignored in
        // AispAuthWebSecurityConfig never get here. Only the login and logout URLs are opened with
        // permitAll, and CSRF protection is turned off for the whole chain.
        http.authorizeRequests()
                .anyRequest()
                .authenticated()
                .and()
                .formLogin()
                .loginPage("/auth/login")
                .permitAll()
                .and()
                .logout()
                .logoutUrl("/auth/logout")
                .permitAll()
                .and()
                .exceptionHandling()
                .accessDeniedHandler(new AispAccessDeniedHandler())
                .authenticationEntryPoint(new AispAuthenticationEntryPoint())
                .and()
                .csrf()
                .disable();
    }

    @Override
    public void configure(ResourceServerSecurityConfigurer resources) throws Exception {
        // Replacing the default extractor changes where in a request the token is looked for. The
        // custom manager then authenticates whatever token the extractor returns, instead of the
        // default token-services-based manager.
        resources.tokenExtractor(new AispTokenExtractor());
        resources.tokenStore(tokenStore);
        resources.authenticationManager(new AispAuthenticationManager());
    }

    @Bean
    public AccessTokenConverter accessTokenConverterBean() {
        // The default converter still writes the standard claims, such as client id and scope;
        // only the user part is swapped for the custom converter.
        DefaultAccessTokenConverter defaultAccessTokenConverter = new DefaultAccessTokenConverter();
        defaultAccessTokenConverter.setUserTokenConverter(new AispUserTokenConverter());//用户的信息放入token
        return defaultAccessTokenConverter;
    }

}
