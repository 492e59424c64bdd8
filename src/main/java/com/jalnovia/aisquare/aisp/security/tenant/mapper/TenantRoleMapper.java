/*
 * MyBatis mapper for TenantRole rows, adding one lookup to the CommonMapper base.
 */
package com.jalnovia.aisquare.aisp.security.tenant.mapper;

import com.jalnovia.aisquare.aisp.database.base.dao.CommonMapper;
import com.jalnovia.aisquare.aisp.security.tenant.entity.TenantRole;

/**
 * mapper接口
 *
 */
public interface TenantRoleMapper extends CommonMapper<TenantRole> {

    /**
     * It returns a single TenantRole, so more than one matching row makes MyBatis throw.
     */
    TenantRole selectByTenantIdAndRoleType(Long tenant_id, Long type);

}
