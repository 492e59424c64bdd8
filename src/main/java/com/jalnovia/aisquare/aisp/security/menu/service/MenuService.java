/*
 * Declares the menu operations used by the security layer: keeping menu rows and their
 * comma-separated ancestor paths in step, clearing cached role menus after changes, and building
 * nested AuthMenu trees from all menus, from chosen ids or from the caller's role.
 */
package com.jalnovia.aisquare.aisp.security.menu.service;

import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.security.menu.dto.MenuQueryDto;
import com.jalnovia.aisquare.aisp.security.menu.entity.Menu;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface MenuService extends IService<Menu> {

    boolean addMenu(Menu menuEntity);

    boolean deleteMenuById(Long id);

    void clearMenuCache();

    /**
     * 更新菜单，并重置祖先路径
     * @param menuEntity
     * @return
     * */
    boolean updateMenu(Menu menuEntity);

    List<AuthMenu> getOptionMenuTree(MenuQueryDto queryDto);

    /**获取指定ids的菜单 & 父级菜单*/
    List<Menu> getMenuList(List<Long> menuIds);

    /**获取菜单id，all为false时只取启用的菜单*/
    List<Long> getMenuIds(boolean all);

    /**
     * 获取指定ids的菜单树
     * @param menuIds
     * @return {@link #getMenuList(List)}
     * */
    List<AuthMenu> getMenuTree(List<Long> menuIds);

    /**
     * 从根节点开始重置所有菜单的祖先路径
     * */
    void resetAncestorPath();

    List<AuthMenu> getMenuTree(boolean all);

    /**
     * In the shown implementation the nodes are attached in place: each node whose parent is
     * rootId gets its own subtree as its children, and only the top level is returned.
     */
    List<AuthMenu> listToTree(List<AuthMenu> menuList, long rootId);

}
