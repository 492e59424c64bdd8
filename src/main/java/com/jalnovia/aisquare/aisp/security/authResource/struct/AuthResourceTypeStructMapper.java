/*
 * MapStruct mapper interface with no mapping methods; INSTANCE is loaded by Mappers.getMapper from
 * the matching Impl class.
 */
package com.jalnovia.aisquare.aisp.security.authResource.struct;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface AuthResourceTypeStructMapper {

    AuthResourceTypeStructMapper INSTANCE = Mappers.getMapper(AuthResourceTypeStructMapper.class);
}
