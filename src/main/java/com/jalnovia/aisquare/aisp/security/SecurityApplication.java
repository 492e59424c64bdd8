/*
 * Starts the Spring Boot application. Component scanning covers the whole aisp package, MyBatis
 * mappers come from every security mapper package, and only the message-publishing Feign client is
 * enabled. Implementing WebMvcConfigurer lets this class add a request-header interceptor to every
 * MVC request.
 */
package com.jalnovia.aisquare.aisp.security;

import com.jalnovia.aisquare.aisp.message.center.common.service.MessagePublishCommonService;
import com.jalnovia.aisquare.aisp.security.intercept.RequestHeaderInterceptor;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 权限中心启动类：OAuth2认证服务及权限管理
 */
@SpringBootApplication(scanBasePackages = "com.jalnovia.aisquare.aisp")
@MapperScan("com.jalnovia.aisquare.aisp.security.**.mapper")
@EnableFeignClients(clients = MessagePublishCommonService.class)
public class SecurityApplication implements WebMvcConfigurer {

    public static void main(String[] args) {
        SpringApplication.run(SecurityApplication.class, args);
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new RequestHeaderInterceptor()).addPathPatterns("/**");
    }
}
