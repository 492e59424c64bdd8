/*
 * Manages roles: creating, updating and deleting them, together with their member user group, menu
 * bindings, per-resource-type data permission levels and tenant or project binding. Writes go to
 * the database through the inherited MyBatis-Plus methods and the injected services, then refresh
 * the role caches held by SecurityUtils. Reads such as getMemberIdsById, deleteRoleById and
 * addRoleMembers take the role from that cache, so it must be filled: run loads every role at
 * startup, and each write calls setRoleInfo again. Changes to roles and their members are
 * published as 4a sync messages once the database steps are done.
 */
package com.jalnovia.aisquare.aisp.security.role.service.impl;

import com.jalnovia.aisquare.aisp.common.basic.constants.Constants;
import com.jalnovia.aisquare.aisp.common.basic.exception.BizException;
import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.PageUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.StringUtils;
import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.entity.auth.AuthTenant;
import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthResTypeEnum;
import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthRoleTypeEnum;
import com.jalnovia.aisquare.aisp.entity.message.enums.MsgTypeEnum;
import com.jalnovia.aisquare.aisp.entity.message.enums.PublishTypeEnum;
import com.jalnovia.aisquare.aisp.entity.message.request.MsgPublishRequest;
import com.jalnovia.aisquare.aisp.message.center.common.service.MessagePublishCommonService;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceTypeQueryDto;
import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceType;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceIdService;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceTypeService;
import com.jalnovia.aisquare.aisp.security.menu.entity.Menu;
import com.jalnovia.aisquare.aisp.security.menu.service.MenuService;
import com.jalnovia.aisquare.aisp.security.menu.struct.MenuStructMapper;
import com.jalnovia.aisquare.aisp.security.resourceType.service.ResourceTypeService;
import com.jalnovia.aisquare.aisp.security.role.dto.BizRoleDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleAuthLevelDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleChangeMsgDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleMemberDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleMenuDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleQueryDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleUserChangeMsgDto;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.role.entity.RoleType;
import com.jalnovia.aisquare.aisp.security.role.mapper.RoleMapper;
import com.jalnovia.aisquare.aisp.security.role.service.RoleService;
import com.jalnovia.aisquare.aisp.security.role.service.RoleTypeService;
import com.jalnovia.aisquare.aisp.security.role.vo.BizRoleDomain;
import com.jalnovia.aisquare.aisp.security.tenant.dto.TenantQueryDto;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.jalnovia.aisquare.aisp.security.tenant.entity.TenantRole;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantRoleService;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantService;
import com.jalnovia.aisquare.aisp.security.user.entity.UserGroup;
import com.jalnovia.aisquare.aisp.security.user.service.UserGroupService;
import com.jalnovia.aisquare.aisp.security.user.service.UserService;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色
 */
@Service
public class RoleServiceImpl extends ServiceImpl<RoleMapper, Role> implements RoleService, CommandLineRunner {

    /**
     * Used only by loadAllRoles to log the start and end of cache loading.
     */
    private static final Logger log = LoggerFactory.getLogger(RoleServiceImpl.class);

    /**
     * Used directly only by getListByGroupIds; all other role queries go through the inherited
     * ServiceImpl methods.
     */
    @Resource
    RoleMapper roleMapper;

    @Resource
    UserGroupService userGroupService;
    /**
     * Holds the role-to-menu bindings; every call in this class passes the same leading argument 2
     * plus the MENU resource type id.
     */
    @Resource
    AuthResourceIdService authSourceIdService;
    /**
     * Holds per-role AuthResourceType rows, each pairing a resource type id with an auth level.
     */
    @Resource
    AuthResourceTypeService authSourceTypeService;

    @Resource
    TenantService tenantService;

    /**
     * Holds role-to-tenant rows, written by addRole, removed on delete and read by
     * buildQueryWrapper to filter roles.
     */
    @Resource
    TenantRoleService tenantRoleService;

    @Resource
    ResourceTypeService resourceTypeService;

    @Resource
    MenuService menuService;
    @Resource
    UserService userService;

    /**
     * Supplies fallback menus by role type when a role has no direct menu bindings.
     */
    @Resource
    RoleTypeService roleTypeService;

    /**
     * Every publish in this class uses DISRUPTOR_PUBLISH.
     */
    @Resource
    MessagePublishCommonService messagePublishCommonService;
    
    @Override
    @Transactional
    public Long addRole(BizRoleDto bizRoleDto) {
        Role role = bizRoleDto.getRole();
        List<Long> userIds = bizRoleDto.getUserIds();
        List<Long> menuIds = bizRoleDto.getMenuIds();
        List<ResourceAuthLevel> resourceAuthLevels = bizRoleDto.getResourceAuthLevels();
        //保存关联用户组
        UserGroup userGroup = new UserGroup();
        userGroup.copyProperties(role);
        userGroup.setUserIds(userIds);
        // The group id is read back right after this call, so it must be filled in by
        // addUserGroup.
        userGroupService.addUserGroup(userGroup);
        role.setUserGroupId(userGroup.getId());

        //保存角色
        SecurityUtils.completeCreateInfo(role);
        // save assigns the role id; setRoleInfo then caches the role so later cache-based lookups
        // such as getMemberIdsById can find it.
        save(role);
        SecurityUtils.setRoleInfo(role);
        Long roleId = role.getId();

        //保存菜单权限
        authSourceIdService.addAuthResourceIds(2,
                role.getId(), resourceTypeService.getSourceTypeIdByCode(AuthResTypeEnum.MENU.getType()), menuIds);

        //保存数据权限
        if(CollectionUtils.isNotEmpty(resourceAuthLevels)){
            // Only runs for a non-empty list; clearing rows for this id first makes the stored set
            // exactly the requested levels. A null or empty list saves no data permissions.
            authSourceTypeService.deleteAuthSourceTypeByRoleId(roleId);
            List<AuthResourceType> authResourceTypes = resourceAuthLevels.stream().map(item-> {
                AuthResourceType authResourceType = new AuthResourceType();
                authResourceType.setRoleId(roleId);
                authResourceType.setAuthLevel(item.getAuthLevel());
                authResourceType.setResourceTypeId(item.getResourceTypeId());
                // Stamps creator info on each row before the batch insert.
                SecurityUtils.completeCreateInfo(authResourceType);
                return authResourceType;
            }).collect(Collectors.toList());
            authSourceTypeService.batchSaveAuthSourceType(authResourceTypes);
        }
        //保存角色租户关系
        if(role.isNormal()){
            // Only normal roles made outside platform operation get a tenant binding. In project
            // operation the role binds to the caller's project, with the caller's tenant as
            // father; otherwise it binds to the caller's tenant.
            AuthProfile authProfile = SecurityUtils.getAuthProfile();
            if(!authProfile.isPlatformOperation()){
                TenantRole tenantRole = new TenantRole();
                tenantRole.setRoleId(roleId);
                if(authProfile.isProjectOperation()){
                    tenantRole.setTenantId(authProfile.getProjectId());
                    tenantRole.setFatherTenantId(authProfile.getTenantId());
                }else{
                    tenantRole.setTenantId(authProfile.getTenantId());
                }
                tenantRoleService.save(tenantRole);
                // Caches the binding that setTenant, getTenantsById, getTenantTreeById and
                // getRoleLevel read back by role id.
                SecurityUtils.setRoleTenantId(tenantRole);
            }
        }
        //角色变更信息4a同步
        publishRoleChangeMsg(role, "add");
        //用户角色变更信息4a同步
        publishRoleUserAddMsg(Collections.singletonList(role), userIds);
        return roleId;
    }

    /**
     * 角色变更信息4a同步
     * @param role
     * @param modifyMode
     */
    private void publishRoleChangeMsg(Role role, String modifyMode){
        // Called in this class with modifyMode "add", "change" or "delete".
        MsgPublishRequest<RoleChangeMsgDto> msgPublishRequest  = new MsgPublishRequest<>();
        msgPublishRequest.setMsgType(MsgTypeEnum.UPDATE_ROLE.getType());
        msgPublishRequest.setMsgPublishType(PublishTypeEnum.DISRUPTOR_PUBLISH.getCode());
        RoleChangeMsgDto roleChangeMsgDto = new RoleChangeMsgDto();
        roleChangeMsgDto.setRole(role);
        roleChangeMsgDto.setModifyMode(modifyMode);
        msgPublishRequest.setMsg(roleChangeMsgDto);
        messagePublishCommonService.publishMsg(msgPublishRequest);
    }

    /**
     * 角色用户信息变更信息4a同步
     * @param roles
     * @param oldUserIds
     * @param newUserIds
     */
    private void publishRoleUserChangeMsg(List<Role> roles, List<Long> oldUserIds, List<Long> newUserIds){
        // Sends both the full old and the full new member lists; used by updateRole(BizRoleDto)
        // and updateRoleMember, which replace the whole group.
        MsgPublishRequest<RoleUserChangeMsgDto> msgPublishRequest  = new MsgPublishRequest<>();
        msgPublishRequest.setMsgType(MsgTypeEnum.UPDATE_USER_ROLE.getType());
        msgPublishRequest.setMsgPublishType(PublishTypeEnum.DISRUPTOR_PUBLISH.getCode());
        RoleUserChangeMsgDto roleUserChangeMsgDto = new RoleUserChangeMsgDto();
        roleUserChangeMsgDto.setRoles(roles);
        roleUserChangeMsgDto.setOldUserIds(oldUserIds);
        roleUserChangeMsgDto.setNewUserIds(newUserIds);
        msgPublishRequest.setMsg(roleUserChangeMsgDto);
        messagePublishCommonService.publishMsg(msgPublishRequest);
    }

    /**
     * Same message type as the other member messages, but it fills only deleteUserIds.
     */
    private void publishRoleUserDeleteMsg(List<Role> roles, List<Long> deleteUserIds){
        MsgPublishRequest<RoleUserChangeMsgDto> msgPublishRequest  = new MsgPublishRequest<>();
        msgPublishRequest.setMsgType(MsgTypeEnum.UPDATE_USER_ROLE.getType());
        msgPublishRequest.setMsgPublishType(PublishTypeEnum.DISRUPTOR_PUBLISH.getCode());
        RoleUserChangeMsgDto roleUserChangeMsgDto = new RoleUserChangeMsgDto();
        roleUserChangeMsgDto.setRoles(roles);
        roleUserChangeMsgDto.setDeleteUserIds(deleteUserIds);
        msgPublishRequest.setMsg(roleUserChangeMsgDto);
        messagePublishCommonService.publishMsg(msgPublishRequest);
    }


    /**
     * Fills only addUserIds; addRole passes the full member list, addRoleMembers only the users
     * not already present.
     */
    private void publishRoleUserAddMsg(List<Role> roles, List<Long> addUserIds){
        MsgPublishRequest<RoleUserChangeMsgDto> msgPublishRequest  = new MsgPublishRequest<>();
        msgPublishRequest.setMsgType(MsgTypeEnum.UPDATE_USER_ROLE.getType());
        msgPublishRequest.setMsgPublishType(PublishTypeEnum.DISRUPTOR_PUBLISH.getCode());
        RoleUserChangeMsgDto roleUserChangeMsgDto = new RoleUserChangeMsgDto();
        roleUserChangeMsgDto.setRoles(roles);
        roleUserChangeMsgDto.setAddUserIds(addUserIds);
        msgPublishRequest.setMsg(roleUserChangeMsgDto);
        messagePublishCommonService.publishMsg(msgPublishRequest);
    }

    @Override
    public void updateRole(Role role) {
        // Forces the type to NORMAL whatever the caller sent. Only the role row and its cache
        // entry change; members, menus and data permissions stay untouched.
        role.setRoleType(AuthRoleTypeEnum.NORMAL.getTypeId());
        role.completeUpdateInfo();
        updateById(role);
        SecurityUtils.setRoleInfo(role);
        publishRoleChangeMsg(role, "change");
    }

    @Override
    @Transactional
    public void deleteRoleById(Long roleId) {
        // The role comes from the cache, so an id that is not cached makes this a silent no-op.
        Role role = SecurityUtils.getRoleInfo(roleId);
        if(role!=null) {
            if (role.isSuperAdmin()) {
                throw new BizException(MessageUtils.message("auth.role.cannot.delete"));
            }
            // Members are read before the user group is deleted, because getMemberIdsById resolves
            // them through that group.
            List<Long> oldUserIds = getMemberIdsById(roleId);

            Long userGroupId = role.getUserGroupId();
            userGroupService.deleteUserGroupById(userGroupId);

            // Clears cached menus and permissions before the menu bindings go, so no stale tree
            // survives the role.
            clearMenuCacheOfRole(roleId);
            authSourceIdService.deleteAuthResourceIds(Integer.valueOf(2), roleId);
            authSourceTypeService.deleteAuthSourceTypeByRoleId(roleId);
            tenantRoleService.deleteByRoleId(roleId);

            // The role row is removed only after every dependent row, then its cache entry goes
            // too.
            removeById(roleId);
            SecurityUtils.deleteRoleInfo(roleId);

            // Uses the role object read before deletion, since it is no longer in the cache.
            publishRoleChangeMsg(role, "delete");
            publishRoleUserDeleteMsg(Collections.singletonList(role), oldUserIds);
        }
    }

    @Override
    public void clearMenuCacheOfRole(Long roleId) {
        // Drops both the cached menu tree and the permission codes; getMenuTreeById rebuilds them
        // on its next call.
        SecurityUtils.deleteRoleMenus(roleId);
        SecurityUtils.deleteRolePermissions(roleId);
    }

    @Override
    @Transactional
    public void deleteRoleByIds(List<Long> roleIds) {
        // A null or empty list does nothing.
        if(CollectionUtils.isNotEmpty(roleIds)) {
            // Loaded from the database before removal so the delete messages can carry each role.
            List<Role> roles = listByIds(roleIds);
            Map<Long, List<Long>> oldUserMap = new HashMap<>();
            // Each role's member list is captured before the groups are deleted, as in
            // deleteRoleById.
            for (Long roleId : roleIds) {
                List<Long> oldUserIds = getMemberIdsById(roleId);
                oldUserMap.put(roleId, oldUserIds);
            }

            List<Long> userGroupIds = roleIds.stream().map(item -> {
                return SecurityUtils.getRoleInfo(item).getUserGroupId();
            }).collect(Collectors.toList());
            userGroupService.deleteUserGroupByIds(userGroupIds);

            roleIds.forEach(item -> {
                clearMenuCacheOfRole(item);
            });
            authSourceIdService.deleteAuthResourceIds(Integer.valueOf(2), roleIds);
            authSourceTypeService.deleteAuthSourceTypeByRoleIds(roleIds);
            tenantRoleService.deleteByRoleIds(roleIds);

            removeByIds(roleIds);
            SecurityUtils.deleteRoleInfo(roleIds);
            // Messages go only to roles that listByIds found; requested ids with no row get none.
            for(Role role: roles) {
                List<Long> oldUserIds = oldUserMap.get(role.getId());
                publishRoleChangeMsg(role, "delete");
                publishRoleUserDeleteMsg(Collections.singletonList(role), oldUserIds);
            }
        }
    }

    @Override
    @Transactional
    public void deleteRoleMembers(List<Long> roleIds, List<Long> userIds) {
        // Delegates with 4a sync switched on.
        deleteRoleMembers(roleIds, userIds, true);
    }

    @Override
    public void deleteRoleMembers(List<Long> roleIds, List<Long> userIds, boolean sync4a) {
        // Group ids come from cached roles; an empty roleIds gives no group ids, so nothing is
        // deleted and no message is sent.
        List<Long> userGroupIds = roleIds.stream().map(item -> {
            return SecurityUtils.getRoleInfo(item).getUserGroupId();
        }).collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(userGroupIds)) {
            userGroupService.deleteUsersByGroupIds(userGroupIds, userIds);
            //角色用户变更信息4a同步
            if(sync4a) {
                // Roles are reloaded from the database only to fill the message.
                List<Role> roles = listByIds(roleIds);
                publishRoleUserDeleteMsg(roles, userIds);
            }
        }
    }

    @Override
    @Transactional
    public void updateRole(BizRoleDto bizRoleDto) {
        Role role = bizRoleDto.getRole();
        Long roleId = role.getId();
        // Old members are read before the group is replaced so the message can carry both lists.
        List<Long> oldUserIds = getMemberIdsById(roleId);

        List<Long> userIds = bizRoleDto.getUserIds();
        List<Long> menuIds = bizRoleDto.getMenuIds();
        List<ResourceAuthLevel> resourceAuthLevels = bizRoleDto.getResourceAuthLevels();
        //用户组关联
        Role oldRole = SecurityUtils.getRoleInfo(roleId);
        // The group is deleted and rebuilt under the old group's id, set before the role's
        // properties are copied in. The id written back to the role at the end comes from this
        // rebuilt group.
        userGroupService.deleteUserGroupById(oldRole.getUserGroupId());
        UserGroup userGroup = new UserGroup();
        userGroup.setId(oldRole.getUserGroupId());
        userGroup.copyProperties(role);
        userGroup.setUserIds(userIds);
        userGroupService.addUserGroup(userGroup);

        //权限关联
        authSourceIdService.deleteAuthResourceIds(Integer.valueOf(2), roleId);
        clearMenuCacheOfRole(roleId);
        authSourceIdService.addAuthResourceIds(2,
                roleId, resourceTypeService.getSourceTypeIdByCode(AuthResTypeEnum.MENU.getType()), menuIds);
        //数据权限关联
        authSourceTypeService.deleteAuthSourceTypeByRoleId(roleId);
        if(CollectionUtils.isNotEmpty(resourceAuthLevels)){
            List<AuthResourceType> authResourceTypes = resourceAuthLevels.stream().map(item-> {
                AuthResourceType authResourceType = new AuthResourceType();
                authResourceType.setRoleId(roleId);
                authResourceType.setAuthLevel(item.getAuthLevel());
                authResourceType.setResourceTypeId(item.getResourceTypeId());
                SecurityUtils.completeCreateInfo(authResourceType);
                return authResourceType;
            }).collect(Collectors.toList());
            authSourceTypeService.batchSaveAuthSourceType(authResourceTypes);
        }

        //更新角色表
        role.setUserGroupId(userGroup.getId());
        role.completeUpdateInfo();
        updateById(role);

        // Refreshes the cache after the row update so cache-based reads see the new group id.
        SecurityUtils.setRoleInfo(role);
        //角色变更信息4a同步
        publishRoleChangeMsg(role, "change");
        //角色用户变更信息4a同步
        publishRoleUserChangeMsg(Collections.singletonList(role), oldUserIds, userIds);
    }

    @Override
    @Transactional
    public void updateRoleMember(RoleMemberDto roleMemberDto) {
        // Replaces the whole member group from the given list; users left out are removed.
        Long roleId = roleMemberDto.getRoleId();
        List<Long> userIds = roleMemberDto.getUserIds();
        //用户组关联
        Role role = SecurityUtils.getRoleInfo(roleId);
        List<Long> oldUserIds = getMemberIdsById(roleId);
        userGroupService.deleteUserGroupById(role.getUserGroupId());
        // Unlike updateRole, no id is preset, so the role takes whatever id the group holds after
        // addUserGroup.
        UserGroup userGroup = new UserGroup();
        userGroup.copyProperties(role);
        userGroup.setUserIds(userIds);
        userGroupService.addUserGroup(userGroup);
        //更新角色表
        role.setUserGroupId(userGroup.getId());
        role.completeUpdateInfo();
        updateById(role);

        SecurityUtils.setRoleInfo(role);
        //角色用户变更信息4a同步
        publishRoleUserChangeMsg(Collections.singletonList(role), oldUserIds, userIds);
    }

    @Override
    @Transactional
    public void updateRoleMenu(RoleMenuDto roleMenuDto) {
        // Same replace sequence as in updateRole, but no 4a message is published for menu changes.
        Long roleId = roleMenuDto.getRoleId();
        List<Long> menuIds = roleMenuDto.getMenuIds();
        //更新菜单关联
        authSourceIdService.deleteAuthResourceIds(Integer.valueOf(2), roleId);
        // Placed between delete and add so the next getMenuTreeById rebuilds from the new
        // bindings.
        clearMenuCacheOfRole(roleId);
        authSourceIdService.addAuthResourceIds(2,
                roleId, resourceTypeService.getSourceTypeIdByCode(AuthResTypeEnum.MENU.getType()), menuIds);

    }

    @Override
    @Transactional
    public void updateRoleAuthLevel(RoleAuthLevelDto roleAuthLevelDto) {
        // Delete-then-insert; an empty or null list clears all data permissions for the role.
        Long roleId = roleAuthLevelDto.getRoleId();
        List<ResourceAuthLevel> resourceAuthLevels = roleAuthLevelDto.getResourceAuthLevels();

        authSourceTypeService.deleteAuthSourceTypeByRoleId(roleId);
        if(CollectionUtils.isNotEmpty(resourceAuthLevels)) {
            List<AuthResourceType> authResourceTypes = resourceAuthLevels.stream().map(item -> {
                AuthResourceType authResourceType = new AuthResourceType();
                authResourceType.setRoleId(roleId);
                authResourceType.setAuthLevel(item.getAuthLevel());
                authResourceType.setResourceTypeId(item.getResourceTypeId());
                SecurityUtils.completeCreateInfo(authResourceType);
                return authResourceType;
            }).collect(Collectors.toList());
            authSourceTypeService.batchSaveAuthSourceType(authResourceTypes);
        }
    }

    @Override
    public Role getRoleById(Long roleId) {
        // Cache first; on a miss the role is read from the database and cached for the next call.
        Role role = SecurityUtils.getRoleInfo(roleId);
        if(role==null){
            role = getById(roleId);
            SecurityUtils.setRoleInfo(role);
        }
        // Fills the tenant and project fields from the cached tenant binding.
        setTenant(Collections.singletonList(role));
        return role;
    }

    @Override
    public List<Role> getRoleByIds(List<Long> roleIds) {
        // Reads straight from the database without using or filling the role cache.
        List<Role> roles = listByIds(roleIds);
        setTenant(roles);
        return roles;
    }

    @Override
    public void setTenant(List<Role> roles) {
        // For each role the cached tenant id resolves to a Tenant. A tenant-level binding sets
        // only the tenant fields. A project binding sets the project fields plus its father
        // tenant: a role bound to project P under tenant T gets projectId P and tenantId T. If no
        // tenant is found, the fields stay unset.
        if(CollectionUtils.isNotEmpty(roles)){
            roles.forEach(role->{
                Long tenantId = SecurityUtils.getRoleTenantId(role.getId());
                Tenant tenant = SecurityUtils.getTenantInfo(tenantId);
                if(tenant!=null){
                    if(tenant.isTenant()){
                        role.setTenantId(tenant.getId());
                        role.setTenantName(tenant.getTenantName());
                    }else{
                        role.setProjectId(tenant.getId());
                        role.setTenantId(tenant.getFatherTenantId());
                        role.setProjectName(tenant.getTenantName());
                        role.setTenantName(tenant.getFatherTenantName());
                    }
                }
            });
        }
    }

    @Override
    public BizRoleDomain getRoleDetailById(Long roleId) {
        // The role comes only from the cache; members, menus and data permission levels are looked
        // up separately by id.
        BizRoleDomain bizRoleDomain = new BizRoleDomain();
        Role role = SecurityUtils.getRoleInfo(roleId);
        setTenant(Collections.singletonList(role));
        List<Long> userIds = getMemberIdsById(roleId);
        List<Long> menuIds = getMenuIdsById(roleId);
        List<ResourceAuthLevel> resourceAuthLevels = getResourceAuthLevelsById(roleId);
        bizRoleDomain.setRole(role);
        bizRoleDomain.setUserIds(userIds);
        bizRoleDomain.setMenuIds(menuIds);
        bizRoleDomain.setResourceAuthLevels(resourceAuthLevels);
        return bizRoleDomain;
    }

    @Override
    public List<Long> getMenuIdsById(Long roleId) {
        // Reads bindings with the same leading argument and MENU resource type as the writes in
        // addRole, updateRole and updateRoleMenu.
        return authSourceIdService.getAuthResourceIds(2,
                roleId, resourceTypeService.getSourceTypeIdByCode(AuthResTypeEnum.MENU.getType()));
    }

    @Override
    public List<Long> getMenuIdsOfRole(Long roleId) {
        // When the role has no direct menu bindings and carries a role type, that type's menu ids
        // are returned instead.
        List<Long> menuIdsById = getMenuIdsById(roleId);
        if(CollectionUtils.isEmpty(menuIdsById)){
            Role roleById = SecurityUtils.getRoleInfo(roleId);
            Long roleType = roleById.getRoleType();
            if(roleType!=null){
                RoleType detail = roleTypeService.getDetail(roleById.getRoleType());
                menuIdsById = detail.getMenuIds();
            }
        }
        return menuIdsById;
    }

    @Override
    public List<AuthMenu> getMenuTreeById(Long roleId) {
        // A null cache entry means not yet built. An empty cached list counts as built and is not
        // rebuilt.
        List<AuthMenu> menus = SecurityUtils.getRoleMenus(roleId);
        if(menus==null){
            List<Long> menuIds = getMenuIdsById(roleId);
            List<Menu> menuList = menuService.getMenuList(menuIds);

            // Distinct permission codes from the role's menus are cached next to the tree;
            // clearMenuCacheOfRole drops both.
            List<String> permissionCodes = menuList.stream()
                    .map(Menu::getPermissionCode)
                    .distinct()
                    .collect(Collectors.toList());
            SecurityUtils.setRolePermissions(roleId, permissionCodes);

            List<AuthMenu> authMenus = MenuStructMapper.INSTANCE.toAuthMenus(menuList);
            // The tree is rooted at Constants.MENU_ROOT_ID before caching.
            menus = menuService.listToTree(authMenus, Constants.MENU_ROOT_ID);
            SecurityUtils.setRoleMenus(roleId, menus);
        }
        // The role-type fallback runs after caching, so the cache keeps the empty list and the
        // fallback is recomputed on each call.
        if(CollectionUtils.isEmpty(menus)) {
            Role role = SecurityUtils.getRoleInfo(roleId);
            if(role.getRoleType()!=null){
                RoleType roleType = roleTypeService.getDetail(role.getRoleType());
                menus = roleType.getMenuList();
            }
        }
        return menus;
    }

    @Override
    public List<Tenant> getTenantsById(Long roleId) {
        // A project-bound role sees only its project. A tenant-bound role sees the tenant's child
        // tenants with the tenant itself appended last. A role with no binding sees all tenants.
        TenantQueryDto tenantQueryDto = new TenantQueryDto();
        tenantQueryDto.setAll(true);
        Long tenantId = SecurityUtils.getRoleTenantId(roleId);
        if(tenantId != null){
            Tenant tenant = SecurityUtils.getTenantInfo(tenantId);
            if(tenant.isProject()){
                return Collections.singletonList(tenant);
            }else{
                List<Tenant> tenants = tenantService.getListByFatherTenantId(tenant.getId());
                tenants.add(tenant);
                return tenants;
            }
        }
        return tenantService.getList(tenantQueryDto);
    }

    @Override
    public List<AuthTenant> getTenantTreeById(Long roleId) {
        // With a binding, returns the tree under the bound tenant; otherwise the full tree.
        Long tenantId = SecurityUtils.getRoleTenantId(roleId);
        if(tenantId != null){
            return tenantService.getTenantTree(tenantId);
        }
        return tenantService.getTenantTree();
    }

    @Override
    public List<Long> getMemberIdsById(Long roleId) {
        // Members come from the role's user group, with the role read from the cache.
        Role role = SecurityUtils.getRoleInfo(roleId);
        return userGroupService.getUserIdsById(role.getUserGroupId());
    }

    @Override
    public List<ResourceAuthLevel> getResourceAuthLevelsById(Long id) {
        // Converts stored AuthResourceType rows back into resource type id and auth level pairs,
        // as sent in BizRoleDto.
        AuthResourceTypeQueryDto queryDto = new AuthResourceTypeQueryDto();
        queryDto.setRoleId(id);
        List<AuthResourceType> authSourceTypeList = authSourceTypeService.getAuthSourceTypeList(queryDto);
        return authSourceTypeList.stream().map(item -> {
            ResourceAuthLevel resourceAuthLevel = new ResourceAuthLevel();
            resourceAuthLevel.setResourceTypeId(item.getResourceTypeId());
            resourceAuthLevel.setAuthLevel(item.getAuthLevel());
            return resourceAuthLevel;
        }).collect(Collectors.toList());
    }

    @Override
    public List<Role> getList(RoleQueryDto queryDto) {
        LambdaQueryWrapper<Role> queryWrapper = buildQueryWrapper(queryDto);
        List<Role> roles = list(queryWrapper);
        setTenant(roles);
        return roles;
    }

    @Override
    public List<Role> getListByUserId(Long userId) {
        // A user in no group gets an empty mutable list without querying roles.
        List<Long> userGroupIds = userGroupService.getGroupIdsByUserId(userId);
        if(CollectionUtils.isNotEmpty(userGroupIds)) {
            List<Role> userRoles = getListByGroupIds(userGroupIds);
            setTenant(userRoles);
            return userRoles;
        }
        return new ArrayList<>();
    }

    @Override
    public List<Role> getListByGroupIds(List<Long> groupIds) {
        // The database orders by role type, but the in-memory sort below decides the final order,
        // putting null types last whatever the database does with nulls.
        LambdaQueryWrapper<Role> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(Role::getUserGroupId, groupIds);
        queryWrapper.orderByAsc(Role::getRoleType);
        List<Role> roles = roleMapper.selectList(queryWrapper);
        setTenant(roles);
        // 按角色类型升序，无类型的排在最后
        roles.sort((left, right)->{
            if(left.getRoleType()!=null && right.getRoleType()!=null){
                return left.getRoleType().compareTo(right.getRoleType());
            }
            // When one side is null, the null side sorts after: types [null, 1, 3] end as [1, 3,
            // null].
            return left.getRoleType()==null?(right.getRoleType()==null?0:1):-1;
        });
        return roles;
    }

    @Override
    public IPage<Role> getPage(RoleQueryDto queryDto) {
        LambdaQueryWrapper<Role> queryWrapper = buildQueryWrapper(queryDto);
        // Page number and size come from PageUtils.getMPPage(); tenant fields are filled only for
        // the returned page's records.
        IPage<Role> page = page(PageUtils.getMPPage(), queryWrapper);
        setTenant(page.getRecords());
        return page;
    }

    /**
     * Unless queryDto asks for all, roles are limited to those bound to the caller's project, or
     * its tenant when there is no project. A caller with neither gets no id restriction.
     */
    private LambdaQueryWrapper<Role> buildQueryWrapper(RoleQueryDto queryDto) {
        LambdaQueryWrapper<Role> queryWrapper = new LambdaQueryWrapper<>();
        List<Long> roleIds = null;
        if(!queryDto.isAll()) {
            AuthProfile authProfile = SecurityUtils.getAuthProfile();
            Long tenantId = authProfile.getTenantId();
            Long projectId = authProfile.getProjectId();
            tenantId = projectId != null ? projectId: tenantId;
            if(tenantId != null){
                roleIds = tenantRoleService.getRoleIdsByTenantId(tenantId);
            }
        }

        //模糊搜索
        if(StringUtils.isNotEmpty(queryDto.getSearchValue())) {
            queryWrapper.like(Role::getRoleName, queryDto.getSearchValue());
        }
        // A tenant or project caller sees only its tenant's roles, none while the tenant has no
        // bound roles.
        if(roleIds != null){
            // -1L stands in for an empty list so the IN list is never empty.
            queryWrapper.in(Role::getId, roleIds.isEmpty() ? Collections.singletonList(-1L) : roleIds);
        }
        // Only NORMAL roles are listed, even when all is set.
        queryWrapper.eq(Role::getRoleType, AuthRoleTypeEnum.NORMAL.getTypeId());
        return queryWrapper;
    }

    @Override
    public int getRoleLevel(Long roleId) {
        // 1 when the role has a tenant or project binding in the cache, 0 otherwise.
        Long tenantId = SecurityUtils.getRoleTenantId(roleId);
        if(tenantId != null){
            return 1;
        }
        return 0;
    }

    @Override
    public void addRoleMembers(Long roleId, List<Long> userIds) {
        // Delegates with 4a sync switched on.
        addRoleMembers(roleId, userIds, true);
    }

    @Override
    public void addRoleMembers(Long roleId, List<Long> userIds, boolean sync4a) {
        // A role not in the cache makes this a no-op.
        Role role = SecurityUtils.getRoleInfo(roleId);
        if(role != null){
            Long userGroupId = role.getUserGroupId();
            List<Long> oldUserIds = userGroupService.getUserIdsById(userGroupId);
            if(userIds==null){
                userIds = new ArrayList<>();
            }
            if(oldUserIds==null) {
                oldUserIds = new ArrayList<>();
            }
            // Only users not already members are added: requested [1, 2, 3] with existing [2] adds
            // [1, 3]. Null lists are first turned into empty ones so subtract gets two lists.
            List<Long> addUserIds = (List<Long>) CollectionUtils.subtract(userIds, oldUserIds);
            userGroupService.addUserGroupMembers(userGroupId, addUserIds);
            if(sync4a){
                //角色用户变更信息4a同步
                publishRoleUserAddMsg(Collections.singletonList(role), addUserIds);
            }
        }
    }

    /**
     * Runs once after application startup and fills the role cache that the cache-based methods
     * rely on.
     */
    @Override
    public void run(String... args) throws Exception {
        loadAllRoles();
    }

    public void loadAllRoles(){
        log.info("开始缓存角色信息。。。");
        // Loads every role row, normal or not, and caches each one by itself.
        List<Role> roles = list();
        if(CollectionUtils.isNotEmpty(roles)){
            for(Role role: roles){
                SecurityUtils.setRoleInfo(role);
            }
        }
        log.info("缓存角色信息完成。。。");
    }
}
