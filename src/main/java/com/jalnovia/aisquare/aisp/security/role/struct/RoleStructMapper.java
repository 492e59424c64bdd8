/*
 * Declares a MapStruct mapper for roles with no mapping methods, available as a Spring bean or
 * through INSTANCE.
 */
package com.jalnovia.aisquare.aisp.security.role.struct;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface RoleStructMapper
{
    RoleStructMapper INSTANCE = Mappers.getMapper( RoleStructMapper.class );


}
