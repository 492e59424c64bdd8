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
     * Adds one member id to the given tenant.
     */
    void addTenantMember(Long tenantId, Long memberId);

    /**
     * Takes a tenant id and a manager id.
     */
    void updateTenantMember(Long tenantId, Long managerId);

    void deleteByTenantId(Long tenantId);

    /**
     * Bulk form of deleteByTenantId for several tenants at once.
     */
    void deleteByTenantIds(List<Long> ids);
}
