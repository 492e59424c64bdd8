package com.jalnovia.aisquare.aisp.security.user.mapper;

import com.jalnovia.aisquare.aisp.database.base.dao.BatchInsertMapper;
import com.jalnovia.aisquare.aisp.security.user.entity.UserGroupMember;

/**
 * <p>
 *  用户组成员关系 Mapper 接口
 * </p>
 *
 */
public interface UserGroupMemberMapper extends BatchInsertMapper<UserGroupMember> {

}
