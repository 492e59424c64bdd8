package com.jalnovia.aisquare.aisp.security;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.Map;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

/**
 * Starts the service on port 18080 (TEST_PORT) against the MariaDB and Redis of bin/services.sh and calls it
 * over HTTP, as its users do. Test data get unique names, so runs can share one database.
 */
@SpringBootTest(classes = SecurityApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = "server.port=${TEST_PORT:18080}")
public abstract class ServiceTestSupport {

    /**
     * BASE and server.port both read TEST_PORT with 18080 as default; setting it moves the service
     * and the client together.
     */
    protected static final String BASE = "http://127.0.0.1:" + System.getenv().getOrDefault("TEST_PORT", "18080");
    protected static final ObjectMapper JSON = new ObjectMapper();
    /**
     * This client pools connections, so a service restarted on the same port needs a new client,
     * as in StartupTest.
     */
    protected static final RestTemplate REST = new RestTemplate(new HttpComponentsClientHttpRequestFactory());

    static {
        // The empty handleError makes 4xx and 5xx answers come back with their body instead of
        // throwing, so tests can assert on the status and message of refused calls.
        REST.setErrorHandler(new DefaultResponseErrorHandler() {
            @Override
            public void handleError(ClientHttpResponse response) throws IOException {
            }
        });
    }

    /** A unique suffix for names made by one test. */
    protected static String unique() {
        // Base 36 keeps names short; a nanoTime of 1000 gives "rs" (27 × 36 + 28).
        return Long.toString(System.nanoTime(), 36);
    }

    /** POST /oauth/token with the password grant; the JSON answer. */
    protected static JsonNode token(String account, String password) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("grant_type", "password");
        form.add("username", account);
        form.add("password", password);
        form.add("client_id", "aisp");
        form.add("client_secret", "aisp-secret");
        // A refused login also returns its body, with no access_token field.
        return REST.postForEntity(BASE + "/oauth/token", form, JsonNode.class).getBody();
    }

    /** Logs in and switches to the user's first role; the access token. */
    protected static String login(String account, String password) {
        String accessToken = token(account, password).path("access_token").asText();
        // Tests that pick the role themselves call token() and skip this switch.
        post(accessToken, "/auth/default/role", null);
        return accessToken;
    }

    protected static String adminToken() {
        return login("admin", "Admin@123");
    }

    protected static ResponseEntity<JsonNode> exchange(HttpMethod method, String token, String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.setBearerAuth(token);
        }
        headers.setContentType(MediaType.APPLICATION_JSON);
        return REST.exchange(BASE + path, method, new HttpEntity<>(body, headers), JsonNode.class);
    }

    protected static JsonNode get(String token, String path) {
        return exchange(HttpMethod.GET, token, path, null).getBody();
    }

    protected static JsonNode post(String token, String path, Object body) {
        return exchange(HttpMethod.POST, token, path, body).getBody();
    }

    /** The data of a successful ResponseVo; fails the test on any other status. */
    protected static JsonNode data(JsonNode responseVo) {
        // This is the status inside the ResponseVo body, not the HTTP status; a body without one
        // reads 0 and fails.
        org.junit.jupiter.api.Assertions.assertEquals(200, responseVo.path("status").asInt(), responseVo::toString);
        return responseVo.path("data");
    }

    /**
     * Takes key, value pairs. An odd count throws ArrayIndexOutOfBoundsException, and a key that
     * is not a String throws ClassCastException. Null values are sent as JSON null, and the order
     * of the pairs is kept.
     */
    protected static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
