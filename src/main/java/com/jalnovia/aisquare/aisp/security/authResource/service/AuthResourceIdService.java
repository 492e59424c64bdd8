package com.jalnovia.aisquare.aisp.security.authResource.service;

import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceIdAddDto;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceIdQueryDto;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceId;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * Grants of single resources to an owner. Who types: 1 user, 2 role, 3 project, 4 tenant, 5
 * platform.
 */
public interface AuthResourceIdService extends IService<AuthResourceId> {

    void addAuthResourceId(AuthResourceId authSourceId);

    void deleteAuthResourceIdById(Long id);

    void deleteAuthResourceId(AuthResourceIdQueryDto authResourceIdQueryDto);

    void updateAuthResourceId(AuthResourceId authSourceId);

    List<AuthResourceId> getList(AuthResourceIdQueryDto queryDto);

    List<AuthResourceId> getPage(AuthResourceIdQueryDto queryDto);

    /**
     * 批量添加资源权限
     * @param type 判定 0某人是否有权限 1某类资源哪些人有权限
     * @param whoId 某人
     * @param resourceTypeId 某类资源
     * @param resourceIds 某些资源
     */
    void addAuthResourceIds(Integer type, Long whoId, Long resourceTypeId, List<Long> resourceIds);

    /**
     * 删除资源权限
     * @param whoId 某人所有资源的权限
     * @param resourceTypeId 某类资源权限
     */
    void deleteAuthResourceIds(Long whoId, Long resourceTypeId);

    /**
     * 删除资源权限
     * @param resourceTypeId 某类资源
     * @param resourceIds 某些资源id
     */
    void deleteAuthResourceIds(Long resourceTypeId, List<Long> resourceIds);

    /**
     * 删除资源权限
     * @param type 判定 0某类资源哪些人的权限 1某人哪些类的资源
     * @param whoId 某人所有资源的权限
     */
    void deleteAuthResourceIds(Integer type, Long whoId);

    /**
     * Removes every grant held by the listed owners of one type. The implementation does nothing
     * for a null or empty list.
     */
    void deleteAuthResourceIds(Integer type, List<Long> whoIds);

    /**
     * 删除资源权限
     * @param type 判定 0某些资源哪些人的权限 1某人哪些类的资源
     * @param resourceIds 某些资源所有人的权限
     * @param resourceTypeIds 某类资源
     */
    void deleteAuthResourceIds(Long whoId, List<Long> resourceIds, Integer type, List<Long> resourceTypeIds);

    /**
     * Same as the overload above with the arguments reordered. The implementation only delegates
     * to it.
     */
    void deleteAuthResourceIds(Integer type, List<Long> resourceIds, Long whoId, List<Long> resourceTypeIds);

    /**
     * Returns each granted resource id once, even when several rows grant it.
     */
    List<Long> getAuthResourceIds(Integer type, Long whoId, Long resourceTypeId);

    /**
     * 此方法调用者都应使用跟实例ID相关联的资源类别作为入参
     */
    List<Long> getWhoIds(Long resourceId, Long instanceTypeId, Integer type);

    /**
     * Returns only menus granted directly to the role (who type 2), not those reached through a
     * user, project, tenant or platform grant.
     */
    List<Long> getMenuIdsByRoleId(Long roleId);

    /**
     * The resource type id comes first. Platform grants are always included. The other levels
     * count only when the matching profile field is set.
     */
    List<Long> getResourceIds(Long resourceTypeId, AuthProfile whoProfile);

    /**
     * Overloads such as (Long, Long) and (Integer, Long) differ only in the first parameter's
     * type. Passing an Integer selects the who-type version.
     */
    void authorizeResources(AuthResourceIdAddDto authResourceIdAddDto);
}
