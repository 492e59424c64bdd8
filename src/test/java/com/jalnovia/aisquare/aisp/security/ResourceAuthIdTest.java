/*
 * Grants resource ids of a fresh resource type to a role and to a user, then checks the stored
 * grant list and the permission the logged-in user gets. pairs flattens each grant row into a
 * sorted set, so row order and repeats do not affect comparisons.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

/**
 * /auth-resource-id grants resources to whos; /auth/data/permission then carries them.
 */
class ResourceAuthIdTest extends ServiceTestSupport {

    static Set<String> pairs(JsonNode rows) {
        Set<String> pairs = new TreeSet<>();
        // A row with whoType 2, whoId 40 and resourceId 11 becomes "2:40:11".
        rows.forEach(r -> pairs.add(r.path("whoType").asInt() + ":" + r.path("whoId").asLong() + ":" + r.path("resourceId").asLong()));
        return pairs;
    }

    @Test
    void grantToRoleAndUserShowsInPermission() {
        String token = adminToken();
        String code = "rt" + unique(), account = "ru" + unique();
        ResourceTypeTest.newType(token, code, 4);
        long user = data(post(token, "/user/add", map("account", account, "userName", account, "password", "Passw0rd@1"))).asLong();
        long role = ResourceAuthTypeTest.newRole(token, user);
        // The role goes in with whoType 2 and the user with whoType 1.
        data(post(token, "/auth-resource-id/authorize", map("whoIds", List.of(role), "resourceIds", List.of(11, 12), "resourceType", code, "whoType", 2)));
        data(post(token, "/auth-resource-id/authorize", map("whoIds", List.of(user), "resourceIds", List.of(13), "resourceType", code, "whoType", 1)));
        assertEquals(Set.of("2:" + role + ":11", "2:" + role + ":12", "1:" + user + ":13"),
                pairs(data(get(token, "/auth-resource-id/list?resourceTypeCode=" + code))));

        String userToken = login(account, "Passw0rd@1");
        // The user switches to the role first, so the permission covers the role's 11 and 12 as
        // well as the user's own 13.
        data(post(userToken, "/auth/change/role?roleId=" + role, null));
        JsonNode permission = data(get(userToken, "/auth/data/permission?sourceTypeCode=" + code));
        // resIds come back as strings; the TreeSet lets their order be ignored.
        assertEquals(Set.of("11", "12", "13"), new TreeSet<>(JSON.convertValue(permission.path("resIds"), List.class)), permission::toString);
    }

    @Test
    void authorizeGrantsEachResourceToEachWhoOnce() {
        String token = adminToken();
        String code = "rt" + unique();
        ResourceTypeTest.newType(token, code, 4);
        // whoType 3 with who ids 7 and 8, for which no role or user is created.
        Object grant = map("whoIds", List.of(7, 8), "resourceIds", List.of(21, 22), "resourceType", code, "whoType", 3);
        data(post(token, "/auth-resource-id/authorize", grant));
        // The same grant sent twice must still leave one row per who and resource, four in all.
        data(post(token, "/auth-resource-id/authorize", grant));
        assertEquals(Set.of("3:7:21", "3:7:22", "3:8:21", "3:8:22"), pairs(data(get(token, "/auth-resource-id/list?resourceTypeCode=" + code))));

        // With 4 rows and pageSize 3, page 2 holds the single remaining row out of 2 pages.
        JsonNode page = data(get(token, "/auth-resource-id/page?pageNum=2&pageSize=3&resourceTypeCode=" + code));
        assertEquals(4, page.path("total").asInt(), page::toString);
        assertEquals(2, page.path("pages").asInt());
        assertEquals(1, page.path("list").size());
    }
}
