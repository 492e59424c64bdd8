package com.jalnovia.aisquare.aisp.security.role.service;

import com.jalnovia.aisquare.aisp.security.role.dto.RoleTypeEditDto;
import com.jalnovia.aisquare.aisp.security.role.entity.RoleType;
import java.util.List;

/**
 * 角色类型服务类，角色类型为AuthRoleTypeEnum的六种，各自带有默认菜单
 */
public interface RoleTypeService {

    /**
     * 获取角色类型详情（默认菜单id及菜单树），超级管理员类型拥有全部启用的菜单
     */
    RoleType getDetail(Long typeId);

    /**
     * 全部角色类型
     */
    List<RoleType> getList();

    /**
     * 保存角色类型的默认菜单
     */
    void updateRoleType(RoleTypeEditDto roleTypeEditDto);

    /**
     * 菜单变化后刷新超级管理员类型的缓存
     */
    void refreshAdminRoleTypeCache();
}
