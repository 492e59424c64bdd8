/*
 * Supplies URL path patterns that the rest of the program can exclude from a check, built fresh on
 * each call. The patterns use Ant-style wildcards: '*' matches within one path segment and '**'
 * matches any number of segments.
 */
package com.jalnovia.aisquare.aisp.entity.auth;

import java.util.ArrayList;
import java.util.List;

public class AuthIgnorePath {

    /**
     * Returns a new mutable ArrayList each time, so a caller can add to it without changing what
     * other callers get; order follows insertion and nothing is de-duplicated.
     */
    public static List<String> getIgnorePath(){
        List<String> excludePathPatterns = new ArrayList<>();

        excludePathPatterns.add("/msg/**");

        excludePathPatterns.add("/doc.html");
        excludePathPatterns.add("/swagger**/**");
        excludePathPatterns.add("/**/api-docs/**");
        excludePathPatterns.add("/images/**");

        excludePathPatterns.add("/login");
        excludePathPatterns.add("/aispLogin");
        excludePathPatterns.add("/register");
        excludePathPatterns.add("/**/logout");
        excludePathPatterns.add("/**/ssoLogin");
        excludePathPatterns.add("/tokenLogin");
        excludePathPatterns.add("/refreshToken");

        excludePathPatterns.add("/**/chat/**");
        excludePathPatterns.add("/**/qryAuthRes/**");
        excludePathPatterns.add("/**/dic/**");
        excludePathPatterns.add("/**/enums/**");
        excludePathPatterns.add("/**/properties/**");
        excludePathPatterns.add("/**/device/**");
        // The inner ** allows any depth before the last segment, so /algorithm/7/icon and
        // /algorithm/x/y/icon both match.
        excludePathPatterns.add("/**/algorithm/**/icon");
        excludePathPatterns.add("/**/algorithm/**/image");
        excludePathPatterns.add("/**/test/**");
        excludePathPatterns.add("/**/version");
        excludePathPatterns.add("/**/queryResultImage/**");
        excludePathPatterns.add("/**/checkToken/**");
        excludePathPatterns.add("/**/scene/task/result/**");

        excludePathPatterns.add("/webjars/**");
        excludePathPatterns.add("/v2/api-docs/**");
        excludePathPatterns.add("/v3/api-docs/**");
        excludePathPatterns.add("/swagger-resources/**");
        excludePathPatterns.add("/**/error/**");

        excludePathPatterns.add("/api/aiPreview");

        // These have no wildcard, so only these exact paths match.
        excludePathPatterns.add("/scene/task/alarm/result/aiprocess");
        excludePathPatterns.add("/api/ai/vision/detect");
        excludePathPatterns.add("/task/scene/task/alarm-review");

        return excludePathPatterns;
    }
}
