/*
 * Answers authorization questions for the current caller, whose role, tenant, project and user ids
 * come from the AuthProfile returned by SecurityUtils. hasPermission matches endpoint permissions
 * against the role's permission strings, and isAdmin compares the role's type with the admin type.
 * getAuthPermission builds a data-access filter for one resource type. It takes a visibility level
 * from an explicit role record, or level 5 when the role has none, and verifyAuthPermission turns
 * that level into scope ids. The filter also carries the explicit resource ids the profile may
 * reach.
 */
package com.jalnovia.aisquare.aisp.security.auth.service.impl;

import com.jalnovia.aisquare.aisp.common.basic.exception.BizException;
import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.entity.auth.AuthPermission;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthRoleTypeEnum;
import com.jalnovia.aisquare.aisp.redis.service.IRedisService;
import com.jalnovia.aisquare.aisp.security.auth.service.AuthPermissionService;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceType;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceIdService;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceTypeService;
import com.jalnovia.aisquare.aisp.security.resourceType.entity.ResourceType;
import com.jalnovia.aisquare.aisp.security.resourceType.service.ResourceTypeService;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.role.service.RoleService;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "aps" instead of the name derived from the class, so any lookup
 * by name has to use "aps".
 */
@Service("aps")
public class AuthPermissionServiceImpl implements AuthPermissionService {

    private static final Logger log = LoggerFactory.getLogger(AuthPermissionServiceImpl.class);

    @Resource
    IRedisService redisService;

    @Resource
    RoleService roleService;

    @Resource
    ResourceTypeService sourceTypeService;

    @Resource
    AuthResourceTypeService authSourceTypeService;

    @Resource
    AuthResourceIdService authSourceIdService;

    /**
     * 判断后端接口访问的权限
     *
     * @param permissions 接口url
     * @return
     */
    @Override
    public boolean hasPermission(String permissions) {

        // 判断接口url是否为空
        if (StringUtils.isEmpty(permissions)) {
            // Null or empty input is denied before the profile is read.
            return false;
        }
        // 获取认证的信息profile
        AuthProfile authProfile = SecurityUtils.getAuthProfile();
        // No profile for this token is denied.
        if (authProfile == null) {
            return false;
        }
        // 获取角色id
        Long roleId = authProfile.getRoleId();
        // 根据角色id获取所有角色具有的接口访问权限
        List<String> authorities = SecurityUtils.getRolePermissions(roleId);

        // 判断权限是否为空
        if (CollectionUtils.isNotEmpty(authorities)) {
            // 遍历拆分后的接口访问权限，逐一判断
            for (String permission : permissions.split(",")) {
                // One matching piece is enough. For example, "a.list, b.save" splits into "a.list"
                // and " b.save", the second is trimmed in hasPermissions, and a role holding
                // "b.save" gets true. Empty pieces, as in "a,,b", are skipped.
                if (StringUtils.isNotEmpty(permission) && hasPermissions(authorities, permission)) {
                    return true;
                }
            }
        }
        // Also reached when the role has no permission strings, so such a role is denied
        // everything.
        return false;
    }

    /**
     * 是否是管理员
     *
     * @return
     */
    @Override
    public boolean isAdmin() {
        AuthProfile authProfile = SecurityUtils.getAuthProfile();
        if (authProfile == null) {
            return false;
        }
        Long roleId = authProfile.getRoleId();
        Role role = roleService.getRoleById(roleId);
        // The call is made on the admin type id, so a null role type gives false rather than an
        // exception.
        if (AuthRoleTypeEnum.ADMIN.getTypeId().equals(role.getRoleType())) {
            return true;
        }
        return false;
    }

    /**
     * 通过对应的数据类型，组装对数据操作的权限对象
     *
     * @param sourceTypeCode
     * @return
     */
    @Override
    public AuthPermission getAuthPermission(String sourceTypeCode) {
        // Both failure paths throw BizException instead of returning null: a missing profile gives
        // the auth.token.error message, and an unknown code gives invalid.source.type.
        AuthProfile authProfile = SecurityUtils.getAuthProfile();
        if (authProfile != null) {
            AuthPermission authPermission = new AuthPermission();
            // 数据类型
            authPermission.setDataType(sourceTypeCode);
            // 根据code找到对应的资源类型，获取主键id
            ResourceType sourceType = sourceTypeService.getSourceTypeByCode(sourceTypeCode);
            if (sourceType != null) {
                Long sourceTypeId = sourceType.getId();
                // 通过资源类型id和当前角色id获取对应的资源类型权限记录
                AuthResourceType authSourceType = authSourceTypeService.getExplicitAuthResourceType(sourceTypeId, authProfile.getRoleId());
                if (authSourceType != null) {
                    // 获取权限级别
                    Integer authLevel = authSourceType.getAuthLevel();
                    // 验证不同级别的权限，封装AuthPermission对象
                    verifyAuthPermission(authLevel, authPermission);
                } else {
                    /**
                     * 平台级可见资源类型
                     */
                    verifyAuthPermission(5, authPermission);
                }
                // Resource ids are added whatever the level, so one filter can hold both scope ids
                // and resIds. Ids are turned into strings, e.g. 42L becomes "42". A null or empty
                // list leaves setResIds uncalled.
                List<Long> sourceIds = authSourceIdService.getResourceIds(sourceTypeId, authProfile);
                if (CollectionUtils.isNotEmpty(sourceIds)) {
                    List<String> resIds = sourceIds.stream().map(item -> String.valueOf(item)).collect(Collectors.toList());
                    authPermission.setResIds(resIds);
                }
                log.info("得到的权限authPermission:{}", authPermission);
                return authPermission;

            } else {
                throw new BizException(MessageUtils.message("invalid.source.type"));
            }
        } else {
            throw new BizException(MessageUtils.message("auth.token.error"));
        }

    }

    /**
     * 验证不同级别的权限，封装AuthPermission对象
     *
     * @param authLevel
     * @param authPermission
     * @return
     */
    private AuthPermission verifyAuthPermission(Integer authLevel, AuthPermission authPermission) {
        if (authPermission == null) {
            authPermission = new AuthPermission();
        }
        // The profile is read again rather than passed in; if it is null, no field is set and the
        // object comes back unchanged.
        AuthProfile authProfile = SecurityUtils.getAuthProfile();
        if (authProfile != null) {
            // 5
            if (authLevel.intValue() == 5) {
                log.info("资源{}是平台级可见", authPermission.getDataType());
                // 4
            } else if (authLevel.intValue() == 4) {
                log.info("资源{}是租户级可见", authPermission.getDataType());
                // 设置租户id
                authPermission.setTenantId(authProfile.getTenantId() == null ? null : String.valueOf(authProfile.getTenantId()));
                // 3
            } else if (authLevel.intValue() == 3) {
                log.info("资源{}是项目级可见", authPermission.getDataType());
                // 设置项目id和租户id
                authPermission.setProjectId(authProfile.getProjectId() == null ? null : String.valueOf(authProfile.getProjectId()));
                authPermission.setTenantId(authProfile.getTenantId() == null ? null : String.valueOf(authProfile.getTenantId()));
                // 2
            } else if (authLevel.intValue() == 2) {
                log.info("资源{}是角色级可见", authPermission.getDataType());
                // 设置角色id
                authPermission.setRoleId(authProfile.getRoleId() == null ? null : String.valueOf(authProfile.getRoleId()));
                // 1
            } else if (authLevel.intValue() == 1) {
                log.info("资源{}是个人级可见", authPermission.getDataType());
                // 设置用户id
                authPermission.setUserId(authProfile.getUserId() == null ? null : String.valueOf(authProfile.getUserId()));
            } else {
                // An undefined level is only logged, and the object is returned without any scope
                // ids.
                log.error("资源{}的隔离级别{}不符合定义", authPermission.getDataType(), authLevel);
            }
        }
        return authPermission;
    }

    // 判断接口url级别的访问权限，"*.*.*"表示拥有全部权限
    private boolean hasPermissions(List<String> authorities, String permission) {
        // Only exact strings count: apart from the catch-all entry, a role entry must equal the
        // trimmed permission, so "a.*" does not grant "a.list".
        return authorities.contains("*.*.*") || authorities.contains(permission.trim());
    }
}
