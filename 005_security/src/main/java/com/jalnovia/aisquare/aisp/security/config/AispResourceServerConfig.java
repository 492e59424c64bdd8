/*
 * Configures this service as an OAuth2 resource server whose tokens are checked remotely.
 * configure(resources) connects the custom token extractor, authentication manager and failure
 * handlers with tokenServices(). That bean sends each token to the auth service's
 * /oauth/check_token endpoint using this service's client credentials. configure(http) requires
 * authentication for every request not ignored by AispAuthWebSecurityConfig, leaves the login and
 * logout URLs open to all, and disables CSRF protection.
 */
package com.jalnovia.aisquare.aisp.security.config;

import com.jalnovia.aisquare.aisp.common.basic.utils.AuthUtil;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configurers.ResourceServerSecurityConfigurer;
import org.springframework.security.oauth2.provider.token.DefaultAccessTokenConverter;
import org.springframework.security.oauth2.provider.token.RemoteTokenServices;
import org.springframework.security.oauth2.provider.token.ResourceServerTokenServices;
import org.springframework.security.oauth2.provider.token.TokenStore;

/**
 * 资源授权
 */
@EnableResourceServer
@Configuration
public class AispResourceServerConfig extends ResourceServerConfigurerAdapter {
    private static final Logger log= LoggerFactory.getLogger(AispResourceServerConfig.class);
    /**
     * 校验认证Token所用的客户端ID及秘钥
     */
    @Value("${auth.client.id:cid}")
    String clientId;
    /**
     * Both credentials fall back to the defaults after the colon when the auth.client.* properties
     * are unset, and they identify this service to the check_token endpoint.
     */
    @Value("${auth.client.secret:CLIENT_SECRET}")
    String clientSecret;
    @Resource
    TokenStore tokenStore;

    @Override
    public void configure(ResourceServerSecurityConfigurer resources) throws Exception {
        // New handler instances are created here and again in configure(http), so each place holds
        // its own objects.
        resources
                // 自定义用户认证处理
                .authenticationManager(new AispAuthenticationManager())
                // 针对认证的Token检查实现，以及无效Token处理方式
                .tokenServices(tokenServices())
                // 提供AuthenticationManager.authenticate()方法所需的认证信息
                .tokenExtractor(new AispTokenExtractor())
                // 权限验证/认证失败逻辑处理
                .accessDeniedHandler(new AispAccessDeniedHandler())
                .authenticationEntryPoint(new AispAuthenticationEntryPoint())
        ;
    }

    @Override
    public void configure(HttpSecurity http) throws Exception {
        // The formLogin and logout settings open only their two URLs through permitAll; every
        // other request reaching this chain needs a valid token.
        http
                // 所有请求都需要授权访问
                .authorizeRequests()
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

    @Bean
    public ResourceServerTokenServices tokenServices() {
        RemoteTokenServices remoteTokenServices = new RemoteTokenServices();
        // The check_token URL uses the same AuthUtil.initAuthUrl() base as the permission checks,
        // so both reach the same auth server.
        remoteTokenServices.setCheckTokenEndpointUrl(AuthUtil.initAuthUrl() + "/oauth/check_token");
        remoteTokenServices.setClientId(clientId);
        remoteTokenServices.setClientSecret(clientSecret);
        // DefaultAccessTokenConverter turns the check_token response map back into an
        // OAuth2Authentication for the security context.
        remoteTokenServices.setAccessTokenConverter(new DefaultAccessTokenConverter());
        return remoteTokenServices;
    }
}
