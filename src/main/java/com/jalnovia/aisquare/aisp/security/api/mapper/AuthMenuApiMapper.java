package com.jalnovia.aisquare.aisp.security.api.mapper;

import com.jalnovia.aisquare.aisp.database.base.dao.BatchInsertMapper;
import com.jalnovia.aisquare.aisp.security.api.entity.AuthMenuApi;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface AuthMenuApiMapper extends BatchInsertMapper<AuthMenuApi> {

}
