/*
 * Exercises the /user endpoints with an admin token. One test takes two users through add, rename,
 * password change, reset and delete, checking each step by logging in or reading details back. The
 * other checks the refusals for a duplicate account, a wrong old password, a reset with no userId
 * and deleting the admin account.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.jupiter.api.Test;

/**
 * Users and passwords; duplicate account, wrong old password, reset without a user id, the admin kept.
 */
class UserTest extends ServiceTestSupport {

    /**
     * changePassword takes old and new passwords Base64-encoded from UTF-8 bytes, while token()
     * logins below take them plain.
     */
    static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each added user starts with password Old@1234, which the later login checks rely on, and the
     * response data is read as the new id.
     */
    static long addUser(String token, String account) {
        return data(post(token, "/user/add", map("account", account, "userName", account, "password", "Old@1234"))).asLong();
    }

    @Test
    void addUpdateChangeResetAndDelete() {
        String admin = adminToken(), a = "ua" + unique(), b = "ub" + unique();
        long idA = addUser(admin, a), idB = addUser(admin, b);
        data(post(admin, "/user/update", map("id", idA, "userName", "renamed")));
        assertEquals("renamed", data(get(admin, "/user/detail/" + idA)).path("user").path("userName").asText());

        data(post(admin, "/user/changePassword", map("userId", idA, "oldPassword", b64("Old@1234"), "newPassword", b64("New@1234"))));
        assertFalse(token(a, "New@1234").path("access_token").asText().isEmpty());
        // Reset sends userId only as a query parameter with no body, and the returned data is used
        // as b's new password.
        String reset = data(post(admin, "/user/resetPassword?userId=" + idB, null)).asText();
        assertFalse(token(b, reset).path("access_token").asText().isEmpty());
        // After the reset, the old password yields no access_token field at all, not merely an
        // empty one.
        assertTrue(token(b, "Old@1234").path("access_token").isMissingNode());

        data(post(admin, "/user/delete/" + idB, null));
        // A deleted user's detail still answers, with user present as JSON null.
        assertTrue(data(get(admin, "/user/detail/" + idB)).path("user").isNull());
    }

    @Test
    void rulesOfAccountsAndPasswords() {
        String admin = adminToken(), a = "uc" + unique();
        long id = addUser(admin, a);
        // The duplicate is detected by exact message text, so changing that text breaks this
        // assertion.
        assertEquals("用户账户已存在", post(admin, "/user/add", map("account", a, "password", "x")).path("message").asText());

        JsonNode wrongOld = post(admin, "/user/changePassword", map("userId", id, "oldPassword", b64("wrong"), "newPassword", b64("New@1234")));
        // wrongOld::toString prints the whole response only when the assertion fails.
        assertEquals(932, wrongOld.path("status").asInt(), wrongOld::toString);
        // The failed change must leave Old@1234 usable.
        assertFalse(token(a, "Old@1234").path("access_token").asText().isEmpty());
        assertEquals(400, post(admin, "/user/resetPassword", null).path("status").asInt());

        // Takes the first entry of the filtered list, so the admin account must come first.
        long adminId = data(get(admin, "/user/list?all=true&userAccounts=admin")).get(0).path("id").asLong();
        assertEquals("该用户不能删除", post(admin, "/user/delete/" + adminId, null).path("message").asText());
    }
}
