/*
 * Restarts the application inside the test JVM to check start-up behaviour. One test deletes five
 * cache hashes from Redis, starts a second service on port 18085, and checks that each hash is
 * filled again, including with the new tenant. It also checks that a new user's default role gets
 * that tenant. The other test starts a service on port 18086, takes a token, closes the service,
 * starts it again, and checks the token there.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * The start-up runners fill the Redis caches again after Redis was emptied; with
 * spring.redis.enable=true, a token taken before a restart still works after it. Each restart is
 * a second service in this JVM; the last one stays up, since the helpers hold it statically.
 */
class StartupTest extends ServiceTestSupport {

    /**
     * The hash keys that start-up must refill, and each must be non-empty afterward.
     */
    private static final List<String> CACHES = List.of("aisp:auth:role:info", "aisp:auth:tenant:info",
            "aisp:auth:role:tenant_id", "aisp:auth:tenant:member", "aisp:auth:resource:type");

    /**
     * Injected from the test's own context, so the check reads the same Redis as the started
     * services.
     */
    @Autowired
    RedisConnectionFactory redisConnectionFactory;

    private static ConfigurableApplicationContext start(String... args) {
        // Starts a full application with the given arguments and returns its context so a caller
        // can close it.
        return new SpringApplicationBuilder(SecurityApplication.class).run(args);
    }

    @Test
    void cachesAreFilledAgainAtStart() {
        String token = adminToken();
        String name = "st" + unique();
        // A fresh manager and tenant, so the refilled tenant hash must contain an id made in this
        // run.
        long managerId = data(post(token, "/user/add", map("account", name, "userName", name, "password", "Pass@123"))).asLong();
        long tenantId = data(post(token, "/tenant/add", map("tenant", map("tenantName", name, "tenantHolderName", name, "tenantType", 0),
                "managerIds", List.of(managerId), "memberIds", List.of(managerId)))).asLong();

        StringRedisTemplate redis = new StringRedisTemplate(redisConnectionFactory);
        // Deletes all five keys in one call before the second service starts.
        redis.delete(CACHES);
        // SpringApplication runs its runners before run() returns, so the caches can be checked
        // right after.
        start("--server.port=18085");
        for (String cache : CACHES) {
            assertTrue(redis.opsForHash().size(cache) > 0, cache);
        }
        assertTrue(redis.opsForHash().hasKey("aisp:auth:tenant:info", String.valueOf(tenantId)));

        // The raw token plus /auth/default/role are used instead of login(), so the session answer
        // can be inspected.
        JsonNode session = data(post(token(name, "Pass@123").path("access_token").asText(), "/auth/default/role", null));
        assertEquals(tenantId, session.path("authProfile").path("tenantId").asLong(), session::toString);
        assertEquals(tenantId, session.path("tenants").get(0).path("id").asLong(), session::toString);
    }

    @Test
    void redisTokenSurvivesRestart() {
        ConfigurableApplicationContext first = start("--server.port=18086", "--spring.redis.enable=true");
        // The form fields are sent as query parameters with a null body.
        JsonNode token = REST.postForEntity("http://127.0.0.1:18086/oauth/token?grant_type=password&username=admin"
                + "&password=Admin@123&client_id=aisp&client_secret=aisp-secret", null, JsonNode.class).getBody();
        // The first context is closed before the second one starts on the same port.
        first.close();
        start("--server.port=18086", "--spring.redis.enable=true");
        // a new client: the pooled connection died with the first service
        JsonNode checked = new RestTemplate(new HttpComponentsClientHttpRequestFactory()).postForEntity("http://127.0.0.1:18086/oauth/check_token?token="
                + token.path("access_token").asText(), null, JsonNode.class).getBody();
        // check_token answers with the user_name of the token's owner.
        assertEquals("admin", checked.path("user_name").asText(), checked::toString);
    }
}
