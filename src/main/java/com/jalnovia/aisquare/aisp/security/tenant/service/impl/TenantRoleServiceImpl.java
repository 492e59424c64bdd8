/*
 * Links each tenant or project (tenant.isTenant() decides which role types apply) to an admin role
 * and a member role created through RoleService. Each link is a TenantRole row holding tenant id,
 * father tenant id and role id, mirrored into the SecurityUtils role-to-tenant store and loaded
 * into it at startup by run. Creating a member role also registers that role's user group through
 * TenantMemberService, which is how member ids are later resolved. Update methods create the role
 * when none exists. Deleting a tenant by id also removes the roles of tenants whose father id is
 * that tenant, and drops the matching store entries.
 */
package com.jalnovia.aisquare.aisp.security.tenant.service.impl;

import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthRoleTypeEnum;
import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;
import com.jalnovia.aisquare.aisp.security.role.dto.BizRoleDto;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.role.service.RoleService;
import com.jalnovia.aisquare.aisp.security.role.vo.BizRoleDomain;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.jalnovia.aisquare.aisp.security.tenant.entity.TenantRole;
import com.jalnovia.aisquare.aisp.security.tenant.mapper.TenantRoleMapper;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantMemberService;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantRoleService;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantService;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.boot.CommandLineRunner;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor(onConstructor_ = @Lazy)
public class TenantRoleServiceImpl extends ServiceImpl<TenantRoleMapper, TenantRole> implements TenantRoleService, CommandLineRunner {

    /**
     * Used for the tenant-and-role-type lookup; the inherited list/save/remove methods cover the
     * other queries.
     */
    private final TenantRoleMapper tenantRoleMapper;
    private final TenantService tenantService;
    private final TenantMemberService tenantMemberService;
    private final RoleService roleService;

    /**
     * 添加租户管理员角色及关系
     * @param tenant
     * @param menuIds
     * @param userIds
     */
    @Override
    @Transactional
    public void addTenantManagerRole(Tenant tenant, List<Long> menuIds, List<Long> userIds, List<ResourceAuthLevel> resourceAuthLevels){
        // The role name is the tenant name followed by the localized manager suffix, and the type
        // is TENANT_ADMIN for tenants, PROJECT_ADMIN for projects.
        Role role = new Role();
        role.setRoleName(tenant.getTenantName() + MessageUtils.message("auth.tenant.role.manager"));
        if (tenant.isTenant()){
            role.setRoleType(AuthRoleTypeEnum.TENANT_ADMIN.getTypeId());
        } else {
            role.setRoleType(AuthRoleTypeEnum.PROJECT_ADMIN.getTypeId());
        }
        BizRoleDto bizRoleDto = new BizRoleDto();
        bizRoleDto.setRole(role);
        bizRoleDto.setUserIds(userIds);
        bizRoleDto.setMenuIds(menuIds);
        bizRoleDto.setResourceAuthLevels(resourceAuthLevels);
        // addRole creates the role with its users, menus and resource levels and returns the new
        // role id used for the link row.
        long roleId = roleService.addRole(bizRoleDto);

        TenantRole tenantRole = new TenantRole();
        tenantRole.setTenantId(tenant.getId());
        // Storing the father tenant id lets deleteByTenantId and getRoleIdsByFatherTenantId reach
        // this role from its parent.
        tenantRole.setFatherTenantId(tenant.getFatherTenantId());
        tenantRole.setRoleId(roleId);

        save(tenantRole);

        // The store is updated only after the row is saved.
        SecurityUtils.setRoleTenantId(tenantRole);
    }

    /**
     * 添加租户成员角色及关系
     * @param tenant
     * @param menuIds
     * @param userIds
     */
    @Override
    @Transactional
    public void addTenantMemberRole(Tenant tenant, List<Long> menuIds, List<Long> userIds, List<ResourceAuthLevel> resourceAuthLevels){
        // Same construction as addTenantManagerRole, but with the member suffix and the
        // TENANT_MEMBER or PROJECT_MEMBER type.
        Role role = new Role();
        role.setRoleName(tenant.getTenantName() + MessageUtils.message("auth.tenant.role.member"));
        if (tenant.isTenant()){
            role.setRoleType(AuthRoleTypeEnum.TENANT_MEMBER.getTypeId());
        } else {
            role.setRoleType(AuthRoleTypeEnum.PROJECT_MEMBER.getTypeId());
        }

        BizRoleDto bizRoleDto = new BizRoleDto();
        bizRoleDto.setRole(role);
        bizRoleDto.setUserIds(userIds);
        bizRoleDto.setMenuIds(menuIds);
        bizRoleDto.setResourceAuthLevels(resourceAuthLevels);
        long roleId = roleService.addRole(bizRoleDto);

        TenantRole tenantRole = new TenantRole();
        tenantRole.setTenantId(tenant.getId());
        tenantRole.setFatherTenantId(tenant.getFatherTenantId());
        tenantRole.setRoleId(roleId);

        // The new role's user group id is read back from the SecurityUtils role store, not from
        // the database.
        Role roleById = SecurityUtils.getRoleInfo(roleId);
        // Registers that group as the tenant's member group, so
        // TenantMemberService.getTenantMemberIds returns these users.
        tenantMemberService.addTenantMember(tenant.getId(), roleById.getUserGroupId());

        save(tenantRole);

        SecurityUtils.setRoleTenantId(tenantRole);
    }

    /**
     * 删除租户角色、租户成员及租户有关的所有子记录
     * @param tenantId
     */
    @Override
    @Transactional
    public void deleteByTenantId(Long tenantId) {
        // 删除租户相关角色及其子租户角色
        List<Long> roleIds = getRoleIdsByTenantId(tenantId);
        // roleIds covers this tenant's roles and the roles of every tenant whose father id is this
        // tenant.
        if (CollectionUtils.isNotEmpty(roleIds)){
            roleService.deleteRoleByIds(roleIds);

            // Drops the role-to-tenant store entries for the deleted roles.
            SecurityUtils.deleteRoleTenantId(roleIds);
        }

        // 删除租户成员
        tenantMemberService.deleteByTenantId(tenantId);

        // 删除租户角色关联
        LambdaQueryWrapper<TenantRole> queryWrapper = new LambdaQueryWrapper<>();
        // Removes the rows of this tenant and of its child tenants, whose roles were just deleted.
        queryWrapper.eq(TenantRole::getTenantId, tenantId).or()
                .eq(TenantRole::getFatherTenantId, tenantId);
        remove(queryWrapper);
    }

    /**
     * 删除租户角色、租户成员及租户角色关联记录
     * @param tenantIds
     */
    @Override
    @Transactional
    public void deleteByTenantIds(List<Long> tenantIds) {
        // Only rows whose own tenant id is in the list are matched; rows linked by father tenant
        // id are not included, unlike deleteByTenantId.
        if (CollectionUtils.isNotEmpty(tenantIds)) {
            LambdaQueryWrapper<TenantRole> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.in(TenantRole::getTenantId, tenantIds);
            // 获取关联租户角色表记录列表
            List<TenantRole> tenantRoles = list(queryWrapper);
            // 删除关联角色
            if (CollectionUtils.isNotEmpty(tenantRoles)){
                // Every link row matched contributes its role id, so all admin and member roles of
                // the listed tenants are deleted.
                List<Long> roleIds = tenantRoles.stream().map(TenantRole::getRoleId)
                        .collect(Collectors.toList());
                roleService.deleteRoleByIds(roleIds);

                // Drops the role-to-tenant store entries for those role ids.
                SecurityUtils.deleteRoleTenantId(roleIds);
            }

            // 删除租户成员
            tenantMemberService.deleteByTenantIds(tenantIds);

            // 删除租户角色关联
            remove(queryWrapper);
        }

    }

    /**
     * 更新租户管理员角色
     * @param tenantId
     * @param menuIds
     * @param managerIds
     */
    @Override
    @Transactional
    public void updateTenantManagerRole(Long tenantId, List<Long> menuIds, List<Long> managerIds, List<ResourceAuthLevel> authLevels) {
        // tenantId must name an existing tenant, since the result is dereferenced right away.
        Tenant tenant = tenantService.getTenantById(tenantId);
        Role role;
        if (tenant.isTenant()){
            role = getRoleByTenantId(tenantId, AuthRoleTypeEnum.TENANT_ADMIN.getTypeId());
        } else {
            role = getRoleByTenantId(tenantId, AuthRoleTypeEnum.PROJECT_ADMIN.getTypeId());
        }
        // No admin role linked yet, so one is created with the given lists, making this call act
        // as an upsert.
        if (role == null){
            addTenantManagerRole(tenant, menuIds, managerIds, authLevels);
        } else {
            // Refreshing the name carries a tenant rename into its role.
            role.setRoleName(tenant.getTenantName()+MessageUtils.message("auth.tenant.role.manager"));

            BizRoleDto bizRoleDto = new BizRoleDto();
            bizRoleDto.setRole(role);
            bizRoleDto.setUserIds(managerIds);
            bizRoleDto.setMenuIds(menuIds);
            bizRoleDto.setResourceAuthLevels(authLevels);
            // The role keeps its id; updateRole receives the complete new user and menu lists.
            roleService.updateRole(bizRoleDto);
        }
    }

    /**
     * 更新租户成员角色
     * @param tenantId
     * @param menuIds
     * @param memberIds
     */
    @Override
    @Transactional
    public void updateTenantMemberRole(Long tenantId, List<Long> menuIds, List<Long> memberIds, List<ResourceAuthLevel> authLevels) {
        // tenantId must name an existing tenant, since the result is dereferenced.
        Tenant tenant = tenantService.getTenantById(tenantId);
        BizRoleDomain bizRoleDomain;
        if (tenant.isTenant()){
            bizRoleDomain = getRoleDetailByTenantId(tenantId, AuthRoleTypeEnum.TENANT_MEMBER.getTypeId());
        } else {
            bizRoleDomain = getRoleDetailByTenantId(tenantId, AuthRoleTypeEnum.PROJECT_MEMBER.getTypeId());
        }
        if (bizRoleDomain != null){
            List<Long> oldUserIds = bizRoleDomain.getUserIds();
            // Null lists become empty so the subtraction below treats them as "no users".
            if (oldUserIds == null) {
                oldUserIds = new ArrayList<>();
            }
            if (memberIds == null) {
                memberIds = new ArrayList<>();
            }
            // Old members minus new members, i.e. the users being removed; e.g. old [1,2,3] and
            // new [2,4] give [1,3].
            List<Long> removeUserIds = (List<Long>) CollectionUtils.subtract(oldUserIds, memberIds);
            // Only for a tenant, not a project: removed users are also taken out of each role
            // whose link row names this tenant as father.
            if (tenant.isTenant()){
                List<Long> subRoleIds = getRoleIdsByFatherTenantId(tenant.getId());
                if (CollectionUtils.isNotEmpty(subRoleIds)){
                    roleService.deleteRoleMembers(subRoleIds, removeUserIds);
                }
            }

            // Reusing the loaded role keeps its id, so updateRole changes the existing role.
            Role role = bizRoleDomain.getRole();

            role.setRoleName(tenant.getTenantName() + MessageUtils.message("auth.tenant.role.member"));

            BizRoleDto bizRoleDto = new BizRoleDto();
            bizRoleDto.setRole(role);
            bizRoleDto.setUserIds(memberIds);
            bizRoleDto.setMenuIds(menuIds);
            bizRoleDto.setResourceAuthLevels(authLevels);
            roleService.updateRole(bizRoleDto);
        } else {
            // No member role exists yet, so it is created and its user group registered as the
            // tenant's members.
            addTenantMemberRole(tenant, menuIds, memberIds, authLevels);
        }

    }

    /**
     * 获取项目/租户管理员角色详细信息
     * @param tenantId
     * @return
     */
    @Override
    public BizRoleDomain getManagerRoleByTenantId(Long tenantId) {
        // Returns null when the tenant has no admin link row.
        Tenant tenant = tenantService.getTenantById(tenantId);
        if (tenant.isTenant()){
            return getRoleDetailByTenantId(tenantId, AuthRoleTypeEnum.TENANT_ADMIN.getTypeId());
        } else {
            return getRoleDetailByTenantId(tenantId, AuthRoleTypeEnum.PROJECT_ADMIN.getTypeId());
        }
    }

    /**
     * 获取项目/租户成员角色详细信息
     * @param tenantId
     * @return
     */
    @Override
    public BizRoleDomain getMemberRoleByTenantId(Long tenantId) {
        // Returns null when the tenant has no member link row.
        Tenant tenant = tenantService.getTenantById(tenantId);
        if (tenant.isTenant()){
            return getRoleDetailByTenantId(tenantId, AuthRoleTypeEnum.TENANT_MEMBER.getTypeId());
        } else {
            return getRoleDetailByTenantId(tenantId, AuthRoleTypeEnum.PROJECT_MEMBER.getTypeId());
        }
    }

    /**
     * 通过租户类型获取管理员ID列表
     * @return
     */
    @Override
    public List<Long> getManagerIdsByTenantId(Long tenantId) {

        Tenant tenant = tenantService.getTenantById(tenantId);
        TenantRole tenantRole;
        if (tenant.isTenant()){
            // Looks up the single link row for this tenant and the admin role type.
            tenantRole = tenantRoleMapper.selectByTenantIdAndRoleType(tenantId, AuthRoleTypeEnum.TENANT_ADMIN.getTypeId());
        } else {
            tenantRole = tenantRoleMapper.selectByTenantIdAndRoleType(tenantId, AuthRoleTypeEnum.PROJECT_ADMIN.getTypeId());
        }

        // A tenant without an admin link row has no managers.
        if (tenantRole == null) {
            return new ArrayList<>();
        }
        // Member ids come from the role, not from the tenant's user group.
        return roleService.getMemberIdsById(tenantRole.getRoleId());
    }

    /**
     * 通过租户类型获取成员ID列表
     * @param tenantId
     * @return
     */
    @Override
    public List<Long> getMemberIdsByTenantId(Long tenantId) {
        // A null group id means the tenant-member link is not cached, so it is rebuilt from the
        // member role before reading.
        Long tenantUserGroupId = tenantMemberService.getTenantUserGroupId(tenantId);
        if (tenantUserGroupId == null){
            Tenant tenant = tenantService.getTenantById(tenantId);
            TenantRole tenantRole;
            if (tenant.isTenant()){
                tenantRole = tenantRoleMapper.selectByTenantIdAndRoleType(tenantId, AuthRoleTypeEnum.TENANT_MEMBER.getTypeId());
            } else {
                tenantRole = tenantRoleMapper.selectByTenantIdAndRoleType(tenantId, AuthRoleTypeEnum.PROJECT_MEMBER.getTypeId());
            }

            // tenantRole is dereferenced without a check, so a member role link must exist on this
            // path.
            Long roleId = tenantRole.getRoleId();

            Role role = SecurityUtils.getRoleInfo(roleId);
            // Inserts the tenant-member row and caches it, so the read below finds the group.
            tenantMemberService.addTenantMember(tenantId, role.getUserGroupId());
        }

        return tenantMemberService.getTenantMemberIds(tenantId);
    }


    /**
     * 获取租户内指定类型角色详细信息
     * @param tenantId
     * @return
     */
    private BizRoleDomain getRoleDetailByTenantId(Long tenantId, Long roleType){
        // Null when no link row has this tenant and role type.
        TenantRole tenantRole = tenantRoleMapper.selectByTenantIdAndRoleType(tenantId, roleType);
        if (tenantRole == null){
            return null;
        }
        return roleService.getRoleDetailById(tenantRole.getRoleId());
    }

    /**
     * 获取租户内角色信息
     * @param tenantId
     * @return
     */
    private Role getRoleByTenantId(Long tenantId, Long roleType){
        // The role is read from the SecurityUtils role store, not the database.
        TenantRole tenantRole = tenantRoleMapper.selectByTenantIdAndRoleType(tenantId, roleType);
        if (tenantRole != null){
            return SecurityUtils.getRoleInfo(tenantRole.getRoleId());
        }
        return null;
    }

    /**
     * 根据角色ID列表获取租户ID列表（ID顺序一致）
     * @param roleIds
     * @return
     */
    @Override
    public List<Long> getTenantIdsByRoleIds(List<Long> roleIds) {
        // Produces one entry per role id in input order, duplicates kept; a null or empty input
        // gives an empty list.
        List<Long> tenantIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(roleIds)){
            for (Long roleId : roleIds){
                Long tenantId = SecurityUtils.getRoleTenantId(roleId);
                tenantIds.add(tenantId);
            }
        }
        return tenantIds;
    }

    /**
     * 获取父租户下子租户的角色ID列表
     * @return
     */
    @Override
    public List<Long> getRoleIdsByFatherTenantId(Long fatherTenantId) {
        // Matches only rows whose father id is the given tenant, so only direct children are
        // covered.
        LambdaQueryWrapper<TenantRole> tenantRoleQueryWrapper = new LambdaQueryWrapper<>();
        tenantRoleQueryWrapper.eq(TenantRole::getFatherTenantId, fatherTenantId);
        return list(tenantRoleQueryWrapper).stream().map(TenantRole::getRoleId)
                    .collect(Collectors.toList());
    }

    /**
     * 获取当前租户及其子租户的角色ID列表
     * @return
     */
    @Override
    public List<Long> getRoleIdsByTenantId(Long tenantId) {
        LambdaQueryWrapper<TenantRole> tenantRoleQueryWrapper = new LambdaQueryWrapper<>();
        // This tenant's own rows plus those of its direct children; grandchildren are not matched.
        tenantRoleQueryWrapper.eq(TenantRole::getTenantId, tenantId).or()
                    .eq(TenantRole::getFatherTenantId, tenantId);
        return list(tenantRoleQueryWrapper).stream().map(TenantRole::getRoleId)
                    .collect(Collectors.toList());
    }

    /**
     * 添加租户成员
     * @param tenantId  租户ID
     * @param memberIds 用户成员ID列表
     */
    @Override
    public void addTenantMembers(Long tenantId, List<Long> memberIds) {

        // tenantId must name an existing tenant with a member link row, since both results are
        // dereferenced.
        Tenant tenant = tenantService.getTenantById(tenantId);
        TenantRole tenantRole;
        if (tenant.isTenant()){
            tenantRole = tenantRoleMapper.selectByTenantIdAndRoleType(tenantId, AuthRoleTypeEnum.TENANT_MEMBER.getTypeId());
        } else {
            tenantRole = tenantRoleMapper.selectByTenantIdAndRoleType(tenantId, AuthRoleTypeEnum.PROJECT_MEMBER.getTypeId());
        }

        Long roleId = tenantRole.getRoleId();

        // Adds the users to the member role without removing existing members.
        roleService.addRoleMembers(roleId, memberIds);
    }


    /**
     * 删除租户角色表记录并删除缓存
     * @param roleId
     */
    @Override
    public void deleteByRoleId(Long roleId) {
        LambdaQueryWrapper<TenantRole> tenantRoleQueryWrapper = new LambdaQueryWrapper<>();
        tenantRoleQueryWrapper.eq(TenantRole::getRoleId, roleId);
        // Removes every link row for the role.
        remove(tenantRoleQueryWrapper);

        SecurityUtils.deleteRoleTenantId(roleId);
    }

    /**
     * 删除租户角色表记录并删除缓存
     * @param roleIds
     */
    @Override
    public void deleteByRoleIds(List<Long> roleIds) {
        // A null or empty list skips both the database and the store, so no empty IN clause is
        // built.
        if (CollectionUtils.isNotEmpty(roleIds)){
            LambdaQueryWrapper<TenantRole> tenantRoleQueryWrapper = new LambdaQueryWrapper<>();
            tenantRoleQueryWrapper.in(TenantRole::getRoleId, roleIds);
            remove(tenantRoleQueryWrapper);

            SecurityUtils.deleteRoleTenantId(roleIds);
        }
    }

    @Override
    public void run(String... args) throws Exception {
        // Spring Boot calls this once the application context has started.
        loadAllTenantRoles();
    }

    /**
     * (sql方式)加载所有权限角色与租户关系
     * 程序启动时自动缓存角色与租户关系到缓存中
     */
    public void loadAllTenantRoles(){
        log.info("开始缓存角色租户对应关系。。。");
        // Loads the whole link table in one unpaged query.
        List<TenantRole> tenantRoles = list();
        if (CollectionUtils.isNotEmpty(tenantRoles)){
            for (TenantRole tenantRole : tenantRoles){
                SecurityUtils.setRoleTenantId(tenantRole);
            }
        }
        log.info("缓存角色租户对应关系完成。。。");
    }
}
