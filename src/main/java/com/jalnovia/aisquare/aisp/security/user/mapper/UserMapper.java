package com.jalnovia.aisquare.aisp.security.user.mapper;

import com.jalnovia.aisquare.aisp.database.base.dao.CommonMapper;
import com.jalnovia.aisquare.aisp.security.user.entity.User;

/**
 * <p>
 *  用户 Mapper 接口
 * </p>
 *
 */
public interface UserMapper extends CommonMapper<User> {

}
