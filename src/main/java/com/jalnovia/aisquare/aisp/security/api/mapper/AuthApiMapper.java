package com.jalnovia.aisquare.aisp.security.api.mapper;

import com.jalnovia.aisquare.aisp.database.base.dao.BatchInsertMapper;
import com.jalnovia.aisquare.aisp.security.api.entity.AuthApi;

/**
 * <p>
 * aisp_auth_api Mapper 接口
 * </p>
 *
 */
public interface AuthApiMapper extends BatchInsertMapper<AuthApi> {

}
