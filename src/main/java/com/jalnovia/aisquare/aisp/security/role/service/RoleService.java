/*
 * Declares the role operations on top of the MyBatis-Plus IService base: creating, updating and
 * deleting roles, changing their members, menus and resource authorization levels, and reading
 * roles with their menu trees, tenants, members and levels. Several writes come as pairs of
 * overloads, one of which also takes a sync4a flag.
 */
package com.jalnovia.aisquare.aisp.security.role.service;

import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.entity.auth.AuthTenant;
import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;
import com.jalnovia.aisquare.aisp.security.role.dto.BizRoleDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleAuthLevelDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleMemberDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleMenuDto;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleQueryDto;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.role.vo.BizRoleDomain;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import java.util.List;

/**
 * 角色服务类
 */
public interface RoleService extends IService<Role> {

    Long addRole(BizRoleDto bizRoleDto);

    void updateRole(Role role);

    void updateRole(BizRoleDto bizRoleDto);

    void deleteRoleById(Long roleId);

    void deleteRoleByIds(List<Long> roleIds);

    void clearMenuCacheOfRole(Long roleId);

    /**
     * Has no sync4a flag; the overload below takes the same role and user id lists plus that flag.
     */
    void deleteRoleMembers(List<Long> roleIds, List<Long> userIds);

    void deleteRoleMembers(List<Long> roleIds, List<Long> userIds, boolean sync4a);

    /**
     * Takes a RoleMemberDto, whose userIds stand for the role's whole member list rather than an
     * addition to it.
     */
    void updateRoleMember(RoleMemberDto roleMemberDto);

    /**
     * Takes a RoleMenuDto, whose menuIds stand for the role's whole menu grant rather than an
     * addition to it.
     */
    void updateRoleMenu(RoleMenuDto roleMenuDto);

    void updateRoleAuthLevel(RoleAuthLevelDto roleAuthLevelDto);

    Role getRoleById(Long roleId);

    List<Role> getRoleByIds(List<Long> roleIds);

    void setTenant(List<Role> roles);

    BizRoleDomain getRoleDetailById(Long roleId);

    List<Long> getMenuIdsById(Long roleId);

    List<Long> getMenuIdsOfRole(Long roleId);

    List<AuthMenu> getMenuTreeById(Long roleId);

    List<Tenant> getTenantsById(Long roleId);

    List<AuthTenant> getTenantTreeById(Long roleId);

    List<Long> getMemberIdsById(Long roleId);

    List<ResourceAuthLevel> getResourceAuthLevelsById(Long id);

    List<Role> getList(RoleQueryDto queryDto);

    List<Role> getListByUserId(Long userId);

    List<Role> getListByGroupIds(List<Long> groupIds);

    IPage<Role> getPage(RoleQueryDto queryDto);

    int getRoleLevel(Long roleId);

    /**
     * Same role and user ids as the overload below, without its sync4a flag.
     */
    void addRoleMembers(Long roleId, List<Long> userIds);

    void addRoleMembers(Long roleId, List<Long> userIds, boolean sync4a);
}
