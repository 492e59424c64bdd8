/*
 * Lombok data bean pairing one user info object with a list of role info objects.
 */
package com.jalnovia.aisquare.aisp.entity.auth;

import lombok.Data;

import java.util.List;

@Data
public class AuthUserDetailInfo {
    private AuthUserInfo userInfo;
    List<AuthRoleInfo> roleInfoList;
}
