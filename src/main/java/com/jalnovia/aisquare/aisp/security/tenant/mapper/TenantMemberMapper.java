package com.jalnovia.aisquare.aisp.security.tenant.mapper;

import com.jalnovia.aisquare.aisp.database.base.dao.CommonMapper;
import com.jalnovia.aisquare.aisp.security.tenant.entity.TenantMember;

/**
 * mapper接口
 *
 */
public interface TenantMemberMapper extends CommonMapper<TenantMember> {

}
