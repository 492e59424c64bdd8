/*
 * Drives the OAuth2 endpoints directly: a password grant, a refresh grant, then check_token, whose
 * answer must name the logged-in account. Both failed-login cases must answer the same message and
 * code.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Log in, refresh, check a token; a wrong password or account answers the translator's message.
 */
class AuthTokenTest extends ServiceTestSupport {

    @Test
    void logInRefreshAndCheckToken() {
        JsonNode token = token("admin", "Admin@123");
        assertFalse(token.path("access_token").asText().isEmpty(), token::toString);

        // The refresh grant sends the client id and secret as form fields in the body, next to the
        // refresh token.
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("grant_type", "refresh_token");
        form.add("refresh_token", token.path("refresh_token").asText());
        form.add("client_id", "aisp");
        form.add("client_secret", "aisp-secret");
        JsonNode refreshed = REST.postForEntity(BASE + "/oauth/token", form, JsonNode.class).getBody();
        String accessToken = refreshed.path("access_token").asText();
        assertFalse(accessToken.isEmpty(), refreshed::toString);

        // check_token reports the account both as user_name and inside userInfo, the serialized
        // user details.
        JsonNode checked = REST.postForEntity(BASE + "/oauth/check_token?token=" + accessToken, null, JsonNode.class).getBody();
        assertEquals("admin", checked.path("user_name").asText(), checked::toString);
        assertEquals("admin", checked.path("userInfo").path("account").asText());
    }

    @Test
    void wrongPasswordOrUnknownAccountAnswersLoginError() {
        // The unknown account gets a unique suffix so no existing user can match it; a wrong
        // password and a missing account must answer alike.
        for (JsonNode answer : List.of(token("admin", "wrong-password"), token("nobody" + unique(), "wrong-password"))) {
            assertEquals("用户名或密码错误", answer.path("error_description").asText(), answer::toString);
            assertEquals("401", answer.path("code").asText());
        }
    }
}
