/*
 * Configures the Spring Security web layer. Request paths listed by AuthIgnorePath bypass the
 * security filter chain. Logins are checked against AuthUserDetailsServiceImpl using the injected
 * PasswordEncoder. The resulting AuthenticationManager is published as a bean so
 * AispAuthorizationServerConfig can inject it for the password grant. Pre/post method security is
 * switched on here, which is what makes the @PreAuthorize checks on controllers such as
 * MenuController take effect.
 */
package com.jalnovia.aisquare.aisp.security.config;

import com.jalnovia.aisquare.aisp.entity.auth.AuthIgnorePath;
import com.jalnovia.aisquare.aisp.security.user.service.impl.AuthUserDetailsServiceImpl;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * Web权限配置，配置忽略鉴权的路径等
 */
@EnableWebSecurity
@EnableGlobalMethodSecurity(prePostEnabled = true)
@Configuration
public class AispAuthWebSecurityConfig extends WebSecurityConfigurerAdapter {

	private static final Logger log = LoggerFactory.getLogger(AispAuthWebSecurityConfig.class);

	@Resource
	AuthUserDetailsServiceImpl authUserDetailsService;
	
	@Resource
	PasswordEncoder passwordEncoder;
	
	@Override
    public void configure(WebSecurity web) throws Exception {
        // Each entry becomes an Ant pattern whose requests skip the whole security filter chain,
        // not only authorization, so no token is read for them. The list is copied into an array
        // because antMatchers takes varargs.
        List<String> ignorePath = AuthIgnorePath.getIgnorePath();
        String[] paths = new String[ignorePath.size()];
        for (int i = 0; i < ignorePath.size(); i++) {
            paths[i] = ignorePath.get(i);
        }
        web.ignoring().antMatchers(paths);
    }
	
	@Override
	protected void configure(AuthenticationManagerBuilder auth) throws Exception {
		// Submitted passwords are verified through the same PasswordEncoder type that
		// AispAuthorizationServerConfig uses to encode the client secret.
		auth.userDetailsService(authUserDetailsService).passwordEncoder(passwordEncoder);
	}

	/**
	 * Overriding this is what exposes the adapter's internal manager as a bean; it is the
	 * AuthenticationManager that AispAuthorizationServerConfig injects to authenticate
	 * password-grant requests.
	 */
	@Bean
    @Override
    public AuthenticationManager authenticationManagerBean() throws Exception {
        return super.authenticationManagerBean();
    }
}
