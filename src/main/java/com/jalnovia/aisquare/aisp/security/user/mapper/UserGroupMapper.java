package com.jalnovia.aisquare.aisp.security.user.mapper;

import com.jalnovia.aisquare.aisp.database.base.dao.CommonMapper;
import com.jalnovia.aisquare.aisp.security.user.entity.UserGroup;

/**
 * <p>
 *  用户组 Mapper 接口
 * </p>
 *
 */
public interface UserGroupMapper extends CommonMapper<UserGroup> {

}
