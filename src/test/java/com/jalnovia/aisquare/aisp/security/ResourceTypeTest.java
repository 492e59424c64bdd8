/*
 * Exercises the resource-type endpoints over HTTP. newType adds a type and finds its id by
 * searching on the code. The test then checks the stored default level and its display name, and
 * the single default row under role -1. It also checks that renaming the code makes the old code
 * unknown to the data-permission check, checks the page shape, and checks that delete removes both
 * the type and its role rows.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

/**
 * /resource-type adds a type with its default level (role -1 row), names it in list and page.
 */
class ResourceTypeTest extends ServiceTestSupport {

    /** Adds a resource type with the given default level; its id. */
    static long newType(String token, String code, int level) {
        // The add answer's data is discarded, because data() only asserts status 200. The id is
        // found afterward by searching on the unique code and taking the first match.
        data(post(token, "/resource-type/add", map("resourceTypeCode", code, "resourceTypeName", code, "defaultAuthLevel", level)));
        return data(get(token, "/resource-type/list?searchValue=" + code)).path(0).path("id").asLong();
    }

    @Test
    void addUpdateListPageDelete() {
        String token = adminToken();
        String code = "rt" + unique();
        long id = newType(token, code, 3);
        JsonNode type = data(get(token, "/resource-type/list?searchValue=" + code)).path(0);
        assertEquals(3, type.path("defaultAuthLevel").asInt(), type::toString);
        assertEquals("项目", type.path("defaultAuthLevelName").asText());
        JsonNode defaults = data(get(token, "/auth-resource-type/list?roleId=-1&resourceTypeId=" + id));
        assertEquals(1, defaults.size(), defaults::toString);

        // Before the update the old code must resolve, since data() fails the test otherwise. This
        // shows that the later refusal comes from the code change.
        data(get(token, "/auth/data/permission?sourceTypeCode=" + code));
        data(post(token, "/resource-type/update", map("id", id, "resourceTypeCode", code + "n", "resourceTypeName", code, "defaultAuthLevel", 4)));
        // The answer is not passed through data(), because it is expected to carry a refusal
        // message, which is compared here.
        assertEquals("无效的资源类型", get(token, "/auth/data/permission?sourceTypeCode=" + code).path("message").asText());
        JsonNode page = data(get(token, "/resource-type/page?pageNum=1&pageSize=5&searchValue=" + code));
        assertEquals(1, page.path("total").asInt(), page::toString);
        assertEquals(5, page.path("pageSize").asInt());
        // The page shows the level updated to 4, so its name differs from the level-3 name read
        // above.
        assertEquals("租户", page.path("list").path(0).path("defaultAuthLevelName").asText());

        data(post(token, "/resource-type/delete/" + id, null));
        assertEquals(0, data(get(token, "/resource-type/list?searchValue=" + code)).size());
        // Deleting the type also removes its auth-resource-type rows for every role, which are
        // queried here with no roleId filter.
        assertEquals(0, data(get(token, "/auth-resource-type/list?resourceTypeId=" + id)).size());
    }
}
