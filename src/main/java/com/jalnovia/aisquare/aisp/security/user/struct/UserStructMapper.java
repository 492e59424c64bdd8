/*
 * Declares a MapStruct mapping from User to AuthUserDetails, usable as a Spring bean or through
 * INSTANCE; builders are off, so targets are filled by setters.
 */
package com.jalnovia.aisquare.aisp.security.user.struct;

import com.jalnovia.aisquare.aisp.security.user.entity.AuthUserDetails;
import com.jalnovia.aisquare.aisp.security.user.entity.User;

import org.mapstruct.Builder;
import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring", builder = @Builder(disableBuilder = true))
public interface UserStructMapper {

    UserStructMapper INSTANCE = Mappers.getMapper(UserStructMapper.class);

    AuthUserDetails toUserDetails(User user);
}
