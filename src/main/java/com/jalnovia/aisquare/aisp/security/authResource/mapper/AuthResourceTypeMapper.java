/*
 * Persistence interface for AuthResourceType rows. It adds one query, filtered by
 * AuthResourceTypeQueryDto, to the batch insert support inherited from BatchInsertMapper.
 */
package com.jalnovia.aisquare.aisp.security.authResource.mapper;

import com.jalnovia.aisquare.aisp.database.base.dao.BatchInsertMapper;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceTypeQueryDto;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceType;

import java.util.List;

public interface AuthResourceTypeMapper extends BatchInsertMapper<AuthResourceType> {
    List<AuthResourceType> getAuthSourceTypeList(AuthResourceTypeQueryDto queryDto);
}
