/*
 * Tests the session endpoints with users from SessionTestSupport's tenant. It covers user info and
 * its refusal of an unknown token, and switching role and tenant for both the admin and the tenant
 * manager. It also covers the role's menus, profile info, and logout, after which a token gets
 * 401. A third test checks that a role or tenant the manager does not hold is refused and leaves
 * the profile's tenant unchanged. OutputCaptureExtension lets the first test search the printed
 * output.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpMethod;

/** Who am I, switch role and tenant, my menus, my profile, log out. */
@ExtendWith(OutputCaptureExtension.class)
class SessionAuthTest extends SessionTestSupport {

    @Test
    void userInfoLogsNoTokenAndRefusesAnUnknownOne(CapturedOutput output) {
        String admin = adminToken();
        assertEquals("admin", data(get(admin, "/auth/user/info")).path("userInfo").path("account").asText());
        // The captured standard output must not contain the access token after the info call.
        assertFalse(output.getOut().contains(admin));
        // The bearer header still holds the valid admin token, yet the unknown value given in the
        // token query parameter is refused.
        assertEquals("token无效或已过期，请重新登录", get(admin, "/auth/user/info?token=unknown" + u).path("message").asText());
    }

    @Test
    void adminAndTenantManagerSwitchReadAndLogOut() {
        String admin = adminToken();
        makeTenant(admin);
        // The admin's default role is role 1.
        assertEquals(1, data(get(admin, "/auth/profile/info")).path("roleId").asLong());
        assertEquals(tenant, data(post(admin, "/auth/change/tenant?tenantId=" + tenant, null)).path("tenantId").asLong());
        // Role 1 is expected to show at least two menus.
        assertTrue(data(get(admin, "/auth/role/menus?roleId=1")).size() >= 2);

        // token() is used rather than login(), so this session has not yet taken a default role
        // when it switches.
        String t = token(manager, PW).path("access_token").asText();
        String role = data(get(t, "/auth/user/info")).path("roleInfoList").get(0).path("id").asText();
        assertEquals(tenant, data(post(t, "/auth/change/role?roleId=" + role, null)).path("authProfile").path("tenantId").asLong());
        // The manager's role holds exactly the two menus m1 and m2.
        assertEquals(2, data(get(t, "/auth/role/menus?roleId=" + role)).size());
        // With no tenantId given, the answer still names the manager's tenant.
        assertEquals(tenant, data(post(t, "/auth/change/tenant", null)).path("tenantId").asLong());
        assertEquals(role, data(get(t, "/auth/profile/info")).path("roleId").asText());

        for (String token : List.of(admin, t)) {
            assertTrue(data(post(token, "/auth/logout", null)).asBoolean());
            // exchange() is used to read the HTTP status of the answer rather than its body.
            assertEquals(401, exchange(HttpMethod.GET, token, "/auth/profile/info", null).getStatusCodeValue());
        }
    }

    @Test
    void roleOrTenantTheUserDoesNotHoldIsRefused() {
        String admin = adminToken();
        makeTenant(admin);
        // A second tenant with no managers or members, so the manager is not part of it.
        long other = data(post(admin, "/tenant/add", map("tenant", map("tenantName", "o" + u)))).asLong();
        String t = login(manager, PW);
        // Changing to role 1 and reading its menus are both refused with the same message.
        for (JsonNode answer : List.of(post(t, "/auth/change/role?roleId=1", null), get(t, "/auth/role/menus?roleId=1"))) {
            assertEquals("用户未分配该角色", answer.path("message").asText(), answer::toString);
        }
        assertEquals("用户未分配该租户", post(t, "/auth/change/tenant?tenantId=" + other, null).path("message").asText());
        // The refused tenant change left the profile on the manager's own tenant.
        assertEquals(tenant, data(get(t, "/auth/profile/info")).path("tenantId").asLong());
    }
}
