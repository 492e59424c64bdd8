/*
 * Registers BCrypt as the application's PasswordEncoder bean, so passwords encoded through it
 * become salted BCrypt hashes that are later checked with its matches method.
 */
package com.jalnovia.aisquare.aisp.security.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

@Configuration
public class PasswordEncoderConfiguration {
        @Bean
        public PasswordEncoder passwordEncoder() {
            return new BCryptPasswordEncoder();
        }
}
