/*
 * Registers the paths returned by AuthIgnorePath.getIgnorePath() as ignored by Spring Security, so
 * requests to them skip the security filter chain entirely. It also turns on pre/post annotations
 * for method security.
 */
package com.jalnovia.aisquare.aisp.security.config;

import com.jalnovia.aisquare.aisp.entity.auth.AuthIgnorePath;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;

/**
 * Spring Security配置
 */
@EnableWebSecurity
@EnableGlobalMethodSecurity(prePostEnabled = true)
@Configuration
public class AispAuthWebSecurityConfig extends WebSecurityConfigurerAdapter{
    private static final Logger log= LoggerFactory.getLogger(AispAuthWebSecurityConfig.class);
    @Override
    public void configure(WebSecurity web) throws Exception {
        List<String> ignorePath = AuthIgnorePath.getIgnorePath();
        // The list is copied into an array because antMatchers takes varargs; an empty list yields
        // an empty array, and then no path is ignored.
        String [] paths = new String[ignorePath.size()];
        for(int i=0;i<ignorePath.size();i++){
            paths[i] = ignorePath.get(i);
        }
        // 不拦截以下路径
        web.ignoring().antMatchers(paths);
    }
}
