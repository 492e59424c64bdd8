/*
 * Checks the permission queries that other services make, using the tenant of SessionTestSupport.
 * It covers hasPermission by permission code, isAdmin, data permission per resource type, and URL
 * checks through a Feign client. The manager holds m1 and m2, the member holds only m1, and the
 * admin passes every code and URL check shown. Further tests check which of user, role, tenant and
 * project the data permission returns for each level, and the JSON 403 of an admin-only endpoint.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/** Permission checks for other services and the @aps guards. */
class SessionPermissionTest extends SessionTestSupport {

    @Test
    void tenantManagerAsksForPermissions() throws Exception {
        makeTenant(adminToken());
        String t = login(manager, PW);
        // Permission codes have the form m2:<suffix>, as makeTenant set them.
        assertTrue(data(get(t, "/auth/hasPermission?permissions=m2:" + u)).asBoolean());
        assertFalse(data(get(t, "/auth/isAdmin")).asBoolean());
        // For the person type, the manager's data permission names the manager's tenant.
        assertEquals(tenant, data(get(t, "/auth/data/permission?sourceTypeCode=person")).path("tenantId").asLong());
        assertTrue(checkUrl(t, "/m2" + u));
    }

    @Test
    void roleMenusGrantCodesAndAddressesAdminGrantsAll() throws Exception {
        String admin = adminToken();
        makeTenant(admin);
        String t = login(member, PW);
        assertTrue(data(get(t, "/auth/hasPermission?permissions=m1:" + u)).asBoolean());
        // A comma-separated list passes when any one code is held: x is not held, but m1 is.
        assertTrue(data(get(t, "/auth/hasPermission?permissions=x,m1:" + u)).asBoolean());
        assertFalse(data(get(t, "/auth/hasPermission?permissions=m2:" + u)).asBoolean());
        assertTrue(checkUrl(t, "/m1" + u));
        // Addresses are checked as well as codes, and the member's menus hold the /m1 address
        // only.
        assertFalse(checkUrl(t, "/m2" + u));
        assertTrue(data(get(admin, "/auth/hasPermission?permissions=any.code")).asBoolean());
        assertTrue(checkUrl(admin, "/m2" + u));
    }

    @Test
    void dataPermissionScopesByLevelOfResourceType() {
        String admin = adminToken();
        makeTenant(admin);
        // The project is a tenant whose father is the SessionTestSupport tenant.
        long project = data(post(admin, "/tenant/add", map("tenant", map("tenantName", "p" + u, "fatherTenantId", tenant)))).asLong();
        List<String> codes = List.of("person", "scene", "datasource", "area", "device");
        List<Object> levels = new ArrayList<>();
        for (JsonNode type : data(get(admin, "/resource-type/list"))) {
            // Levels follow the order of codes: person gets 1, scene 2, datasource 3, area 4 and
            // device 5. For any other type indexOf gives -1, so level 0 skips it.
            int level = codes.indexOf(type.path("resourceTypeCode").asText()) + 1;
            if (level > 0) levels.add(map("resourceTypeId", type.path("id").asLong(), "authLevel", level));
        }
        long role = data(post(admin, "/role/add", map("role", map("roleName", "r" + u, "roleType", 6),
                "menuIds", List.of(m1), "userIds", List.of(memberId), "resourceAuthLevels", levels))).asLong();
        String t = login(member, PW);
        data(post(t, "/auth/change/role?roleId=" + role, null));
        // After switching to the project, data permission reports the parent as tenantId and the
        // project as projectId.
        data(post(t, "/auth/change/tenant?tenantId=" + project, null));
        // Each row is userId,roleId,tenantId,projectId for one code. Level 1 scopes by user, 2 by
        // role, 3 by tenant and project, 4 by tenant only, and 5 by none. asText gives null only
        // for a JSON null, so all four fields must be present.
        List<String> expected = List.of(memberId + ",null,null,null", "null," + role + ",null,null",
                "null,null," + tenant + "," + project, "null,null," + tenant + ",null", "null,null,null,null");
        for (int i = 0; i < codes.size(); i++) {
            JsonNode p = data(get(t, "/auth/data/permission?sourceTypeCode=" + codes.get(i)));
            assertEquals(expected.get(i), Stream.of("userId", "roleId", "tenantId", "projectId")
                    .map(k -> p.path(k).asText()).collect(Collectors.joining(",")), codes.get(i));
        }
    }

    @Test
    void adminOnlyEndpointDeniesNonAdminWithJson() {
        makeTenant(adminToken());
        // The manager's token calls the admin-only /menu/add.
        ResponseEntity<JsonNode> answer = exchange(HttpMethod.POST, login(manager, PW), "/menu/add", map("name", "x" + u));
        // Both the HTTP status and the status inside the JSON body must be 403.
        assertEquals(403, answer.getStatusCodeValue());
        assertEquals(403, answer.getBody().path("status").asInt());
        assertEquals("没有访问权限", answer.getBody().path("message").asText());
    }
}
