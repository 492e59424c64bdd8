/*
 * Stores menus as a tree in which each row keeps its parent id and an ancestor path listing every
 * id from the root down to its parent, and turns those rows into nested AuthMenu trees. Each write
 * goes through the private resetAncestorPath(Menu), which needs the parent row to be saved already
 * with a correct path. So a full rebuild walks down from the root and updates parents before
 * children. After changes the role-menu and role-type caches in SecurityUtils are cleared, or the
 * admin role-type cache is refreshed on add. Reads gather menu ids from a role, a role type, a
 * tenant or a project, add their ancestors, drop disabled rows and nest the result with
 * listToTree.
 */
package com.jalnovia.aisquare.aisp.security.menu.service.impl;

import com.jalnovia.aisquare.aisp.common.basic.constants.Constants;
import com.jalnovia.aisquare.aisp.common.basic.constants.RecordStatus;
import com.jalnovia.aisquare.aisp.common.basic.utils.DateUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.StringUtils;
import com.jalnovia.aisquare.aisp.entity.auth.AuthMenu;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthResTypeEnum;
import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthRoleTypeEnum;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceIdService;
import com.jalnovia.aisquare.aisp.security.menu.dto.MenuQueryDto;
import com.jalnovia.aisquare.aisp.security.menu.entity.Menu;
import com.jalnovia.aisquare.aisp.security.menu.mapper.MenuMapper;
import com.jalnovia.aisquare.aisp.security.menu.service.MenuService;
import com.jalnovia.aisquare.aisp.security.menu.struct.MenuStructMapper;
import com.jalnovia.aisquare.aisp.security.resourceType.service.ResourceTypeService;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.role.service.RoleService;
import com.jalnovia.aisquare.aisp.security.role.service.RoleTypeService;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantRoleService;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class MenuServiceImpl extends ServiceImpl<MenuMapper, Menu> implements MenuService {

    @Resource
    MenuMapper menuMapper;
    /**
     * Removes the resource authorization rows of deleted menus, keyed by the menu resource type id
     * that resourceTypeService resolves.
     */
    @Resource
    AuthResourceIdService authSourceIdService;
    @Resource
    ResourceTypeService resourceTypeService;
    @Resource
    TenantRoleService tenantRoleService;
    @Resource
    RoleService roleService;
    @Resource
    RoleTypeService roleTypeService;


    /**
     * The path is derived from the parent before saving, so a missing parent throws before
     * anything is written and the transaction rolls back. A null status becomes ENABLE. The method
     * returns true whatever save reports.
     */
    @Override
    @Transactional
    public boolean addMenu(Menu menuEntity) {
        // 重置祖先路径
        resetAncestorPath(menuEntity);
        menuEntity.setCreateTime(DateUtils.getNowDate());
        if (menuEntity.getStatus()==null) {
            menuEntity.setStatus(RecordStatus.ENABLE);
        }
        this.save(menuEntity);
        // Only an enabled new menu triggers the admin role-type refresh; a menu saved as disabled
        // skips it.
        if (menuEntity.getStatus().equals(RecordStatus.ENABLE)) {
            roleTypeService.refreshAdminRoleTypeCache();
        }
        return true;
    }

    @Override
    @Transactional
    public boolean deleteMenuById(Long id) {
        //删除菜单及其子菜单
        List<Menu> subMenus = this.menuMapper.selectListByAncestorId(id);
        List<Long> menuIds = subMenus.stream().map(Menu::getId).collect(Collectors.toList());
        // The menu's own id is added so that its authorization rows go along with those of its
        // descendants.
        menuIds.add(id);

        menuMapper.deleteByAncestorId(id);
        //删除菜单资源租户授权 关系
        authSourceIdService.deleteAuthResourceIds(resourceTypeService.getSourceTypeIdByCode(AuthResTypeEnum.MENU.getType()),menuIds);
        //清理角色缓存
        clearMenuCache();
        // The returned value reflects only the removal of the menu row itself.
        return this.removeById(id);
    }

    /**
     * Drops both cached role menus and cached role types, so trees read after a delete, an update
     * or a full path reset are built from the changed rows.
     */
    @Override
    public void clearMenuCache() {
        SecurityUtils.deleteRoleMenus();
        SecurityUtils.deleteRoleType();
    }

    /**
     * Only this row's path is recomputed from its possibly new parent. Rows below it keep their
     * stored paths until resetAncestorPath() recomputes the whole tree from the root.
     */
    @Override
    public boolean updateMenu(Menu menuEntity) {
        //重置祖先路径
        resetAncestorPath(menuEntity);
        menuEntity.setUpdateTime(DateUtils.getNowDate());
        //清理角色缓存
        clearMenuCache();
        return this.updateById(menuEntity);
    }

    /**
     * A null parent, or the root id, makes the menu top-level with a path of just the root id.
     * Otherwise the path is the parent's stored path plus the parent id; for example, parent 12
     * with path R,7 gives the child R,7,12. The parent's stored path must already be correct.
     */
    private void resetAncestorPath(Menu menuEntity) {
        if (menuEntity.getParentId() == null || Constants.MENU_ROOT_ID.equals(menuEntity.getParentId())) {
            menuEntity.setParentId(Constants.MENU_ROOT_ID);
            menuEntity.setAncestorPath(String.valueOf(Constants.MENU_ROOT_ID));
            return;
        }
        Menu parentMenu = menuMapper.selectById(menuEntity.getParentId());
        if (Objects.isNull(parentMenu)) {
            // Thrown inside the transactional callers, this rolls back their earlier writes as
            // well.
            throw new RuntimeException("父菜单不存在");
        }
        menuEntity.setAncestorPath(parentMenu.getAncestorPath() + "," + menuEntity.getParentId());
    }

    @Override
    @Transactional
    public void resetAncestorPath() {
        this.resetAncestorPath(Constants.MENU_ROOT_ID);
        //清理角色缓存
        clearMenuCache();
    }


    /**
     * This is a depth-first rebuild. Each child of parentMenuId takes its path from its parent, is
     * updated, and only then is descended into, so its own children read the path that was just
     * written. Recursion ends at menus with no children, and the root row itself is never updated.
     */
    private void resetAncestorPath(Long parentMenuId) {
        LambdaQueryWrapper<Menu> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Menu::getParentId, parentMenuId);
        List<Menu> menus = this.list(queryWrapper);
        for (Menu menu : menus) {
            resetAncestorPath(menu);
            menu.setUpdateTime(DateUtils.getNowDate());
            this.updateById(menu);
            resetAncestorPath(menu.getId());
        }
    }

    /**
     * Chooses where the menus come from in this order: a queried role id, then a queried role
     * type, then the caller's role when it is the admin type, then for role level 0 the tenant
     * manager role's menus, and last the caller's own role menus, falling back to that role type's
     * menu list when the role has none.
     */
    @Override
    public List<AuthMenu> getOptionMenuTree(MenuQueryDto queryDto) {
        AuthProfile authProfile = SecurityUtils.getAuthProfile();
        Long roleId = authProfile.getRoleId();
        Long tenantId = authProfile.getTenantId();
        Long projectId = authProfile.getProjectId();

        // 根据角色id查找,如果有角色id就返回角色id的菜单列表
        if (queryDto.getRoleId() != null) {
            List<Long> menuIdsByRoleId = roleService.getMenuIdsById(queryDto.getRoleId());
            return getMenuTree(menuIdsByRoleId);
        }

        //是否有角色类型id,有的话,角色id就不要了
        if (queryDto.getRoleType() != null) {
            return roleTypeService.getDetail(queryDto.getRoleType()).getMenuList();
        }
        // 如果是超级管理员
        Role role = roleService.getById(roleId);
        if (AuthRoleTypeEnum.ADMIN.getTypeId().equals(role.getRoleType())) {
            return roleTypeService.getDetail(AuthRoleTypeEnum.ADMIN.getTypeId()).getMenuList();
        }

        //如果是租户或项目管理员
        int roleLevel = roleService.getRoleLevel(roleId);
        // At role level 0 the tenant context is taken in this order: login project, login tenant,
        // queried project, queried tenant. If all four are null, control falls through to the
        // caller's role menus.
        if (roleLevel == 0) {
            //如果登录项目id,获取项目id的菜单列表
            tenantId = projectId != null ? projectId : tenantId;
            // 如果项目id和租户id都没有,就取查询参数里边的项目id或者租户id
            if (tenantId == null) {

                tenantId = queryDto.getProjectId() != null ? queryDto.getProjectId() : queryDto.getTenantId();
            }
            if (tenantId != null) {
                List<Long> menuIds = tenantRoleService.getManagerRoleByTenantId(tenantId).getMenuIds();
                return getMenuTree(menuIds);
            }
        }

        //如果是角色
        List<Long> menuIdsByRoleId = roleService.getMenuIdsById(roleId);
        if (CollectionUtils.isEmpty(menuIdsByRoleId) && role.getRoleType() != null) {
            return roleTypeService.getDetail(role.getRoleType()).getMenuList();
        }
        return getMenuTree(menuIdsByRoleId);
    }

    /**
     * Adds every ancestor of the enabled selected menus so the tree can reach them from the root.
     * For example, ids [9], where menu 9 has path R,4, leads to querying 9, R and 4; the path is
     * split on commas and each part is parsed as a Long.
     */
    @Override
    public List<Menu> getMenuList(List<Long> menuIds) {
        if (CollectionUtils.isEmpty(menuIds)) {
            return new ArrayList<>();
        }
        List<Long> allMenuIds = new ArrayList<>();
        // 根据菜单ids到数据库拿到对应的菜单列表
        List<Menu> menus = this.listByIds(menuIds);
        //过滤掉被禁用的菜单
        menus = menus.stream().filter(menu -> menu.getStatus().equals(RecordStatus.ENABLE)).collect(Collectors.toList());

        // 拿到父级菜单ids
        List<Long> parentMenuIds = new ArrayList<>();
        for (Menu menu : menus) {
            if (StringUtils.isNotEmpty(menu.getAncestorPath())) {
                String[] pathMenuIds = menu.getAncestorPath().split(",");
                parentMenuIds.addAll(Arrays.stream(pathMenuIds).map(Long::valueOf).collect(Collectors.toList()));
            }
        }
        //去重
        parentMenuIds = parentMenuIds.stream().distinct().collect(Collectors.toList());
        // The original ids are queried again together with the ancestors, so the last filter is
        // what removes disabled selections and disabled ancestors from the result.
        allMenuIds.addAll(menuIds);
        allMenuIds.addAll(parentMenuIds);

        List<Menu> allMenus = this.listByIds(allMenuIds);
        return allMenus.stream().filter(menu -> RecordStatus.ENABLE.equals(menu.getStatus())).collect(Collectors.toList());
    }

    @Override
    public List<Long> getMenuIds(boolean all) {
        LambdaQueryWrapper<Menu> menuQueryWrapper = new LambdaQueryWrapper<>();
        if (!all) {
            menuQueryWrapper.eq(Menu::getStatus, RecordStatus.ENABLE);
        }
        List<Menu> menus = this.list(menuQueryWrapper);
        return menus.stream().map(Menu::getId).collect(Collectors.toList());
    }

    /**
     * 根据菜单ids 获取 菜单树
     * */
    @Override
    public List<AuthMenu> getMenuTree(List<Long> menuIds) {
        // Null or empty ids give an empty tree without querying.
        if (CollectionUtils.isEmpty(menuIds)) {
            return new ArrayList<>();
        }
        //根据menuIds 拿到 menuList 以及父级menuList
        List<Menu> allMenuEntities = getMenuList(menuIds);
        List<AuthMenu> authMenus = MenuStructMapper.INSTANCE.toAuthMenus(allMenuEntities);

        // A menu whose ancestor was filtered out as disabled cannot be reached from the root, so
        // it is left out of the tree.
        return listToTree(authMenus,Constants.MENU_ROOT_ID);
    }

    /**
     * With all false, disabled menus and everything below them are missing from the tree, since
     * their children have no reachable parent.
     */
    @Override
    public List<AuthMenu> getMenuTree(boolean all) {
        LambdaQueryWrapper<Menu> menuQueryWrapper = new LambdaQueryWrapper<>();
        if (!all) {
            menuQueryWrapper.eq(Menu::getStatus, RecordStatus.ENABLE);
        }
        List<Menu> menus = this.list(menuQueryWrapper);
        List<AuthMenu> authMenus = MenuStructMapper.INSTANCE.toAuthMenus(menus);

        return listToTree(authMenus,Constants.MENU_ROOT_ID);
    }

    /**
     * Each call scans the whole list for nodes whose parentId equals rootId and recurses on each
     * one, so every node gets a children list, empty for leaves. For example, A (parent R) and B
     * (parent A) with rootId R yield [A with children [B with children []]]. Nodes not linked to
     * rootId are dropped.
     */
    @Override
    public List<AuthMenu> listToTree(List<AuthMenu> menuList, long rootId) {
        List<AuthMenu> submenus = menuList.stream().filter(menu -> menu.getParentId() == rootId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(submenus)) {
            return new ArrayList<>();
        }
        submenus.forEach(m-> m.setChildren(listToTree(menuList,m.getId())));
        return submenus;
    }
}
