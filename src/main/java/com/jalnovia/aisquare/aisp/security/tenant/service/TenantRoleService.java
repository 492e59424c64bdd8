/*
 * Service contract for TenantRole records, which link a tenant to its manager role and its member
 * role. Roles are created from a Tenant together with menu ids, user ids and resource auth levels,
 * and are later updated by tenant id with the same three lists. Lookups go both ways between
 * tenants and roles, and from a tenant to the user ids that hold each role. Deletion works by
 * tenant id or by role id, singly or in batch.
 */
package com.jalnovia.aisquare.aisp.security.tenant.service;

import com.jalnovia.aisquare.aisp.security.authResource.dto.ResourceAuthLevel;
import com.jalnovia.aisquare.aisp.security.role.vo.BizRoleDomain;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.jalnovia.aisquare.aisp.security.tenant.entity.TenantRole;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 服务接口
 *
 */

public interface TenantRoleService extends IService<TenantRole> {

    /**
     * Creates the manager role for the tenant, using the given menu ids, user ids and resource
     * auth levels.
     */
    void addTenantManagerRole(Tenant tenant, List<Long> menuIds, List<Long> userIds, List<ResourceAuthLevel> authLevels);

    /**
     * Member counterpart of addTenantManagerRole, taking the same kinds of input.
     */
    void addTenantMemberRole(Tenant tenant, List<Long> menuIds, List<Long> userIds, List<ResourceAuthLevel> authLevels);

    void deleteByTenantId(Long tenantId);

    void deleteByTenantIds(List<Long> tenantIds);

    /**
     * Update is keyed by tenant id, not by a Tenant object, so the tenant record is not needed
     * here.
     */
    void updateTenantManagerRole(Long tenantId, List<Long> menuIds, List<Long> managerIds, List<ResourceAuthLevel> authLevels);

    void updateTenantMemberRole(Long tenantId, List<Long> menuIds, List<Long> memberIds, List<ResourceAuthLevel> authLevels);

    /**
     * 根据租户ID获取管理员角色信息
     *
     * @param tenantId
     *
     * @return
     */
    BizRoleDomain getManagerRoleByTenantId(Long tenantId);

    /**
     * Same return shape as getManagerRoleByTenantId, for the member role.
     */
    BizRoleDomain getMemberRoleByTenantId(Long tenantId);

    /**
     * These are user ids, not role ids.
     */
    List<Long> getManagerIdsByTenantId(Long tenantId);

    List<Long> getMemberIdsByTenantId(Long tenantId);

    /**
     * Reverse of getRoleIdsByTenantId, for a batch of role ids.
     */
    List<Long> getTenantIdsByRoleIds(List<Long> roleIds);

    /**
     * Collects role ids of the tenants whose parent is the given tenant, not of that tenant
     * itself.
     */
    List<Long> getRoleIdsByFatherTenantId(Long fatherTenantId);

    // 获取租户下的角色IDs
    List<Long> getRoleIdsByTenantId(Long tenantId);

    /**
     * TenantService declares the same signature, and the controller reaches this step through that
     * service.
     */
    void addTenantMembers(Long tenantId, List<Long> userIds);

    void deleteByRoleId(Long roleId);

    /**
     * Batch form of deleteByRoleId.
     */
    void deleteByRoleIds(List<Long> roleIds);
}
