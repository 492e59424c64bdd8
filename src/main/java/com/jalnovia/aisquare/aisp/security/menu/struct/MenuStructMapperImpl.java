/*
 * Copies a Menu into a new AuthMenu field by field, and converts a list by mapping each element in
 * order.
 */
package com.jalnovia.aisquare.aisp.security.menu.struct;

import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.security.menu.entity.Menu;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class MenuStructMapperImpl implements MenuStructMapper {

    @Override
    public AuthMenu toAuthMenu(Menu entity) {
        // Null input maps to null. Children are not copied here; listToTree fills them after
        // conversion.
        if ( entity == null ) {
            return null;
        }

        AuthMenu authMenu = new AuthMenu();

        authMenu.setId( entity.getId() );
        authMenu.setCode( entity.getCode() );
        authMenu.setName( entity.getName() );
        authMenu.setParentId( entity.getParentId() );
        authMenu.setAncestorPath( entity.getAncestorPath() );
        authMenu.setType( entity.getType() );
        authMenu.setAddress( entity.getAddress() );
        authMenu.setDisOrder( entity.getDisOrder() );
        authMenu.setStatus( entity.getStatus() );
        authMenu.setIcon( entity.getIcon() );
        authMenu.setPermissionCode( entity.getPermissionCode() );
        authMenu.setDescription( entity.getDescription() );
        authMenu.setCreateUserId( entity.getCreateUserId() );
        authMenu.setCreateTime( entity.getCreateTime() );
        authMenu.setUpdateTime( entity.getUpdateTime() );
        authMenu.setResName( entity.getResName() );

        return authMenu;
    }

    @Override
    public List<AuthMenu> toAuthMenus(List<Menu> menus) {
        // A null list maps to null rather than to an empty list. Null elements become null
        // entries, and the new list is presized to the input size.
        if ( menus == null ) {
            return null;
        }

        List<AuthMenu> list = new ArrayList<AuthMenu>( menus.size() );
        for ( Menu menu : menus ) {
            list.add( toAuthMenu( menu ) );
        }

        return list;
    }
}
