/*
 * Drives role management through the HTTP helpers of ServiceTestSupport. Helpers create users and
 * menus with unique names. A test then adds a role with both, reads it back through detail,
 * member, menu and info, changes its name, menus, members and auth levels, and deletes it. Other
 * tests check that role 1 cannot be deleted and that list and page are limited to the caller's
 * tenant. The last test checks that each role change is recorded, in order, by the message service
 * on port 8091.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Roles created, edited, read and deleted through /role; each change reaches the
 * message-center stand-in.
 */
class RoleTest extends ServiceTestSupport {

    /**
     * Accounts get the ru prefix plus a unique suffix, so repeated runs against one database do
     * not reuse an account.
     */
    private static long addUser(String token) {
        return addUser(token, "ru" + unique());
    }

    private static long addUser(String token, String account) {
        // The add answer's data is the new user's id.
        return data(post(token, "/user/add", map("account", account, "userName", account, "password", "Pass@123"))).asLong();
    }

    private static long addMenu(String token) {
        String code = "rm" + unique();
        // The add answer is not checked with data(), so a failed add would only show up as a wrong
        // id below.
        post(token, "/menu/add", map("name", code, "code", code, "address", "/" + code, "permissionCode", code, "type", 1));
        JsonNode menus = data(get(token, "/menu/tree"));
        // Takes the id of the last top-level node of the tree, which relies on the menu just added
        // sorting last.
        return menus.get(menus.size() - 1).path("id").asLong();
    }

    @Test
    void roleLifecycle() {
        String token = adminToken();
        long user1 = addUser(token), user2 = addUser(token), menu1 = addMenu(token), menu2 = addMenu(token);
        String name = "role" + unique();
        // The body nests the role fields under role and passes users and menus as separate id
        // lists. The answer's data is the role id.
        long roleId = data(post(token, "/role/add", map("role", map("roleName", name, "roleType", 6),
                "userIds", List.of(user1, user2), "menuIds", List.of(menu1, menu2)))).asLong();

        JsonNode detail = data(get(token, "/role/detail/" + roleId));
        assertEquals(name, detail.path("role").path("roleName").asText());
        // Members and menus must come back in the order they were given, because the lists are
        // compared with equals, not as sets.
        assertEquals(List.of(user1, user2), longs(data(get(token, "/role/member/" + roleId))));
        assertEquals(List.of(menu1, menu2), longs(data(get(token, "/role/menu/" + roleId))));
        assertEquals(name, data(get(token, "/role/info/" + roleId)).path("roleName").asText());

        // Update sends the role's current userGroupId, read from info, alongside the new name.
        data(post(token, "/role/update", map("id", roleId, "roleName", name + "b", "userGroupId",
                data(get(token, "/role/info/" + roleId)).path("userGroupId").asLong())));
        // Menus, members and auth levels each have their own update endpoint, and each replaces
        // the previous set. After these calls only menu2 and user2 remain.
        data(post(token, "/role/update/menu", map("roleId", roleId, "menuIds", List.of(menu2))));
        data(post(token, "/role/update/member", map("roleId", roleId, "userIds", List.of(user2))));
        // Resource type id 1 must exist. Its level 2 is read back below as the first auth-level
        // entry.
        data(post(token, "/role/update/authLevel", map("roleId", roleId,
                "resourceAuthLevels", List.of(map("resourceTypeId", 1, "authLevel", 2)))));
        assertEquals(name + "b", data(get(token, "/role/info/" + roleId)).path("roleName").asText());
        assertEquals(List.of(menu2), longs(data(get(token, "/role/menu/" + roleId))));
        assertEquals(List.of(user2), longs(data(get(token, "/role/member/" + roleId))));
        assertEquals(2, data(get(token, "/role/authLevel/" + roleId)).get(0).path("authLevel").asInt());
        // searchValue matches the unique name, so exactly one role should be on a page of 100.
        assertTrue(data(get(token, "/role/page?pageNum=1&pageSize=100&searchValue=" + name)).path("list").size() == 1);

        data(post(token, "/role/delete/" + roleId, null));
        assertEquals(0, data(get(token, "/role/list?searchValue=" + name)).size());
    }

    @Test
    void superAdminRoleCannotBeDeleted() {
        // The answer is compared by its message rather than passed through data(), since a refusal
        // is not expected to carry status 200.
        JsonNode answer = post(adminToken(), "/role/delete/1", null);
        assertEquals("超级管理员角色不能删除", answer.path("message").asText(), answer::toString);
    }

    @Test
    void listAndPageHoldNormalRolesOfTheCallersTenantOnly() {
        String token = adminToken();
        // Two managers each hold a tenant of their own, so one can create a role and the other can
        // check that it is not visible.
        String[] managers = new String[2];
        for (int i = 0; i < 2; i++) {
            managers[i] = "rm" + unique();
            long managerId = addUser(token, managers[i]);
            // Each tenant lists the same user as its only manager and its only member.
            data(post(token, "/tenant/add", map("tenant", map("tenantName", managers[i], "tenantHolderName", managers[i],
                    "tenantType", 0), "managerIds", List.of(managerId), "memberIds", List.of(managerId))));
        }
        // login() also calls /auth/default/role, so the manager's session already has a role
        // before it adds one.
        String managerToken = login(managers[0], "Pass@123");
        String name = "tr" + unique();
        data(post(managerToken, "/role/add", map("role", map("roleName", name, "roleType", 6), "userIds", List.of(), "menuIds", List.of())));

        assertEquals(1, data(get(managerToken, "/role/list?searchValue=" + name)).size());
        assertEquals(1, data(get(managerToken, "/role/page?pageNum=1&pageSize=10&searchValue=" + name)).path("list").size());
        String otherToken = login(managers[1], "Pass@123");
        // The second manager, in another tenant, finds nothing under the same name.
        assertEquals(0, data(get(otherToken, "/role/list?searchValue=" + name)).size());
        // Every role on the admin's first page of 100 must have role type 6.
        for (JsonNode role : data(get(token, "/role/page?pageNum=1&pageSize=100")).path("list")) {
            assertEquals(6, role.path("roleType").asInt(), role::toString);
        }
    }

    @Test
    void roleChangesReachMessageCenter() {
        String token = adminToken();
        long user1 = addUser(token), user2 = addUser(token);
        String name = "msg" + unique();
        long roleId = data(post(token, "/role/add", map("role", map("roleName", name, "roleType", 6),
                "userIds", List.of(user1), "menuIds", List.of()))).asLong();
        // Replacing user1 with user2 is expected to yield one update_user_role message holding
        // both the old and the new ids.
        data(post(token, "/role/update/member", map("roleId", roleId, "userIds", List.of(user2))));
        data(post(token, "/role/delete/" + roleId, null));

        List<String> seen = new ArrayList<>();
        // The message service returns every message it has received. Only those for this role id
        // and name are kept.
        for (JsonNode message : REST.getForObject("http://127.0.0.1:8091/msg/list", JsonNode.class)) {
            JsonNode msg = message.path("msg");
            // Some messages carry a single role and others a roles array. For an array, the first
            // entry is used.
            JsonNode role = msg.has("role") ? msg.path("role") : msg.path("roles").path(0);
            if (role.path("id").asLong() == roleId && name.equals(role.path("roleName").asText())) {
                // Each message becomes type:mode followed by the four id lists, and absent fields
                // give empty text or []. For example, old user 7 and new user 9 give
                // update_user_role:[][7][9][].
                seen.add(message.path("msgType").asText() + ":" + msg.path("modifyMode").asText("")
                        + longs(msg.path("addUserIds")) + longs(msg.path("oldUserIds"))
                        + longs(msg.path("newUserIds")) + longs(msg.path("deleteUserIds")));
            }
        }
        // Add sends update_role with mode add, then the members as addUserIds. Delete sends
        // update_role with mode delete, then the remaining member as deleteUserIds, all in send
        // order.
        assertEquals(List.of("update_role:add[][][][]", "update_user_role:[" + user1 + "][][][]",
                "update_user_role:[][" + user1 + "][" + user2 + "][]",
                "update_role:delete[][][][]", "update_user_role:[][][][" + user2 + "]"), seen);
    }

    /**
     * Reads each element as a long. A missing node has no elements, so it yields an empty list.
     */
    private static List<Long> longs(JsonNode array) {
        List<Long> values = new ArrayList<>();
        array.forEach(item -> values.add(item.asLong()));
        return values;
    }
}
