/*
 * Maps menu entities to AuthMenu objects. The service calls the static INSTANCE; the spring
 * component model also provides the mapper as a bean.
 */
package com.jalnovia.aisquare.aisp.security.menu.struct;

import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.security.menu.entity.Menu;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface MenuStructMapper {
    MenuStructMapper INSTANCE = Mappers.getMapper(MenuStructMapper.class);

    AuthMenu toAuthMenu(Menu menu);

    List<AuthMenu> toAuthMenus(List<Menu> menus);
}
