package com.jalnovia.aisquare.aisp.security.menu.mapper;

import com.jalnovia.aisquare.aisp.database.base.dao.CommonMapper;
import com.jalnovia.aisquare.aisp.security.menu.entity.Menu;

import java.util.List;

/**
 * Persistence for Menu rows; the ancestor queries rely on each menu's comma-separated ancestorPath
 * column.
 */
public interface MenuMapper extends CommonMapper<Menu> {

    // 根据角色查询所拥有的菜单权限
    List<Menu> selectMenuList(Menu menuEntity);

    /**
     * 获取指定节点及其所有子节点列表
     *
     * @param ancestorId 父节点id
     * @return
     */
    List<Menu> selectListByAncestorId(Long ancestorId);

    /**
     * 根据父节点id 删除菜单
     *
     * @param ancestorId 父节点id
     * */
    int deleteByAncestorId(Long ancestorId);
}
