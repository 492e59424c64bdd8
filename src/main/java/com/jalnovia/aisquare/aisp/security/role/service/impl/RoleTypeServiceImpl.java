/*
 * Serves the fixed set of role types in AuthRoleTypeEnum, each with default menu ids and the
 * matching menu tree. Reads go through a cache kept by SecurityUtils: getDetail returns the cached
 * RoleType or builds one from the enum and the aisp_auth_role_type_menu rows and stores it.
 * updateRoleType rewrites one type's rows in a transaction and then drops the role type and role
 * menu caches, so later reads rebuild from the new rows. The admin type takes its menus from
 * MenuService, not from the table.
 */
package com.jalnovia.aisquare.aisp.security.role.service.impl;

import com.jalnovia.aisquare.aisp.common.basic.exception.BizException;
import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthRoleTypeEnum;
import com.jalnovia.aisquare.aisp.security.menu.service.MenuService;
import com.jalnovia.aisquare.aisp.security.role.dto.RoleTypeEditDto;
import com.jalnovia.aisquare.aisp.security.role.entity.RoleType;
import com.jalnovia.aisquare.aisp.security.role.service.RoleTypeService;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色类型服务实现，类型的默认菜单id存于表aisp_auth_role_type_menu
 */
@Service
public class RoleTypeServiceImpl implements RoleTypeService {

    @Resource
    MenuService menuService;

    @Resource
    JdbcTemplate jdbcTemplate;

    @Override
    public RoleType getDetail(Long typeId) {
        // Cache first; on a miss the type is built and stored, so later reads skip the database
        // until the cache is deleted.
        RoleType roleType = SecurityUtils.getRoleType(typeId);
        if (roleType == null) {
            roleType = buildRoleType(typeId);
            SecurityUtils.setRoleTypes(roleType);
        }
        return roleType;
    }

    @Override
    public List<RoleType> getList() {
        // Goes through getDetail for every enum type, so any type not yet cached is built and
        // cached on the way.
        return Arrays.stream(AuthRoleTypeEnum.values()).map(item -> getDetail(item.getTypeId())).collect(Collectors.toList());
    }

    @Override
    @Transactional
    public void updateRoleType(RoleTypeEditDto roleTypeEditDto) {
        Long typeId = roleTypeEditDto.getTypeId();
        // Called only for its check: an id outside the enum throws BizException before any row is
        // deleted.
        getTypeEnum(typeId);
        // Delete then insert replaces the whole default set; under @Transactional a failing insert
        // also rolls back the delete.
        jdbcTemplate.update("delete from aisp_auth_role_type_menu where type_id = ?", typeId);
        // An empty or null list stops after the delete, leaving the type with no default menus.
        if (CollectionUtils.isNotEmpty(roleTypeEditDto.getMenuIds())) {
            jdbcTemplate.batchUpdate("insert into aisp_auth_role_type_menu(type_id, menu_id) values (?, ?)",
                    roleTypeEditDto.getMenuIds().stream().map(menuId -> new Object[]{typeId, menuId}).collect(Collectors.toList()));
        }
        // Cleared only after the rows change, so the next getDetail rebuilds from the new rows
        // instead of serving the old ones.
        SecurityUtils.deleteRoleType();
        SecurityUtils.deleteRoleMenus();
    }

    @Override
    public void refreshAdminRoleTypeCache() {
        // Rebuilds and overwrites the admin entry rather than clearing it, since its menus come
        // from MenuService, not from the table.
        SecurityUtils.setRoleTypes(buildRoleType(AuthRoleTypeEnum.ADMIN.getTypeId()));
    }

    private RoleType buildRoleType(Long typeId) {
        AuthRoleTypeEnum typeEnum = getTypeEnum(typeId);
        RoleType roleType = new RoleType();
        roleType.setTypeId(typeEnum.getTypeId());
        roleType.setTypeCode(typeEnum.getTypeCode());
        roleType.setTypeName(typeEnum.getTypeName());
        List<Long> menuIds;
        // The admin type ignores the table and takes its ids from MenuService.getMenuIds(false)
        // and its tree from getMenuTree(false).
        if (AuthRoleTypeEnum.ADMIN == typeEnum) {
            menuIds = menuService.getMenuIds(false);
        } else {
            menuIds = jdbcTemplate.queryForList("select menu_id from aisp_auth_role_type_menu where type_id = ?", Long.class, typeId);
        }
        // defined is true only when at least one menu id was found; a type with no rows stays
        // undefined.
        roleType.setDefined(CollectionUtils.isNotEmpty(menuIds));
        roleType.setMenuIds(menuIds);
        roleType.setMenuList(AuthRoleTypeEnum.ADMIN == typeEnum ? menuService.getMenuTree(false) : menuService.getMenuTree(menuIds));
        return roleType;
    }

    private AuthRoleTypeEnum getTypeEnum(Long typeId) {
        // Compares with equals on the Long id; a null typeId matches no entry and throws the same
        // BizException.
        return Arrays.stream(AuthRoleTypeEnum.values()).filter(item -> item.getTypeId().equals(typeId)).findFirst()
                .orElseThrow(() -> new BizException(MessageUtils.message("invalid.role.type")));
    }
}
