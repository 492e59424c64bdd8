package com.jalnovia.aisquare.aisp.security.auth.service;

import com.jalnovia.aisquare.aisp.entity.auth.AuthChangeRoleInfo;
import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.entity.auth.UserLoginDetail;
import com.jalnovia.aisquare.aisp.security.auth.dto.CheckUrlDto;

import java.util.List;

/**
 * Operations on the current login: user info, switching role and tenant, menus, profile and URL
 * checks.
 */
public interface AuthService {

    /**
     * 根据token获取用户信息
     *
     * @param token
     * @return
     */
    UserLoginDetail getUserInfo(String token);

    /**
     * 切换角色
     *
     * @param roleId
     * @return
     */
    AuthChangeRoleInfo changeRole(Long roleId);

    /**
     * 获取当前roleId的菜单
     *
     * @param roleId
     * @return
     */
    List<AuthMenu> getRoleMenus(Long roleId);

    /**
     * 切换租户
     *
     * @param tenantId
     * @return
     */
    AuthProfile changeTenant(Long tenantId);

    /**
     * 获取当前用户的最新信息
     *
     * @return
     */
    AuthProfile getAuthProfile();

    /**
     * 校验当前访问路径的鉴权
     *
     * @param checkUrlDto
     * @return
     */
    boolean checkUrlAuth(CheckUrlDto checkUrlDto);
}
