/*
 * Persistence interface for AuthResourceId rows. It inherits batch insert from BatchInsertMapper
 * and adds a delete and a select that both take AuthResourceIdQueryDto as their filter.
 */
package com.jalnovia.aisquare.aisp.security.authResource.mapper;

import com.jalnovia.aisquare.aisp.database.base.dao.BatchInsertMapper;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceIdQueryDto;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceId;

import java.util.List;

public interface AuthResourceIdMapper extends BatchInsertMapper<AuthResourceId> {
    boolean deleteAuthSourceIds(AuthResourceIdQueryDto authResourceIdQueryDto);

    List<AuthResourceId> selectAuthSourceIds(AuthResourceIdQueryDto authResourceIdQueryDto);
}
