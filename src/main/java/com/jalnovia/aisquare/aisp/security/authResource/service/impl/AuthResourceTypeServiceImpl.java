/*
 * Manages authorization levels per resource type and role, stored as AuthResourceType rows keyed
 * by resource type id and role id, where role id -1 marks the default row that applies to all
 * roles. Add and update use hasDefaultDefined and getAuthResourceType so that a role-specific
 * level never compares above the default for the same resource type. Deleting the default row by
 * id is refused. Lookups by role fall back to the default row. Listing enriches mapper results
 * with role, resource type and level names, and the page variant starts paging before delegating
 * to it.
 */
package com.jalnovia.aisquare.aisp.security.authResource.service.impl;

import com.jalnovia.aisquare.aisp.common.basic.constants.AuthLevel;
import com.jalnovia.aisquare.aisp.common.basic.exception.BizException;
import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.PageUtils;
import com.jalnovia.aisquare.aisp.database.base.service.BatchInsertServiceImpl;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceTypeQueryDto;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceType;
import com.jalnovia.aisquare.aisp.security.authResource.mapper.AuthResourceTypeMapper;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceTypeService;
import com.jalnovia.aisquare.aisp.security.resourceType.entity.ResourceType;
import com.jalnovia.aisquare.aisp.security.resourceType.service.ResourceTypeService;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.role.service.RoleService;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class AuthResourceTypeServiceImpl extends BatchInsertServiceImpl<AuthResourceTypeMapper, AuthResourceType>
        implements AuthResourceTypeService {

    @Resource
    AuthResourceTypeMapper authResourceTypeMapper;
    @Resource
    RoleService roleService;
    @Resource
    @Lazy
    ResourceTypeService resourceTypeService;

    @Transactional
    @Override
    public void addAuthSourceType(AuthResourceType authSourceType) {
        // A missing role id means the default row for all roles, so -1 is written into the entity
        // and saved with it.
        if(authSourceType.getRoleId() == null){
            authSourceType.setRoleId(-1L);
        }
        // Rejects a second row for the same resource type and role pair, which keeps the later
        // getOne lookups to one match each.
        if (hasDefined(authSourceType)) {
            throw new BizException(MessageUtils.message("auth.level.has.been.defined"));
        }
        // With a default present, the new level may not compare above it: a default of 2 and a
        // request of 3 fails, and equal levels pass. With no default, only the default row itself
        // (-1) may be added, so each resource type gets its default first.
        if (hasDefaultDefined(authSourceType.getResourceTypeId())) {
            AuthResourceType defaultAuthSourceType = getAuthResourceType(authSourceType.getResourceTypeId(), -1L);
            if (defaultAuthSourceType.getAuthLevel().compareTo(authSourceType.getAuthLevel()) < 0) {
                throw new BizException(MessageUtils.message("auth.level.cannot.greater.than.default.auth.level"));
            }
        } else if (!authSourceType.getRoleId().equals(-1L)) {
            throw new BizException(MessageUtils.message("undefined.isolation.level"));
        }
        // Fills creation audit fields before the insert.
        SecurityUtils.completeCreateInfo(authSourceType);
        save(authSourceType);
    }

    @Override
    public boolean hasDefined(AuthResourceType authSourceType) {
        AuthResourceTypeQueryDto authSourceTypeQueryBo = new AuthResourceTypeQueryDto();
        authSourceTypeQueryBo.setResourceTypeId(authSourceType.getResourceTypeId());
        authSourceTypeQueryBo.setRoleId(authSourceType.getRoleId());
        List<AuthResourceType> authSourceTypeList = getAuthSourceTypeList(authSourceTypeQueryBo);
        if (authSourceTypeList.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasDefaultDefined(Long sourceTypeId) {
        AuthResourceTypeQueryDto authSourceTypeQueryBo = new AuthResourceTypeQueryDto();
        authSourceTypeQueryBo.setResourceTypeId(sourceTypeId);
        authSourceTypeQueryBo.setRoleId(-1L);
        List<AuthResourceType> authSourceTypeList = getAuthSourceTypeList(authSourceTypeQueryBo);
        if (authSourceTypeList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Unlike add, an update always requires a default row. The default row itself is not compared
     * with its stored level, so it can be raised.
     */
    @Transactional
    @Override
    public void updateAuthSourceType(AuthResourceType authSourceType) {
        if(authSourceType.getRoleId() == null){
            authSourceType.setRoleId(-1L);
        }
        // The check uses the resource type and role from the payload, while updateById chooses the
        // row to write by the payload's id.
        if (hasDefaultDefined(authSourceType.getResourceTypeId())) {
            AuthResourceType defaultAuthSourceType = getAuthResourceType(authSourceType.getResourceTypeId(), -1L);
            if (!authSourceType.getRoleId().equals(-1L) && defaultAuthSourceType.getAuthLevel().compareTo(authSourceType.getAuthLevel()) < 0) {
                throw new BizException(MessageUtils.message("auth.level.cannot.greater.than.default.auth.level"));
            }
        } else {
            throw new BizException(MessageUtils.message("undefined.isolation.level"));
        }
        // Sets update audit fields on the entity before writing.
        authSourceType.completeUpdateInfo();
        updateById(authSourceType);
    }

    @Override
    public AuthResourceType getExplicitAuthResourceType(Long sourceTypeId, Long roleId) {
        LambdaQueryWrapper<AuthResourceType> authSourceTypeQueryWrapper = new LambdaQueryWrapper<>();
        authSourceTypeQueryWrapper.eq(AuthResourceType::getResourceTypeId, sourceTypeId);
        authSourceTypeQueryWrapper.eq(AuthResourceType::getRoleId, roleId);
        AuthResourceType authSourceType = getOne(authSourceTypeQueryWrapper);
        if(authSourceType != null){
            return authSourceType;
        }else{
            // fall back to the default level defined for all roles
            authSourceTypeQueryWrapper = new LambdaQueryWrapper<>();
            authSourceTypeQueryWrapper.eq(AuthResourceType::getResourceTypeId, sourceTypeId);
            authSourceTypeQueryWrapper.eq(AuthResourceType::getRoleId, -1L);
            return getOne(authSourceTypeQueryWrapper);
        }
    }

    @Override
    public AuthResourceType getAuthResourceType(Long sourceTypeId, Long roleId) {
        LambdaQueryWrapper<AuthResourceType> authSourceTypeQueryWrapper = new LambdaQueryWrapper<>();
        authSourceTypeQueryWrapper.eq(AuthResourceType::getResourceTypeId, sourceTypeId);
        authSourceTypeQueryWrapper.eq(AuthResourceType::getRoleId, roleId);
        return getOne(authSourceTypeQueryWrapper);
    }

    @Transactional
    @Override
    public void deleteAuthSourceTypeById(Long id) {
        AuthResourceType authResourceType = getById(id);
        // The default row must stay in place, because add and update compare every role-specific
        // level against it. An unknown id deletes nothing.
        if (authResourceType != null && authResourceType.getRoleId() == -1L) {
            throw new BizException(MessageUtils.message("auth.level.default.cannot.be.delete"));
        }
        removeById(id);
    }

    @Transactional
    @Override
    public void deleteAuthSourceTypeByResourceTypeId(Long resourceTypeId) {
        LambdaQueryWrapper<AuthResourceType> authSourceTypeQueryWrapper = new LambdaQueryWrapper<>();
        authSourceTypeQueryWrapper.eq(AuthResourceType::getResourceTypeId, resourceTypeId);
        remove(authSourceTypeQueryWrapper);
    }

    @Transactional
    @Override
    public void deleteAuthSourceTypeByRoleId(Long roleId) {
        LambdaQueryWrapper<AuthResourceType> authSourceTypeQueryWrapper = new LambdaQueryWrapper<>();
        authSourceTypeQueryWrapper.eq(AuthResourceType::getRoleId, roleId);
        remove(authSourceTypeQueryWrapper);
    }

    @Override
    public void deleteAuthSourceTypeByRoleIds(List<Long> roleIds) {
        if(!CollectionUtils.isEmpty(roleIds)){
            LambdaQueryWrapper<AuthResourceType> authSourceTypeQueryWrapper = new LambdaQueryWrapper<>();
            authSourceTypeQueryWrapper.in(AuthResourceType::getRoleId, roleIds);
            remove(authSourceTypeQueryWrapper);
        }
    }

    @Override
    public void batchSaveAuthSourceType(List<AuthResourceType> authResourceTypes){
        if(!CollectionUtils.isEmpty(authResourceTypes)){
            batchSaveSomeColumn(authResourceTypes);
        }
    }

    @Override
    public List<AuthResourceType> getAuthSourceTypeList(AuthResourceTypeQueryDto queryDto) {
        List<AuthResourceType> authSourceTypeList = authResourceTypeMapper.getAuthSourceTypeList(queryDto);
        if (!CollectionUtils.isEmpty(authSourceTypeList)) {
            List<Long> roleIds = authSourceTypeList.stream().map(AuthResourceType::getRoleId).distinct().collect(Collectors.toList());
            List<Long> resourceTypeIds = authSourceTypeList.stream().map(AuthResourceType::getResourceTypeId).distinct().collect(Collectors.toList());
            List<Role> roles = roleService.listByIds(roleIds);
            List<ResourceType> resourceTypes = resourceTypeService.listByIds(resourceTypeIds);
            authSourceTypeList.forEach(item -> {
                Role matchedRole = roles.stream().filter(role -> role.getId().equals(item.getRoleId())).findFirst().orElse(null);
                if (matchedRole != null) {
                    item.setRoleName(matchedRole.getRoleName());
                }
                // Set after the role match, so default rows always show the all-roles label
                // whatever role lookup returned for -1.
                if (item.getRoleId() == -1L) {
                    item.setRoleName(MessageUtils.message("auth.level.all"));
                }
                ResourceType matchedResourceType = resourceTypes.stream().filter(resourceType -> resourceType.getId().equals(item.getResourceTypeId())).findFirst().orElse(null);
                if (matchedResourceType != null) {
                    item.setResourceTypeName(matchedResourceType.getResourceTypeName());
                    item.setResourceTypeCode(matchedResourceType.getResourceTypeCode());
                }
                // The level name comes from AuthLevel for the stored level.
                item.setAuthLevelName(AuthLevel.getAuthLevelName(item.getAuthLevel()));
            });
        }
        return authSourceTypeList;
    }

    @Override
    public List<AuthResourceType> getAuthSourceTypePage(AuthResourceTypeQueryDto queryDto) {
        // startPage runs first so paging applies to the list query that getAuthSourceTypeList
        // begins with.
        PageUtils.startPage();
        return getAuthSourceTypeList(queryDto);
    }
}
