/*
 * Tests tenants and projects through /tenant. A tenant with a manager and members gets a project
 * whose manager is a tenant member. The test then reads detail, members, managers, page and list,
 * updates the tenant, views the tree and user list as the manager, and deletes the tenant. The
 * second test checks the refusals for a repeated name or holder and for a project member outside
 * the tenant. Ids are compared as sorted sets, so their order does not matter.
 */
package com.jalnovia.aisquare.aisp.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

/**
 * Tenants and projects with managers and members; duplicate name or holder, project members within the tenant.
 */
class TenantTest extends ServiceTestSupport {

    /**
     * With field null, each element is read as a number; otherwise the named field of each object
     * is read. TreeSet drops duplicates and sorts, so the result compares with Set.of in any
     * order.
     */
    static Set<Long> ids(JsonNode array, String field) {
        Set<Long> ids = new TreeSet<>();
        array.forEach(item -> ids.add(field == null ? item.asLong() : item.path(field).asLong()));
        return ids;
    }

    static long addTenant(String token, Object tenant, List<Long> managerIds, List<Long> memberIds) {
        // The answer's data is the new tenant's id, and null manager or member lists are passed
        // into the body as null values.
        return data(post(token, "/tenant/add", map("tenant", tenant, "managerIds", managerIds, "memberIds", memberIds))).asLong();
    }

    @Test
    void tenantWithProjectManagersAndMembers() {
        String admin = adminToken(), u = unique();
        long manager = UserTest.addUser(admin, "tm" + u), member = UserTest.addUser(admin, "tn" + u);
        UserTest.addUser(admin, "to" + u); // an outsider, not listed to the tenant manager
        long tenant = addTenant(admin, map("tenantName", "T" + u, "tenantHolderName", "H" + u), List.of(manager), List.of(manager, member));
        // A project is a tenant with fatherTenantId set, and its member here is already a member
        // of the parent.
        long project = addTenant(admin, map("tenantName", "P" + u, "tenantHolderName", "HP" + u, "fatherTenantId", tenant), List.of(member), List.of(member));

        JsonNode detail = data(get(admin, "/tenant/detail/" + tenant));
        assertEquals(tenant, detail.path("tenant").path("id").asLong());
        assertEquals(Set.of(manager), ids(detail.path("managerIds"), null));
        assertEquals(Set.of(manager, member), ids(data(get(admin, "/tenant/member/" + tenant)).path("memberIds"), null));
        assertEquals(Set.of(member), ids(data(get(admin, "/tenant/manager/" + project)).path("managerIds"), null));
        // Page is a POST with a filter body, unlike list, which takes query parameters.
        assertEquals(Set.of(project), ids(data(post(admin, "/tenant/page", map("tenantName", "P" + u))).path("list"), "id"));
        assertEquals(Set.of(tenant), ids(data(get(admin, "/tenant/list?tenantName=T" + u)), "id"));

        data(post(admin, "/tenant/update", map("id", tenant, "tenantName", "T" + u, "tenantHolderName", "H" + u, "tenantType", 0, "tenantRemarks", "edited")));
        JsonNode info = data(get(admin, "/tenant/info/" + tenant));
        assertEquals("edited", info.path("tenantRemarks").asText());
        // createTime must still be set after the update.
        assertFalse(info.path("createTime").isNull(), info::toString);

        String managerToken = login("tm" + u, "Old@1234");
        // The manager's tree starts at the tenant, with the project as its only child.
        JsonNode tree = data(get(managerToken, "/tenant/tree")).get(0);
        assertEquals(tenant, tree.path("id").asLong());
        assertEquals(Set.of(project), ids(tree.path("children"), "id"));
        // The manager's user list holds the tenant's members and not the outsider.
        assertEquals(Set.of(manager, member), ids(data(get(managerToken, "/user/list")), "id"));
        // userIds narrows the list to the given ids.
        assertEquals(Set.of(member), ids(data(get(managerToken, "/user/list?userIds=" + member)), "id"));

        data(post(admin, "/tenant/delete/" + tenant, null));
        // all=true with both ids finds neither, so deleting the tenant also removes its project.
        assertEquals(0, data(get(admin, "/tenant/list?all=true&ids=" + tenant + "," + project)).size());
        // The member's roles are removed along with the tenant.
        assertEquals(0, data(get(admin, "/user/detail/" + member)).path("roles").size());
    }

    @Test
    void rulesOfNamesHoldersAndProjectMembers() {
        String admin = adminToken(), u = unique();
        long member = UserTest.addUser(admin, "tr" + u), outsider = UserTest.addUser(admin, "ts" + u);
        // A tenant with a null manager list and one member.
        long tenant = addTenant(admin, map("tenantName", "T" + u, "tenantHolderName", "H" + u), null, List.of(member));
        // Same name with a different holder, which is refused on the name.
        assertEquals("租户名称已存在", post(admin, "/tenant/add", map("tenant", map("tenantName", "T" + u, "tenantHolderName", "X" + u))).path("message").asText());
        // Different name with the same holder, which is refused on the holder.
        assertEquals("租户使用实体名称已存在", post(admin, "/tenant/add", map("tenant", map("tenantName", "X" + u, "tenantHolderName", "H" + u))).path("message").asText());
        JsonNode project = post(admin, "/tenant/add", map("tenant", map("tenantName", "P" + u, "tenantHolderName", "HP" + u, "fatherTenantId", tenant),
                "memberIds", List.of(member, outsider)));
        // The outsider is not a member of the parent, so the whole project add is refused.
        assertEquals("项目成员必须是所属租户的成员", project.path("message").asText(), project::toString);
        String memberToken = login("tr" + u, "Old@1234");
        // A tenant member's add with an existing name gets the same name refusal as the admin.
        assertEquals("租户名称已存在", post(memberToken, "/tenant/add", map("tenant", map("tenantName", "T" + u))).path("message").asText());
        data(post(admin, "/tenant/delete/" + tenant, null));
    }
}
