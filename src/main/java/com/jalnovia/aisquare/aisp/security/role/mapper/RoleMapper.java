package com.jalnovia.aisquare.aisp.security.role.mapper;

import com.jalnovia.aisquare.aisp.database.base.dao.CommonMapper;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;

/**
 * 角色 Mapper 接口
 */
public interface RoleMapper extends CommonMapper<Role> {
}
