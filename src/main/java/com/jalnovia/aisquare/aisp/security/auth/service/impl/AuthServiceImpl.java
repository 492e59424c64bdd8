/*
 * Resolves the caller's identity and session profile under OAuth2: it reads user details from a
 * token or the current security context, switches the active role or tenant, and checks whether a
 * URL belongs to a menu the active role may reach. The current user is found the same way in three
 * places: a String principal is reloaded through the UserDetailsService, and any other principal
 * is cast to AuthUserDetails. Role and tenant changes store an AuthProfile through SecurityUtils,
 * and later calls read it back. changeTenant and hasTenant use the stored profile's roleId, which
 * changeRole sets.
 */
package com.jalnovia.aisquare.aisp.security.auth.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aisquare.aisp.common.basic.exception.BizException;
import com.jalnovia.aisquare.aisp.common.basic.utils.AuthUtil;
import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.entity.auth.AuthChangeRoleInfo;
import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.entity.auth.AuthRoleInfo;
import com.jalnovia.aisquare.aisp.entity.auth.AuthTenant;
import com.jalnovia.aisquare.aisp.entity.auth.AuthUserDetailInfo;
import com.jalnovia.aisquare.aisp.entity.auth.UserLoginDetail;
import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthRoleTypeEnum;
import com.jalnovia.aisquare.aisp.security.api.service.IAuthApiService;
import com.jalnovia.aisquare.aisp.security.auth.dto.CheckUrlDto;
import com.jalnovia.aisquare.aisp.security.auth.service.AuthService;
import com.jalnovia.aisquare.aisp.security.menu.entity.Menu;
import com.jalnovia.aisquare.aisp.security.menu.service.MenuService;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.role.service.RoleService;
import com.jalnovia.aisquare.aisp.security.role.service.RoleTypeService;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantService;
import com.jalnovia.aisquare.aisp.security.user.entity.AuthUserDetails;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.stereotype.Service;

@Service
public class AuthServiceImpl implements AuthService {

    private static final Logger log = LoggerFactory.getLogger(AuthServiceImpl.class);

    @Resource
    RoleService roleService;

    @Resource
    RoleTypeService roleTypeService;

    @Resource
    TenantService tenantService;

    @Resource
    MenuService menuService;

    @Resource
    IAuthApiService authApiService;

    /**
     * Marked lazy, so Spring injects a proxy and resolves the real store on first use.
     */
    @Resource
    @Lazy
    TokenStore tokenStore;

    @Resource
    UserDetailsService userDetailsService;

    /**
     * Builds the login detail for a token, falling back to the request's token from AuthUtil when
     * the argument is null or empty; the returned detail carries that token, the user info and
     * every role of the user mapped to AuthRoleInfo.
     */
    @Override
    public UserLoginDetail getUserInfo(String token) {
        log.info("获取用户信息");
        if (StringUtils.isEmpty(token)) {
            token = AuthUtil.getToken();
        }
        // An unknown or expired token yields null and is answered with the token error.
        OAuth2Authentication authentication = tokenStore.readAuthentication(token);
        if (authentication == null) {
            throw new BizException(MessageUtils.message("auth.token.error"));
        }

        AuthUserDetails userDetails;
        // A String principal holds only the username, so full details are reloaded; any other
        // principal must already be AuthUserDetails, or the cast throws ClassCastException.
        if (authentication.getPrincipal() instanceof String) {
            String username = (String) authentication.getPrincipal();
            userDetails = (AuthUserDetails) userDetailsService.loadUserByUsername(username);
        } else {
            userDetails = (AuthUserDetails) authentication
                    .getPrincipal();
        }

        UserLoginDetail userLoginDetail = new UserLoginDetail();
        userLoginDetail.setToken(token);
        userLoginDetail.setUserInfo(SecurityUtils.toAuthUserInfo(userDetails));
        List<AuthRoleInfo> authRoleInfoList = userDetails.getRoles().stream().map(SecurityUtils::toAuthRole).collect(Collectors.toList());
        userLoginDetail.setRoleInfoList(authRoleInfoList);
        log.info("获取用户信息成功：{}", JSONObject.toJSONString(userLoginDetail.getUserInfo()));

        // 返回
        return userLoginDetail;
    }

    /**
     * Switches the session to a role the current user holds and returns that role's menus and
     * tenant tree with the resulting profile; a role the user lacks raises the not-assigned-role
     * error.
     */
    @Override
    public AuthChangeRoleInfo changeRole(Long roleId) {
        AuthChangeRoleInfo authChangeRoleInfo = new AuthChangeRoleInfo();
        AuthUserDetails userDetails;
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication.getPrincipal() instanceof String) {
            String username = (String) authentication.getPrincipal();
            userDetails = (AuthUserDetails) userDetailsService.loadUserByUsername(username);
        } else {
            userDetails = (AuthUserDetails) authentication
                    .getPrincipal();
        }
        AuthProfile authProfile = SecurityUtils.getAuthProfile();
        if (hasRole(roleId)) {
            // 系统admin判断 ，设置菜单
            Role role = roleService.getRoleById(roleId);
            List<AuthMenu> menus;
            // A super-admin profile gets no tenant or project fields, while other roles carry the
            // tenant and project recorded on the role.
            if (role.isSuperAdmin()) {
                // The profile is rebuilt only when the role actually changes, so selecting the
                // already-active role keeps any tenant or project chosen earlier through
                // changeTenant.
                if (!roleId.equals(authProfile.getRoleId())) {
                    authProfile = AuthProfile.builder()
                            .userId(userDetails.getId())
                            .userName(userDetails.getUserName())
                            .roleId(roleId)
                            .roleName(role.getRoleName())
                            .build();
                    SecurityUtils.setAuthProfile(authProfile);
                }
                // Registers the single permission code "*.*.*" for this role through
                // SecurityUtils.
                List<String> permissionCodes = new ArrayList<>();
                permissionCodes.add("*.*.*");
                SecurityUtils.setRolePermissions(roleId, permissionCodes);
                // Admin menus come from the admin role type's detail rather than from the role's
                // own menu tree.
                menus = roleTypeService.getDetail(AuthRoleTypeEnum.ADMIN.getTypeId()).getMenuList();
            } else {
                if (!roleId.equals(authProfile.getRoleId())) {
                    authProfile = AuthProfile.builder()
                            .userId(userDetails.getId())
                            .userName(userDetails.getUserName())
                            .roleId(roleId)
                            .roleName(role.getRoleName())
                            .projectId(role.getProjectId())
                            .projectName(role.getProjectName())
                            .tenantId(role.getTenantId())
                            .tenantName(role.getTenantName())
                            .build();
                    SecurityUtils.setAuthProfile(authProfile);
                }
                menus = roleService.getMenuTreeById(roleId);
            }
            // 设置租户信息
            List<AuthTenant> authTenants = roleService.getTenantTreeById(roleId);
            // 重新获取已保存的authProfile
            authProfile = SecurityUtils.getAuthProfile();
            // 返回
            authChangeRoleInfo.setMenus(menus);
            authChangeRoleInfo.setTenants(authTenants);
            authChangeRoleInfo.setAuthProfile(authProfile);
            return authChangeRoleInfo;
        } else {
            throw new BizException(MessageUtils.message("auth.user.has.not.assign.role"));
        }
    }

    /**
     * Returns the menus for a role the current user holds, without touching the stored profile;
     * unlike changeRole, admin status is decided by comparing the role type with the ADMIN type
     * id, and an empty menu result raises the resource-empty error.
     */
    @Override
    public List<AuthMenu> getRoleMenus(Long roleId) {
        // The role is loaded before the membership check, so a lookup happens even when the user
        // turns out not to hold it.
        Role role = roleService.getRoleById(roleId);
        if (hasRole(roleId)) {
            List<AuthMenu> menus;
            if (AuthRoleTypeEnum.ADMIN.getTypeId().equals(role.getRoleType())){
                List<String> permissionCodes = new ArrayList<>();
                permissionCodes.add("*.*.*");
                SecurityUtils.setRolePermissions(roleId, permissionCodes);
                menus = roleTypeService.getDetail(AuthRoleTypeEnum.ADMIN.getTypeId()).getMenuList();
            }else {
                menus = roleService.getMenuTreeById(roleId);
            }
            if (CollectionUtils.isEmpty(menus)){
                throw new BizException(MessageUtils.message("auth.role.resource.empty"));
            }
            return menus;
        } else {
            throw new BizException(MessageUtils.message("auth.user.has.not.assign.role"));
        }
    }

    /**
     * Points the stored profile at a tenant the active role can reach, or, for a null id, resets
     * tenant and project to those recorded on the active role; the profile object is changed in
     * place and stored again.
     */
    @Override
    public AuthProfile changeTenant(Long tenantId) {

        AuthProfile authProfile = SecurityUtils.getAuthProfile();
        if (tenantId != null) {
            if (hasTenant(tenantId)) {
                Tenant tenant = tenantService.getTenantById(tenantId);
                // A tenant with a parent is treated as a project: choosing tenant 12 under parent
                // 3 stores tenantId 3 and projectId 12, while choosing a top-level tenant clears
                // the project fields.
                if (tenant.hasFatherTenant()) {
                    authProfile.setTenantId(tenant.getFatherTenantId());
                    authProfile.setTenantName(tenant.getFatherTenantName());
                    authProfile.setProjectId(tenant.getId());
                    authProfile.setProjectName(tenant.getTenantName());
                    SecurityUtils.setAuthProfile(authProfile);
                } else {
                    authProfile.setTenantId(tenant.getId());
                    authProfile.setTenantName(tenant.getTenantName());
                    authProfile.setProjectId(null);
                    authProfile.setProjectName(null);
                    SecurityUtils.setAuthProfile(authProfile);
                }
            } else {
                throw new BizException(MessageUtils.message("auth.user.has.not.assign.tenant"));
            }
        } else {
            // With no tenant given, the role from the stored profile supplies the defaults, so a
            // profile without a roleId reaches the role lookup with null.
            Long roleId = authProfile.getRoleId();
            Role role = roleService.getRoleById(roleId);
            authProfile.setTenantId(role.getTenantId());
            authProfile.setProjectId(role.getProjectId());
            authProfile.setTenantName(role.getTenantName());
            authProfile.setProjectName(role.getProjectName());
            SecurityUtils.setAuthProfile(authProfile);
        }
        return authProfile;
    }

    @Override
    public AuthProfile getAuthProfile() {
        return SecurityUtils.getAuthProfile();
    }

    /**
     * Answers whether the active role may open an address: the address must match at least one
     * menu exactly, and at least one of those menu ids must be among the role's menu ids; no match
     * on either side gives false.
     */
    @Override
    public boolean checkUrlAuth(CheckUrlDto checkUrlDto) {
        // 首先从menu中看是否存在该请求
        String url = checkUrlDto.getAddress();
        LambdaQueryWrapper<Menu> queryWrapper = new LambdaQueryWrapper<Menu>()
                .eq(Menu::getAddress, url);
        List<Menu> menus = menuService.list(queryWrapper);
        if (CollectionUtils.isEmpty(menus)){
            return false;
        }
        // 判断menu中是否包含该菜单
        List<Long> menuIds = menus.stream().map(Menu::getId).collect(Collectors.toList());
        // 获取角色菜单
        Long roleId = AuthUtil.getAuthProfile().getRoleId();
        List<Long> hasMenuIds;
        // A profile without a role id is served with the union of menus from all the user's roles.
        if (roleId == null){
            // admin系统管理员角色，找不到角色。获取最大权限
            hasMenuIds = getMaxMenuIds();
        }else{
            hasMenuIds = roleService.getMenuIdsOfRole(roleId);
        }
        if (CollectionUtils.isEmpty(hasMenuIds)){
            return false;
        }
        // The commons-collections retainAll returns a new collection of hasMenuIds elements also
        // found in menuIds and leaves both inputs as they were.
        Collection<Long> retainedList = CollectionUtils.retainAll(hasMenuIds, menuIds);
        return CollectionUtils.isNotEmpty(retainedList);
    }

    /**
     * Collects the menu ids of every role listed in the login detail for the current token; the
     * set drops ids shared by several roles, so a menu under two roles appears once.
     */
    private List<Long> getMaxMenuIds(){
        String token = AuthUtil.getToken();
        AuthUserDetailInfo userLoginDetailNew = AuthUtil.getUserLoginDetailNew(token);
        List<AuthRoleInfo> roleInfoList = userLoginDetailNew.getRoleInfoList();
        List<String> roleIds = roleInfoList.stream().map(AuthRoleInfo::getId).collect(Collectors.toList());
        Set<Long> menuIds = new HashSet<>();
        // Role ids arrive as strings and are parsed with Long.valueOf, which throws
        // NumberFormatException on non-numeric text.
        for (String roleId : roleIds){
            List<Long> menuIdsById = roleService.getMenuIdsById(Long.valueOf(roleId));
            menuIds.addAll(menuIdsById);
        }
        // The result is a fixed-size list backed by the array, so callers cannot add to or remove
        // from it.
        return Arrays.asList(menuIds.toArray(new Long[0]));
    }

    /**
     * Tells whether the current user's loaded roles include the given id; Long.equals compares
     * values, so equal ids held in different Long objects still match.
     */
    private boolean hasRole(Long roleId) {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        AuthUserDetails userDetails;
        if (authentication.getPrincipal() instanceof String) {
            String username = (String) authentication.getPrincipal();
            userDetails = (AuthUserDetails) userDetailsService.loadUserByUsername(username);
        } else {
            userDetails = (AuthUserDetails) authentication
                    .getPrincipal();
        }
        List<Role> roles = userDetails.getRoles();
        Role role = roles.stream().filter(item -> roleId.equals(item.getId())).findFirst().orElse(null);
        return role != null;
    }

    /**
     * Tells whether the tenant id is among the tenants reachable by the stored profile's active
     * role, so a role must be set in the profile first.
     */
    private boolean hasTenant(Long tenantId) {
        AuthProfile authProfile = SecurityUtils.getAuthProfile();
        List<Tenant> tenants = roleService.getTenantsById(authProfile.getRoleId());
        Tenant tenant = tenants.stream().filter(item -> tenantId.equals(item.getId())).findFirst().orElse(null);
        return tenant != null;
    }

}
