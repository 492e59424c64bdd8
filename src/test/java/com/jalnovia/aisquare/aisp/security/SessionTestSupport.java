/*
 * Builds, for each test instance, the tenant used by SessionAuthTest and SessionPermissionTest.
 * makeTenant adds two menus and two users named from one unique suffix, then a tenant with the
 * menus split between its manager and its member. It stores the ids in fields that the tests read.
 * checkUrl calls the URL check through the AuthCommonService Feign interface instead of the
 * RestTemplate helpers. tenant, m1, m2 and memberId stay 0 until makeTenant has run.
 */
package com.jalnovia.aisquare.aisp.security;

import com.fasterxml.jackson.databind.JsonNode;
import com.jalnovia.aisquare.aisp.security.auth.dto.CheckUrlDto;
import com.jalnovia.aisquare.aisp.security.auth.service.AuthCommonService;
import feign.Feign;
import feign.MethodMetadata;
import java.util.List;
import org.springframework.cloud.openfeign.support.SpringMvcContract;

/** For SessionAuthTest and SessionPermissionTest: a tenant whose manager holds menus m1 and m2 and whose member holds m1. */
abstract class SessionTestSupport extends ServiceTestSupport {

    static final String PW = "Test@123";

    /**
     * JUnit 5 by default creates a new instance for each test method, so each test gets its own
     * suffix and accounts.
     */
    String u = unique(), manager = "g" + u, member = "b" + u;
    long tenant, m1, m2, memberId;

    void makeTenant(String admin) {
        for (String m : List.of("m1", "m2")) {
            // Menus are added at the top level, with codes m1:<suffix> and m2:<suffix>.
            data(post(admin, "/menu/add", map("name", m + u, "address", "/" + m + u, "permissionCode", m + ":" + u, "parentId", 0)));
        }
        // The ids are looked up by name among the tree's top-level nodes.
        for (JsonNode menu : data(get(admin, "/menu/tree"))) {
            if (menu.path("name").asText().equals("m1" + u)) m1 = menu.path("id").asLong();
            if (menu.path("name").asText().equals("m2" + u)) m2 = menu.path("id").asLong();
        }
        long managerId = data(post(admin, "/user/add", map("account", manager, "userName", manager, "password", PW))).asLong();
        memberId = data(post(admin, "/user/add", map("account", member, "userName", member, "password", PW))).asLong();
        // Menus are split by tenant role: the manager gets m1 and m2, and the member only m1.
        tenant = data(post(admin, "/tenant/add", map("tenant", map("tenantName", "t" + u), "managerIds", List.of(managerId),
                "memberIds", List.of(memberId), "managerMenuIds", List.of(m1, m2), "memberMenuIds", List.of(m1)))).asLong();
    }

    /** /auth/checkUrlAuth through a Feign client of AuthCommonService, as the platform's services call it. */
    static boolean checkUrl(String token, String address) {
        // The contract reads the Spring MVC method annotations of AuthCommonService to build each
        // request.
        AuthCommonService client = Feign.builder().contract(new SpringMvcContract() {
                    @Override
                    protected void processAnnotationOnClass(MethodMetadata data, Class<?> clz) {
                        // the interface's /auth is in the target URL: this contract refuses it on the interface
                    }
                })
                .requestInterceptor(request -> request.header("Authorization", "Bearer " + token).header("Content-Type", "application/json"))
                .encoder((body, type, request) -> request.body(JSON.valueToTree(body).toString()))
                .decoder((response, type) -> JSON.readValue(response.body().asInputStream(), JSON.constructType(type)))
                .target(AuthCommonService.class, BASE + "/auth");
        // The DTO carries only the address, while the token travels in the interceptor's header.
        CheckUrlDto checkUrlDto = new CheckUrlDto();
        checkUrlDto.setAddress(address);
        return client.checkUrlAuth(checkUrlDto).getData();
    }
}
