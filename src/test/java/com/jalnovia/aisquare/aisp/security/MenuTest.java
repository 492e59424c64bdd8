/*
 * Builds small menu trees through the /menu endpoints and checks what the trees return. Helpers
 * add a menu and read it back from /menu/tree by its unique code, and threeLevels chains three
 * menus parent to child. Tests cover disable and enable, deleting a branch together with its role
 * grants, ancestor paths and their rebuild by /menu/reset, and a plain user being refused every
 * write.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/**
 * The /menu endpoints; ancestor paths, their rebuild, deleting a branch, disabled menus.
 */
class MenuTest extends ServiceTestSupport {

    /** The node of the given code anywhere in a tree, or null. */
    static JsonNode find(JsonNode tree, String code) {
        // Depth-first, checking a node before its children and stopping at the first hit; a node
        // with no children field yields a missing node that iterates as empty, which ends the
        // recursion.
        for (JsonNode node : tree) {
            JsonNode hit = code.equals(node.path("code").asText()) ? node : find(node.path("children"), code);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Adds a menu under parentId (null: root); its row as read back from /menu/tree. */
    static JsonNode add(String token, String code, Object parentId) {
        // The menu is read back from the tree because the tests need its id and ancestorPath,
        // found by code.
        data(post(token, "/menu/add", map("name", code, "code", code, "parentId", parentId)));
        return find(data(get(token, "/menu/tree")), code);
    }

    /** Menus a+u, b+u under it and c+u under that. */
    static JsonNode[] threeLevels(String token, String u) {
        JsonNode l1 = add(token, "a" + u, null);
        JsonNode l2 = add(token, "b" + u, l1.path("id").asLong());
        return new JsonNode[]{l1, l2, add(token, "c" + u, l2.path("id").asLong())};
    }

    static String checked(JsonNode... menus) {
        // For ids 5 and 7 this gives /menu/checked/tree?menuIds=5&menuIds=7, one parameter per
        // menu.
        return "/menu/checked/tree?menuIds="
                + Arrays.stream(menus).map(m -> m.path("id").asText()).collect(Collectors.joining("&menuIds="));
    }

    @Test
    void adminBuildsToggleReadsAndDeletesOthersAreRefused() {
        String admin = adminToken();
        String u = unique();
        JsonNode[] levels = threeLevels(admin, u);
        JsonNode l1 = levels[0], l2 = levels[1], l3 = levels[2];
        // Disable then enable brings l2 back, so its child c shows again in the option tree.
        data(post(admin, "/menu/disable/" + l2.path("id").asLong(), null));
        data(post(admin, "/menu/enable/" + l2.path("id").asLong(), null));
        assertNotNull(find(data(get(admin, "/menu/option/tree")), "c" + u));
        assertNotNull(find(data(get(admin, checked(l3))), "c" + u));
        // Deleting l2 takes l3 with it, leaving l1 with no children.
        data(post(admin, "/menu/delete/" + l2.path("id").asLong(), null));
        JsonNode tree = data(get(admin, "/menu/tree"));
        assertEquals(0, find(tree, "a" + u).path("children").size());

        long userId = data(post(admin, "/user/add", map("account", "u" + u, "userName", "u" + u, "password", "Pw@12345"))).asLong();
        // The role grants only l1 and has the new user as member, so that user's tree shows l1.
        data(post(admin, "/role/add", map("role", map("roleName", "r" + u, "roleType", 6),
                "menuIds", List.of(l1.path("id").asLong()), "userIds", List.of(userId))));
        String user = login("u" + u, "Pw@12345");
        assertNotNull(find(data(get(user, "/menu/tree")), "a" + u));
        for (String path : List.of("/menu/add", "/menu/update", "/menu/disable/" + l1.path("id"),
                "/menu/enable/" + l1.path("id"), "/menu/delete/" + l1.path("id"), "/menu/reset")) {
            // The same body goes to every path; only the 403 status is checked, even though the
            // user holds menu l1.
            assertEquals(403, post(user, path, map("id", l1.path("id"), "name", "x")).path("status").asInt(), path);
        }
    }

    @Test
    void ancestorPathsFollowTheParentsAndResetRebuildsThem() {
        String admin = adminToken();
        String u = unique();
        JsonNode[] levels = threeLevels(admin, u);
        JsonNode l1 = levels[0], l2 = levels[1], l3 = levels[2];
        JsonNode other = add(admin, "o" + u, null);
        // A root menu's path is just "0" and each level appends its parent's id: with l1 id 10 and
        // l2 id 11, l3 reads "0,10,11".
        assertEquals("0", l1.path("ancestorPath").asText());
        assertEquals("0," + l1.path("id") + "," + l2.path("id"), l3.path("ancestorPath").asText());

        // Moving l2 under other does not rewrite l3's stored path, which still runs through l1.
        data(post(admin, "/menu/update", map("id", l2.path("id"), "code", "b" + u, "parentId", other.path("id"))));
        assertEquals("0," + l1.path("id") + "," + l2.path("id"),
                find(data(get(admin, "/menu/tree")), "c" + u).path("ancestorPath").asText());
        // reset recomputes the paths from the parent links, so l3 now runs through other.
        data(post(admin, "/menu/reset", null));
        assertEquals("0," + other.path("id") + "," + l2.path("id"),
                find(data(get(admin, "/menu/tree")), "c" + u).path("ancestorPath").asText());

        // A parent id no menu can have is refused, and no menu is stored under it.
        assertNotEquals(200, post(admin, "/menu/add", map("code", "m" + u, "parentId", Long.MAX_VALUE)).path("status").asInt());
        assertNull(find(data(get(admin, "/menu/tree")), "m" + u));
    }

    @Test
    void deletingAMenuDeletesItsDescendantsAndTheirGrants() {
        String admin = adminToken();
        String u = unique();
        JsonNode[] levels = threeLevels(admin, u);
        JsonNode l1 = levels[0], l2 = levels[1], l3 = levels[2];
        List<Long> ids = List.of(l1.path("id").asLong(), l2.path("id").asLong(), l3.path("id").asLong());
        // The role is granted all three levels, so the grant list shows which grants the delete
        // removes.
        long roleId = data(post(admin, "/role/add", map("role", map("roleName", "r" + u, "roleType", 6),
                "menuIds", ids, "userIds", List.of()))).asLong();

        data(post(admin, "/menu/delete/" + l2.path("id").asLong(), null));
        JsonNode tree = data(get(admin, "/menu/tree"));
        assertNotNull(find(tree, "a" + u));
        assertNull(find(tree, "b" + u));
        assertNull(find(tree, "c" + u));
        // Only l1's grant remains: deleting l2 also removed the grants of l2 and its descendant
        // l3.
        assertEquals("[" + ids.get(0) + "]", data(get(admin, "/role/menu/" + roleId)).toString());
    }

    @Test
    void aDisabledMenuLeavesTheTrees() {
        String admin = adminToken();
        String u = unique();
        JsonNode[] levels = threeLevels(admin, u);
        JsonNode l1 = levels[0], l2 = levels[1], l3 = levels[2];
        // Disabling l2 drops it and its child from both trees, even when l3 is asked for by id in
        // the checked tree; l1 stays.
        data(post(admin, "/menu/disable/" + l2.path("id").asLong(), null));

        assertNotNull(find(data(get(admin, "/menu/option/tree")), "a" + u));
        assertNull(find(data(get(admin, "/menu/option/tree")), "b" + u));
        JsonNode checked = data(get(admin, checked(l1, l2, l3)));
        assertNotNull(find(checked, "a" + u));
        assertNull(find(checked, "b" + u), checked::toString);
        assertNull(find(checked, "c" + u));
    }
}
