/*
 * Declares the service contract for AuthResourceType records keyed by resource type and role.
 * Beyond the generic CRUD inherited from MyBatis-Plus IService, it offers lookups by resource type
 * and role, definition checks, batch save, and deletes by record id, resource type, one role or
 * several roles.
 */
package com.jalnovia.aisquare.aisp.security.authResource.service;

import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceTypeQueryDto;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceType;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface AuthResourceTypeService extends IService<AuthResourceType> {


    List<AuthResourceType> getAuthSourceTypeList(AuthResourceTypeQueryDto dto);

    /**
     * The controller casts this result to a PageHelper Page, so implementations must return one.
     */
    List<AuthResourceType> getAuthSourceTypePage(AuthResourceTypeQueryDto queryDto);

    void addAuthSourceType(AuthResourceType authSourceType);

    /**
     * 判断此种资源类型权限是否已定义
     * @return true:已定义 false:未定义
     */
    boolean hasDefined(AuthResourceType authSourceType);

    boolean hasDefaultDefined(Long resourceTypeId);


    void updateAuthSourceType(AuthResourceType authSourceType);


    /**
     * 查资源操行权限,null则自己判断是否是创建者赋予相应权限
     */
    AuthResourceType getExplicitAuthResourceType(Long resourceTypeId, Long roleId);

    AuthResourceType getAuthResourceType(Long resourceTypeId, Long roleId);

    void deleteAuthSourceTypeById(Long id);

    void deleteAuthSourceTypeByResourceTypeId(Long resourceTypeId);

    void deleteAuthSourceTypeByRoleId(Long roleId);

    void deleteAuthSourceTypeByRoleIds(List<Long> roleIds);

    void batchSaveAuthSourceType(List<AuthResourceType> authSourceTypes);
}
