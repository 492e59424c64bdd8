/*
 * Keeps authentication state and authorization lookups in Redis behind static methods, so callers
 * need no bean reference. Spring builds the single instance: its constructor stores the injected
 * Redis service in a static field, and the @Value setters copy the two token lifetimes into static
 * fields, so every static method depends on that bean having been created first. Each cache lives
 * under a fixed "aisp:auth:" key; most are Redis hashes whose field is an id or code turned into
 * text, with set, get and delete methods per hash. The class also stamps creation data onto
 * entities and converts user and role entities into auth info types.
 */
package com.jalnovia.aisquare.aisp.security.utils;

import com.jalnovia.aisquare.aisp.common.basic.constants.Constants;
import com.jalnovia.aisquare.aisp.common.basic.utils.AuthUtil;
import com.jalnovia.aisquare.aisp.common.basic.utils.DateUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.StringUtils;
import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.entity.auth.AuthRoleInfo;
import com.jalnovia.aisquare.aisp.entity.auth.AuthUserInfo;
import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthRoleTypeEnum;
import com.jalnovia.aisquare.aisp.redis.service.IRedisService;
import com.jalnovia.aisquare.aisp.security.base.BaseEntity;
import com.jalnovia.aisquare.aisp.security.resourceType.entity.ResourceType;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.role.entity.RoleType;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.jalnovia.aisquare.aisp.security.tenant.entity.TenantMember;
import com.jalnovia.aisquare.aisp.security.tenant.entity.TenantRole;
import com.jalnovia.aisquare.aisp.security.user.entity.AuthUserDetails;
import com.jalnovia.aisquare.aisp.security.user.entity.User;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SecurityUtils {

    private static final Logger log = LoggerFactory.getLogger(SecurityUtils.class);
    /**
     * Static, but assigned by the constructor; it stays null until Spring creates the bean, so an
     * earlier call to any Redis-backed method fails with a NullPointerException.
     */
    private static IRedisService redisService;

    private static int refreshTokenValiditySeconds;
    private static int accessTokenValiditySeconds;

    @Value("${auth.access.token.validity.seconds:7200}")//2小时
    public  void setAccessTokenValiditySecondsValue(int accessTokenValiditySeconds) {
        this.setAccessTokenValiditySeconds(accessTokenValiditySeconds);
    }
    @Value("${auth.refresh.token.validity.seconds:604800}")//7天
    public void setRefreshTokenValiditySecondsValue(int refreshTokenValiditySeconds) {
        this.setRefreshTokenValiditySeconds(refreshTokenValiditySeconds);
    }

    @Autowired
    private SecurityUtils(@Qualifier("redisService") IRedisService redisService) {
        this.redisService = redisService;
    }

    /**
     * These public static setters also let code outside Spring change the lifetimes, which affects
     * only later setAuthProfile calls.
     */
    public static void setAccessTokenValiditySeconds(int accessTokenValiditySeconds) {
        SecurityUtils.accessTokenValiditySeconds = accessTokenValiditySeconds;
    }

    public static void setRefreshTokenValiditySeconds(int refreshTokenValiditySeconds) {
        SecurityUtils.refreshTokenValiditySeconds = refreshTokenValiditySeconds;
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public static Long getUserId() {
        // Never fails on a missing profile, because getAuthProfile falls back to a new empty
        // AuthProfile; the id is then whatever that empty object holds.
        return getAuthProfile().getUserId();
    }

    /**
     * 获取当前认证用户
     *
     * @return
     */
    public static AuthProfile getAuthProfile() {
        // Looks in three places in order: a profile carried in the request header, then the Redis
        // entry keyed by the access token, then the one keyed by the refresh token.
        AuthProfile authProfile = AuthUtil.getAuthProfileFromHeader();
        if (authProfile == null) {
            String token = AuthUtil.getToken();
            authProfile = (AuthProfile) redisService.getObject("aisp:auth:user:profile:" + token);
            if (authProfile == null) {
                String refreshToken = AuthUtil.getRefreshToken();
                // Only the refresh-token lookup is skipped on an empty token; the access-token
                // lookup always runs, and a null token gives a key ending in the text null.
                if (StringUtils.isNotEmpty(refreshToken)) {
                    authProfile = (AuthProfile) redisService.getObject("aisp:auth:user:profile:" + refreshToken);
                }
                if (authProfile == null) {
                    // Callers get an empty profile instead of null, so they can read fields
                    // without a null check, but a non-null result does not show that a profile was
                    // found.
                    authProfile = new AuthProfile();
                }
            }
        }
        return authProfile;
    }

    /**
     * @param authProfile
     * @return void
     * @description 设置授权信息
     */
    public static void setAuthProfile(AuthProfile authProfile) {
        // The same profile is stored under both tokens, so getAuthProfile can still find it by
        // refresh token after the shorter access-token entry has expired; with the defaults, the
        // lifetimes are 7200 and 604800.
        String token = AuthUtil.getToken();
        String refreshToken = AuthUtil.getRefreshToken();
        /**设置refreshToken的有效期为 最大refreshToken有效期*/
        redisService.setObject("aisp:auth:user:profile:" + refreshToken, authProfile, refreshTokenValiditySeconds);
        /**设置token的有效期 为最大的access token有效期*/
        redisService.setObject("aisp:auth:user:profile:" + token, authProfile, accessTokenValiditySeconds);
    }

    /**
     * @return void
     * @description 删除授权信息
     */
    public static void deleteAuthProfile() {
        // Removes both entries written by setAuthProfile, so neither Redis fallback in
        // getAuthProfile finds the profile afterwards; a profile carried in the request header is
        // not affected.
        String refreshToken = AuthUtil.getRefreshToken();
        String token = AuthUtil.getToken();

        redisService.delKey("aisp:auth:user:profile:" + token);
        redisService.delKey("aisp:auth:user:profile:" + refreshToken);
    }

    /**
     * @param roleId
     * @param menuEntities
     * @return void
     * @description 设置角色菜单
     */
    public static void setRoleMenus(Long roleId, List<AuthMenu> menuEntities) {
        // One hash holds every role's menu list, with the role id as text for the field, e.g. role
        // 12 gives field "12"; a new call for the same role replaces the old list.
        redisService.hSet("aisp:auth:role:menu", String.valueOf(roleId), menuEntities);
    }

    /**
     * @param roleId
     * @return java.util.List<com.jalnovia.aisquare.aisp.entity.auth.AuthMenu>
     * @description 获取角色菜单
     */
    public static List<AuthMenu> getRoleMenus(Long roleId) {
        // The cast is unchecked, so the element type of the stored list is not verified here.
        return (List<AuthMenu>) redisService.hGet("aisp:auth:role:menu", String.valueOf(roleId));
    }

    /**
     * The overload that takes a role id removes one field; the one without arguments drops the
     * whole hash for every role.
     */
    public static void deleteRoleMenus(Long roleId) {
        redisService.hDel("aisp:auth:role:menu", String.valueOf(roleId));
    }

    public static void deleteRoleMenus() {
        redisService.delKey("aisp:auth:role:menu");
    }


    /**
     * @param roleId
     * @param permissionCodes
     * @return void
     * @description 设置角色权限
     */
    public static void setRolePermissions(Long roleId, List<String> permissionCodes) {
        // Same layout as the menu hash: one field per role id, holding that role's permission
        // codes.
        redisService.hSet("aisp:auth:role:permission", String.valueOf(roleId), permissionCodes);
    }

    /**
     * @param roleId
     * @return java.util.List<java.lang.String>
     * @description 获取角色权限
     */
    public static List<String> getRolePermissions(Long roleId) {
        return (List<String>) redisService.hGet("aisp:auth:role:permission", String.valueOf(roleId));
    }

    public static void deleteRolePermissions(Long roleId) {
        redisService.hDel("aisp:auth:role:permission", String.valueOf(roleId));
    }

    /**
     * Clears the cached permission codes of all roles at once.
     */
    public static void deleteRolePermissions() {
        redisService.delKey("aisp:auth:role:permission");
    }

    /**
     * 存储角色类型
     *
     * @param roleType
     */
    public static void setRoleTypes(RoleType roleType) {
        // Keyed by the role type's own type id, so getRoleType must be called with that same id.
        redisService.hSet("aisp:auth:role:type", String.valueOf(roleType.getTypeId()), roleType);
    }

    /**
     * 获取角色类型
     *
     * @param typeId
     * @return
     */
    public static RoleType getRoleType(Long typeId) {
        return (RoleType) redisService.hGet("aisp:auth:role:type", String.valueOf(typeId));
    }

    /**
     * There is no delete for a single type; this clears every cached role type.
     */
    public static void deleteRoleType() {
        redisService.delKey("aisp:auth:role:type");
    }

    /**
     * 存储实例类型
     *
     * @param resourceType
     */
    public static void setResourceType(ResourceType resourceType) {
        // Unlike role types, resource types are keyed by their code string as is, not by a numeric
        // id.
        redisService.hSet("aisp:auth:resource:type", resourceType.getResourceTypeCode(), resourceType);
    }

    /**
     * 获取实例类型
     *
     * @param resourceCode
     * @return
     */
    public static ResourceType getResourceType(String resourceCode) {
        // Reads through the class-typed hGet instead of the cast that getRoleType uses.
        return redisService.hGet("aisp:auth:resource:type", resourceCode, ResourceType.class);
    }

    public static void deleteResourceType(String resourceCode) {
        redisService.hDel("aisp:auth:resource:type", resourceCode);
    }

    public static void setTenantInfo(Tenant tenant) {
        redisService.hSet("aisp:auth:tenant:info", String.valueOf(tenant.getId()), tenant);
    }

    public static Tenant getTenantInfo(Long tenantId) {
        // For a project tenant, this also looks up its father tenant in the same hash and copies
        // that tenant's name onto the result; if the parent is not cached, the name is left as it
        // was.
        Tenant tenant = redisService.hGet("aisp:auth:tenant:info", String.valueOf(tenantId), Tenant.class);
        if (tenant != null) {
            if (tenant.isProject()) {
                Tenant fatherTenant = redisService.hGet("aisp:auth:tenant:info", String.valueOf(tenant.getFatherTenantId()), Tenant.class);
                if (fatherTenant != null){
                    // The name is set only on the returned object; this method writes nothing back
                    // to Redis.
                    tenant.setFatherTenantName(fatherTenant.getTenantName());
                }
            }
        }
        return tenant;
    }

    public static void deleteTenantInfo(Long tenantId) {
        redisService.hDel("aisp:auth:tenant:info", String.valueOf(tenantId));
    }

    public static void deleteTenantInfo(List<Long> tenantIds) {
        // Null or empty lists are ignored; otherwise each id is removed as a separate field.
        if (CollectionUtils.isNotEmpty(tenantIds)) {
            for (Long tenantId : tenantIds) {
                redisService.hDel("aisp:auth:tenant:info", String.valueOf(tenantId));
            }
        }
    }

    public static void setUserInfo(User user) {
        // The user is written twice, keyed by id and by account, so it can be found either way;
        // deleteUserInfo relies on the id-keyed copy to locate the account field.
        redisService.hSet("aisp:auth:user:info", String.valueOf(user.getId()), user);
        redisService.hSet("aisp:auth:user:account", String.valueOf(user.getAccount()), user);
    }

    public static User getUserInfo(Long userId) {
        return redisService.hGet("aisp:auth:user:info", String.valueOf(userId), User.class);
    }

    public static User getUserInfo(String account) {
        return redisService.hGet("aisp:auth:user:account", account, User.class);
    }

    public static void deleteUserInfo(Long userId) {
        // The account is read from the id-keyed entry; if that entry is gone, the account-keyed
        // copy stays in place, because its field name cannot be known here.
        User user = getUserInfo(userId);
        if(user != null){
            redisService.hDel("aisp:auth:user:account" , user.getAccount());
            redisService.hDel("aisp:auth:user:info", String.valueOf(userId));
        }
    }

    public static void deleteUserInfo(List<Long> userIds) {
        if (CollectionUtils.isNotEmpty(userIds)) {
            for (Long userId : userIds) {
                // Delegates per id so that each user's account entry is removed too, unlike the
                // bulk deletes for tenants and roles, which call hDel directly.
                deleteUserInfo(userId);
            }
        }
    }


    public static void setRoleInfo(Role role) {
        redisService.hSet("aisp:auth:role:info", String.valueOf(role.getId()), role);
    }

    public static Role getRoleInfo(Long roleId) {
        return redisService.hGet("aisp:auth:role:info", String.valueOf(roleId), Role.class);
    }

    public static void deleteRoleInfo(Long roleId) {
        redisService.hDel("aisp:auth:role:info", String.valueOf(roleId));
    }

    public static void deleteRoleInfo(List<Long> roleIds) {
        if (CollectionUtils.isNotEmpty(roleIds)) {
            for (Long roleId : roleIds) {
                redisService.hDel("aisp:auth:role:info", String.valueOf(roleId));
            }
        }
    }


    public static void setRoleTenantId(TenantRole tenantRole) {
        // Role id and tenant id are both stored as decimal strings, e.g. role 7 in tenant 3
        // becomes field "7" with value "3"; each role maps to one tenant, so storing again
        // overwrites.
        redisService.hSet("aisp:auth:role:tenant_id", String.valueOf(tenantRole.getRoleId()), String.valueOf(tenantRole.getTenantId()));
    }

    public static Long getRoleTenantId(Long roleId) {
        // Parses the stored string back, so "3" yields 3L; when hGet gives null, null is returned
        // instead of being parsed.
        String tenantId = redisService.hGet("aisp:auth:role:tenant_id", String.valueOf(roleId), String.class);
        if (tenantId != null) {
            return Long.valueOf(tenantId);
        }
        return null;
    }

    public static void deleteRoleTenantId(Long roleId) {
        redisService.hDel("aisp:auth:role:tenant_id", String.valueOf(roleId));
    }

    public static void deleteRoleTenantId(List<Long> roleIds) {
        if (CollectionUtils.isNotEmpty(roleIds)) {
            for (Long roleId : roleIds) {
                redisService.hDel("aisp:auth:role:tenant_id", String.valueOf(roleId));
            }
        }
    }


    public static void setTenantMember(TenantMember tenantMember) {
        // Maps each tenant to a single user group id stored as text; a later call for the same
        // tenant replaces the previous group.
        redisService.hSet("aisp:auth:tenant:member", String.valueOf(tenantMember.getTenantId()), String.valueOf(tenantMember.getUserGroupId()));
    }

    public static Long getTenantMember(Long tenantId) {
        String userGroupId = redisService.hGet("aisp:auth:tenant:member", String.valueOf(tenantId), String.class);
        if (userGroupId != null) {
            return Long.valueOf(userGroupId);
        }
        return null;
    }

    public static void deleteTenantMember(Long tenantId) {
        redisService.hDel("aisp:auth:tenant:member", String.valueOf(tenantId));
    }

    public static void deleteTenantMember(List<Long> tenantIds) {
        if (CollectionUtils.isNotEmpty(tenantIds)) {
            for (Long tenantId : tenantIds) {
                redisService.hDel("aisp:auth:tenant:member", String.valueOf(tenantId));
            }
        }
    }


    public static void setUserGroupMembers(Long userGroupId, List<Long> userIds) {
        // The whole member list of a group is stored as one value, so adding a member means
        // writing the full list again.
        redisService.hSet("aisp:auth:user:group", String.valueOf(userGroupId), userIds);
    }

    public static List<Long> getUserGroupMembers(Long userGroupId) {
        // Reading with the raw List.class carries no element type, so the Long elements promised
        // by the signature are not checked here.
        return redisService.hGet("aisp:auth:user:group", String.valueOf(userGroupId), List.class);
    }

    public static void deleteUserGroupMembers(Long userGroupId) {
        redisService.hDel("aisp:auth:user:group", String.valueOf(userGroupId));
    }

    public static void deleteUserGroupMembers(List<Long> userGroupIds) {
        if (CollectionUtils.isNotEmpty(userGroupIds)) {
            for (Long userGroupId : userGroupIds) {
                redisService.hDel("aisp:auth:user:group", String.valueOf(userGroupId));
            }
        }
    }

    public static void deleteUserGroupMembers() {
        redisService.delKey("aisp:auth:user:group");
    }

    public static void completeCreateInfo(BaseEntity entity) {
        // Creation time is always set, even when no token is present.
        entity.setCreateTime(DateUtils.getNowDate());
        // Creator fields are filled only when a token exists and AuthUtil yields a profile; this
        // uses AuthUtil.getAuthProfile, not the Redis fallback of this class's getAuthProfile.
        if (AuthUtil.getToken() != null) {
            AuthProfile authProfile = AuthUtil.getAuthProfile();
            if (authProfile != null) {
                entity.setCreateUserId(authProfile.getUserId());
                entity.setCreateRoleId(authProfile.getRoleId());
                // The profile's project id becomes the entity's tenant id and the profile's tenant
                // id becomes its father tenant id, e.g. project 20 under tenant 5 gives
                // createTenantId 20 and createFatherTenantId 5.
                entity.setCreateTenantId(authProfile.getProjectId());
                entity.setCreateFatherTenantId(authProfile.getTenantId());
            }
        }
    }

    /**
     * 转换为用户
     *
     * @return
     */
    public static AuthUserInfo toAuthUserInfo(AuthUserDetails userDetails) {
        AuthUserInfo authUserInfo = new AuthUserInfo();
        // String.valueOf turns the numeric id into text, e.g. 15 becomes "15"; a null id would
        // become "null".
        authUserInfo.setUserId(String.valueOf(userDetails.getId()));
        authUserInfo.setUserName(userDetails.getUserName());
        authUserInfo.setAccount(userDetails.getAccount());
        authUserInfo.setPhoneNum(userDetails.getPhoneNum());
        authUserInfo.setGender(userDetails.getGender());
        // Status is fixed to Constants.ONE and is not read from the details.
        authUserInfo.setStatus(Constants.ONE);
        authUserInfo.setCreatedTime(userDetails.getCreateTime());
        authUserInfo.setDescription(userDetails.getDescription());
        return authUserInfo;
    }

    /**
     * 转换为 AuthRoleInfo
     * @param roleEntity
     * @return
     */

    public static AuthRoleInfo toAuthRole(Role roleEntity) {

        AuthRoleInfo authRoleInfo = new AuthRoleInfo();
        authRoleInfo.setId(String.valueOf(roleEntity.getId()));
        authRoleInfo.setRoleName(roleEntity.getRoleName());
        // Status is fixed to "1" for every role.
        authRoleInfo.setStatus("1");
        // Role types are checked in order and mapped to codes 0, 1, 2, 4 and 5; any other type,
        // including a null one, falls through to 3.
        if (AuthRoleTypeEnum.ADMIN.getTypeId().equals(roleEntity.getRoleType())) {
            authRoleInfo.setRoleType(0);
        } else if (AuthRoleTypeEnum.TENANT_ADMIN.getTypeId().equals(roleEntity.getRoleType())) {
            authRoleInfo.setRoleType(1);
        } else if (AuthRoleTypeEnum.PROJECT_ADMIN.getTypeId().equals(roleEntity.getRoleType())) {
            authRoleInfo.setRoleType(2);
        }
        else if (AuthRoleTypeEnum.TENANT_MEMBER.getTypeId().equals(roleEntity.getRoleType())) {
            authRoleInfo.setRoleType(4);
        }
        else if (AuthRoleTypeEnum.PROJECT_MEMBER.getTypeId().equals(roleEntity.getRoleType())) {
            authRoleInfo.setRoleType(5);
        }  else {
            authRoleInfo.setRoleType(3);
        }
        // A null project or tenant id becomes the string "null" rather than null.
        authRoleInfo.setProjectId(String.valueOf(roleEntity.getProjectId()));
        authRoleInfo.setTenantId(String.valueOf(roleEntity.getTenantId()));
        authRoleInfo.setTenantName(roleEntity.getTenantName());
        authRoleInfo.setProjectName(roleEntity.getProjectName());
        authRoleInfo.setDescription(roleEntity.getRoleRemarks());
        authRoleInfo.setCreatedTime(roleEntity.getCreateTime());
        authRoleInfo.setUpdatedTime(roleEntity.getUpdateTime());

        return authRoleInfo;

    }
}
