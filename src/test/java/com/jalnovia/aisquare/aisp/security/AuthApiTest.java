/*
 * Exercises the API registry and the menu-to-API links over HTTP as the admin. Each test makes a
 * fresh menu with a unique code, registers or reloads APIs, links them to the menu by url and
 * module name, and reads the links back through getApisByMenuId.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * The API registry (/auth-api) and the links of menus to APIs (/auth-menu-api).
 */
class AuthApiTest extends ServiceTestSupport {

    static long menu(String admin, String code) {
        return MenuTest.add(admin, code, null).path("id").asLong();
    }

    static JsonNode apis(String admin, long menuId) {
        return data(get(admin, "/auth-menu-api/getApisByMenuId?menuId=" + menuId));
    }

    @Test
    void registerLinkAndReadApis() {
        String admin = adminToken();
        String u = unique();
        long menuId = menu(admin, "m" + u);
        // The first reload stores whatever is mapped; a second one at once answers 0, so rows
        // already stored are not added again.
        data(post(admin, "/auth-api/reloadApis", null));
        assertEquals(0, data(post(admin, "/auth-api/reloadApis", null)).asInt());
        // Three rows, since the same url under GET and POST counts as two APIs.
        assertEquals(3, data(post(admin, "/auth-api/addAuthApis", List.of(
                map("url", "/a" + u, "type", "GET", "sourceModule", "t" + u),
                map("url", "/a" + u, "type", "POST", "sourceModule", "t" + u),
                map("url", "/b" + u, "type", "GET", "sourceModule", "t" + u)))).asInt());

        data(post(admin, "/auth-menu-api/updateMenuApi", map("menuId", menuId, "url", "/a" + u, "moduleName", "t" + u)));
        // The second link uses a url of the auth module, so the menu holds links from two modules.
        data(post(admin, "/auth-menu-api/updateMenuApi", map("menuId", menuId, "url", "/menu/tree", "moduleName", "auth")));
        JsonNode linked = apis(admin, menuId);
        assertEquals(2, linked.size(), linked::toString);

        // batchUpdate keeps only the listed api ids, so passing the first link's id leaves just
        // that link.
        data(post(admin, "/auth-menu-api/batchUpdate", map("menuId", menuId, "apiIds", List.of(linked.get(0).path("id")))));
        JsonNode after = apis(admin, menuId);
        assertEquals(1, after.size(), after::toString);
        assertEquals(linked.get(0), after.get(0));
    }

    @Test
    void batchUpdateWithoutApiIdsLeavesNoLinks() {
        String admin = adminToken();
        long menuId = menu(admin, "m" + unique());
        // An empty apiIds list and a body with no apiIds key must both leave the menu with no
        // links.
        for (Object body : List.of(map("menuId", menuId, "apiIds", List.of()), map("menuId", menuId))) {
            data(post(admin, "/auth-menu-api/batchUpdate", body));
            assertEquals(0, apis(admin, menuId).size());
        }
    }

    @Test
    void reloadApisInsertsEachMappingOnce() {
        String admin = adminToken();
        long menuId = menu(admin, "m" + unique());
        data(post(admin, "/auth-api/reloadApis", null));
        // /error is mapped twice (JSON and HTML); one row lets the url be looked up alone
        data(post(admin, "/auth-menu-api/updateMenuApi", map("menuId", menuId, "url", "/error", "moduleName", "auth")));
        assertEquals("/error", apis(admin, menuId).get(0).path("url").asText());
    }
}
