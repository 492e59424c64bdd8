/*
 * Checks role types. There are six, and type 6 gets two new menus through update, which its detail
 * then returns. A role of type 6 made with no menus of its own shows the first of those menus to
 * its user, and type 1's detail includes the second.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Role types and their default menus; a normal role with no menus of its own gets its
 * type's tree, and the super administrator's type holds every enabled menu.
 */
class RoleTypeTest extends ServiceTestSupport {

    @Test
    void normalTypeMenusReachRoleWithoutMenus() {
        String token = adminToken();
        // The count of 6 depends on the role types already in the database.
        assertEquals(6, data(get(token, "/roleType/list")).size());
        List<Long> menuIds = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            String code = "tm" + unique();
            post(token, "/menu/add", map("name", code, "code", code, "address", "/" + code, "permissionCode", code, "type", 1));
            JsonNode menus = data(get(token, "/menu/tree"));
            // Relies on the newly added menu being the last top-level node of the tree.
            menuIds.add(menus.get(menus.size() - 1).path("id").asLong());
        }
        data(post(token, "/roleType/update", map("typeId", 6, "menuIds", menuIds)));
        JsonNode detail = data(get(token, "/roleType/detail/6"));
        // Jackson prints arrays with no space after each comma, while List.toString adds one, so
        // the commas are widened before comparing.
        assertEquals(menuIds.toString(), detail.path("menuIds").toString().replace(",", ", "));
        assertEquals(2, detail.path("menuList").size());

        String account = "tu" + unique();
        long userId = data(post(token, "/user/add", map("account", account, "userName", account, "password", "Pass@123"))).asLong();
        long roleId = data(post(token, "/role/add", map("role", map("roleName", account, "roleType", 6),
                "userIds", List.of(userId), "menuIds", List.of()))).asLong();
        String userToken = login(account, "Pass@123");
        // The role was given an empty menu list, so the menus it shows come from type 6.
        JsonNode menus = data(get(userToken, "/auth/role/menus?roleId=" + roleId));
        assertEquals(menuIds.get(0), menus.get(0).path("id").asLong());

        JsonNode admin = data(get(token, "/roleType/detail/1"));
        // Type 1's menu ids are searched as JSON text for the second new menu, which was never
        // assigned to type 1 here.
        assertTrue(admin.path("menuIds").toString().contains(menuIds.get(1).toString()), admin::toString);
    }
}
