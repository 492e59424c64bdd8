package com.jalnovia.aisquare.aisp.security;

import com.fasterxml.jackson.databind.JsonNode;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

/** Jobs 2 and 3: a tenant whose manager holds menus m1 and m2 and whose member holds m1. */
abstract class SessionTestSupport extends ServiceTestSupport {

    static final String PW = "Test@123";

    String u = unique(), manager = "g" + u, member = "b" + u;
    long tenant, m1, m2, memberId;

    void makeTenant(String admin) {
        for (String m : List.of("m1", "m2")) {
            data(post(admin, "/menu/add", map("name", m + u, "address", "/" + m + u, "permissionCode", m + ":" + u, "parentId", 0)));
        }
        for (JsonNode menu : data(get(admin, "/menu/tree"))) {
            if (menu.path("name").asText().equals("m1" + u)) m1 = menu.path("id").asLong();
            if (menu.path("name").asText().equals("m2" + u)) m2 = menu.path("id").asLong();
        }
        long managerId = data(post(admin, "/user/add", map("account", manager, "userName", manager, "password", PW))).asLong();
        memberId = data(post(admin, "/user/add", map("account", member, "userName", member, "password", PW))).asLong();
        tenant = data(post(admin, "/tenant/add", map("tenant", map("tenantName", "t" + u), "managerIds", List.of(managerId),
                "memberIds", List.of(memberId), "managerMenuIds", List.of(m1, m2), "memberMenuIds", List.of(m1)))).asLong();
    }

    /** GET /auth/checkUrlAuth with its JSON body, which RestTemplate would drop from a GET. */
    static boolean checkUrl(String token, String address) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(BASE + "/auth/checkUrlAuth"))
                .header("Authorization", "Bearer " + token).header("Content-Type", "application/json")
                .method("GET", HttpRequest.BodyPublishers.ofString("{\"address\":\"" + address + "\"}")).build();
        return data(JSON.readTree(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body())).asBoolean();
    }
}
