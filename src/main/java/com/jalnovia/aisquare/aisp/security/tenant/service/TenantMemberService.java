package com.jalnovia.aisquare.aisp.security.tenant.service;

import com.jalnovia.aisquare.aisp.security.tenant.entity.TenantMember;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 服务接口
 *
 */
public interface TenantMemberService extends IService<TenantMember> {

    List<Long> getTenantMemberIds(Long tenantId);

    // 租户的用户组Id
    Long getTenantUserGroupId(Long tenantId);

    /**
     * Records the given user group as the member group of the tenant.
     */
    void addTenantMember(Long tenantId, Long userGroupId);

    /**
     * Takes a tenant id and the id of its member user group.
     */
    void updateTenantMember(Long tenantId, Long userGroupId);

    void deleteByTenantId(Long tenantId);

    /**
     * Bulk form of deleteByTenantId for several tenants at once.
     */
    void deleteByTenantIds(List<Long> ids);
}
