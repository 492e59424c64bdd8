package com.jalnovia.aisquare.aisp.security.tenant.mapper;

import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * mapper接口
 *
 */
public interface TenantMapper extends BaseMapper<Tenant> {

}
