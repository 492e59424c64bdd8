/*
 * Supplies the bean named tokenStore according to spring.redis.enable: a Redis-backed store when
 * the property is true, an in-memory store when it is false or unset, and neither when it has any
 * other value. Both stores use AispAuthenticationKeyGenerator, so the key derived from an
 * authentication is computed the same way whichever store is active.
 */
package com.jalnovia.aisquare.aisp.security.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.security.oauth2.provider.token.store.InMemoryTokenStore;
import org.springframework.security.oauth2.provider.token.store.redis.RedisTokenStore;

/**
 * 在不启用redis的情况下，使用InMemoryTokenStore方式存储token
 **/
@Configuration
public class AispTokenStoreConfig {

    @Bean("tokenStore")
    @ConditionalOnProperty(name = "spring.redis.enable", havingValue = "true")
    public TokenStore redisTokenStore(RedisConnectionFactory redisConnectionFactory) {
        RedisTokenStore redisTokenStore = new RedisTokenStore(redisConnectionFactory);
        // Tokens kept in Redis outlive this process and can be read by other instances that use
        // the same Redis.
        redisTokenStore.setAuthenticationKeyGenerator(new AispAuthenticationKeyGenerator());
        return redisTokenStore;
    }

    @Bean("tokenStore")
    @ConditionalOnProperty(name = "spring.redis.enable", havingValue = "false", matchIfMissing = true)
    public TokenStore inMemoryTokenStore() {
        // Tokens held here are lost when the process stops.
        InMemoryTokenStore inMemoryTokenStore=new InMemoryTokenStore();
        inMemoryTokenStore.setAuthenticationKeyGenerator(new AispAuthenticationKeyGenerator());
        return inMemoryTokenStore;
    }

}
