/*
 * Sets per-role authorization levels for a fresh resource type through /auth-resource-type.
 * Creating a type with a default level also stores a default row under roleId -1, which the tests
 * find by that id. Refusals answer status 900 with a message, which refused checks.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

/**
 * /auth-resource-type sets a role's level for a resource type, never above the type's default.
 */
class ResourceAuthTypeTest extends ServiceTestSupport {

    static long newRole(String token, long... userIds) {
        // A new role with roleType 6, no menus and the given members; the answer is its id.
        return data(post(token, "/role/add", map("role", map("roleName", "rr" + unique(), "roleType", 6),
                "menuIds", new long[0], "userIds", userIds))).asLong();
    }

    static void refused(JsonNode answer, String message) {
        assertEquals(900, answer.path("status").asInt(), answer::toString);
        assertEquals(message, answer.path("message").asText());
    }

    @Test
    void setAndChangeRoleLevelAndPage() {
        String token = adminToken();
        long type = ResourceTypeTest.newType(token, "rt" + unique(), 4);
        long role = newRole(token);
        data(post(token, "/auth-resource-type/add", map("resourceTypeId", type, "roleId", role, "authLevel", 3)));
        JsonNode page = data(get(token, "/auth-resource-type/page?pageNum=2&pageSize=1&resourceTypeId=" + type));
        // total is 2 after one add: the role's row plus the type's default row.
        assertEquals(2, page.path("total").asInt(), page::toString);
        assertEquals(2, page.path("pages").asInt());
        JsonNode row = page.path("list").path(0);
        // With pageSize 1 the role's row is expected on page 2, after the default row.
        assertEquals(role, row.path("roleId").asLong(), page::toString);
        assertEquals("项目", row.path("authLevelName").asText());
        data(post(token, "/auth-resource-type/update", map("id", row.path("id").asLong(), "resourceTypeId", type, "roleId", role, "authLevel", 1)));
        row = data(get(token, "/auth-resource-type/list?resourceTypeId=" + type + "&roleId=" + role)).path(0);
        assertEquals(1, row.path("authLevel").asInt(), row::toString);
        data(post(token, "/auth-resource-type/delete/" + row.path("id").asLong(), null));
        // After the delete only the default row remains.
        assertEquals(1, data(get(token, "/auth-resource-type/list?resourceTypeId=" + type)).size());
    }

    @Test
    void levelRules() {
        String token = adminToken();
        // Default level 3: the add at 4 is refused, the add at 2 goes through.
        long type = ResourceTypeTest.newType(token, "rt" + unique(), 3);
        long role = newRole(token);
        String above = "权限级别不能大于默认权限级别";
        refused(post(token, "/auth-resource-type/add", map("resourceTypeId", type, "roleId", role, "authLevel", 4)), above);
        data(post(token, "/auth-resource-type/add", map("resourceTypeId", type, "roleId", role, "authLevel", 2)));
        // A second add for the same role and type is refused even at a lower level.
        refused(post(token, "/auth-resource-type/add", map("resourceTypeId", type, "roleId", role, "authLevel", 1)), "该角色已定义此资源类型的权限级别");
        long id = data(get(token, "/auth-resource-type/list?resourceTypeId=" + type + "&roleId=" + role)).path(0).path("id").asLong();
        refused(post(token, "/auth-resource-type/update", map("id", id, "resourceTypeId", type, "roleId", role, "authLevel", 5)), above);

        long defaultId = data(get(token, "/auth-resource-type/list?roleId=-1&resourceTypeId=" + type)).path(0).path("id").asLong();
        // The default row cannot be deleted, but its own level can be changed, here to 5, above
        // the old default of 3.
        refused(post(token, "/auth-resource-type/delete/" + defaultId, null), "默认权限级别不能删除");
        data(post(token, "/auth-resource-type/update", map("id", defaultId, "resourceTypeId", type, "roleId", -1, "authLevel", 5)));
        assertEquals(5, data(get(token, "/auth-resource-type/list?roleId=-1&resourceTypeId=" + type)).path(0).path("authLevel").asInt());
        // The negated type id has no default level, so the add is refused before any level check.
        refused(post(token, "/auth-resource-type/add", map("resourceTypeId", -type, "roleId", role, "authLevel", 1)), "该资源类型未定义默认隔离级别");
    }
}
