/*
 * Stores and queries resource grants: rows recording that a grantee, given by a grantee type and
 * id, holds one resource of one resource type. Single rows go through the MyBatis-Plus save,
 * update and remove helpers, and bulk grants go through batchSaveSomeColumn. Most reads and
 * deletes fill an AuthResourceIdQueryDto with only the fields for their case and pass it to the
 * mapper. Resource type codes are turned into ids through ResourceTypeService. authorizeResources
 * combines the delete and add methods, replacing grants per grantee inside one transaction.
 */
package com.jalnovia.aisquare.aisp.security.authResource.service.impl;

import com.jalnovia.aisquare.aisp.common.basic.constants.AuthLevel;
import com.jalnovia.aisquare.aisp.common.basic.utils.PageUtils;
import com.jalnovia.aisquare.aisp.database.base.service.BatchInsertServiceImpl;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthResTypeEnum;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceIdAddDto;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceIdQueryDto;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceId;
import com.jalnovia.aisquare.aisp.security.authResource.mapper.AuthResourceIdMapper;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceIdService;
import com.jalnovia.aisquare.aisp.security.resourceType.service.ResourceTypeService;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 资源授权服务实现：某人（1 用户；2 角色；3 项目；4 租户；5 平台，id为-1）被授予的具体资源
 */
@Service
public class AuthResourceIdServiceImpl extends BatchInsertServiceImpl<AuthResourceIdMapper, AuthResourceId>
        implements AuthResourceIdService {

    @Resource
    AuthResourceIdMapper authResourceIdMapper;

    @Resource
    @Lazy
    ResourceTypeService resourceTypeService;

    @Override
    public void addAuthResourceId(AuthResourceId authSourceId) {
        // SecurityUtils fills in the creation metadata before the insert.
        SecurityUtils.completeCreateInfo(authSourceId);
        save(authSourceId);
    }

    @Override
    public void deleteAuthResourceIdById(Long id) {
        removeById(id);
    }

    @Override
    public void deleteAuthResourceId(AuthResourceIdQueryDto authResourceIdQueryDto) {
        authResourceIdMapper.deleteAuthSourceIds(authResourceIdQueryDto);
    }

    @Override
    public void updateAuthResourceId(AuthResourceId authSourceId) {
        authSourceId.completeUpdateInfo();
        updateById(authSourceId);
    }

    @Override
    public List<AuthResourceId> getList(AuthResourceIdQueryDto queryDto) {
        List<AuthResourceId> authResourceIds = authResourceIdMapper.selectAuthSourceIds(queryDto);
        // whoTypeName does not come from the select; it is filled from the numeric whoType through
        // AuthLevel for display.
        authResourceIds.forEach(item -> item.setWhoTypeName(AuthLevel.getAuthLevelName(item.getWhoType())));
        return authResourceIds;
    }

    @Override
    public List<AuthResourceId> getPage(AuthResourceIdQueryDto queryDto) {
        // startPage runs immediately before the select in getList, so the paging set up here
        // applies to that query.
        PageUtils.startPage();
        return getList(queryDto);
    }

    @Override
    public void addAuthResourceIds(Integer type, Long whoId, Long resourceTypeId, List<Long> resourceIds) {
        // A null or empty list returns without issuing an insert.
        if (CollectionUtils.isEmpty(resourceIds)) {
            return;
        }
        // Builds one row per resource id, all with the same grantee and resource type; repeated
        // ids in resourceIds give repeated rows.
        List<AuthResourceId> authResourceIds = resourceIds.stream().map(resourceId -> {
            AuthResourceId authResourceId = new AuthResourceId();
            authResourceId.setWhoType(type);
            authResourceId.setWhoId(whoId);
            authResourceId.setResourceTypeId(resourceTypeId);
            authResourceId.setResourceId(resourceId);
            SecurityUtils.completeCreateInfo(authResourceId);
            return authResourceId;
        }).collect(Collectors.toList());
        // All rows are written through the base service's batch insert.
        batchSaveSomeColumn(authResourceIds);
    }

    @Override
    public void deleteAuthResourceIds(Long whoId, Long resourceTypeId) {
        AuthResourceIdQueryDto queryDto = new AuthResourceIdQueryDto();
        queryDto.setWhoId(whoId);
        queryDto.setResourceTypeId(resourceTypeId);
        authResourceIdMapper.deleteAuthSourceIds(queryDto);
    }

    /**
     * 删除某类资源中某些资源的全部授权（调用者传入的第一个参数为资源类型id）
     */
    @Override
    public void deleteAuthResourceIds(Long resourceTypeId, List<Long> resourceIds) {
        // A null or empty resourceIds means there is nothing to delete, so the mapper is not
        // called.
        if (CollectionUtils.isEmpty(resourceIds)) {
            return;
        }
        AuthResourceIdQueryDto queryDto = new AuthResourceIdQueryDto();
        queryDto.setResourceTypeId(resourceTypeId);
        queryDto.setResourceIds(resourceIds);
        authResourceIdMapper.deleteAuthSourceIds(queryDto);
    }

    /**
     * 删除某人（type为归属者类型，第二个参数为归属者id）的全部资源授权
     */
    @Override
    public void deleteAuthResourceIds(Integer type, Long whoId) {
        AuthResourceIdQueryDto queryDto = new AuthResourceIdQueryDto();
        queryDto.setWhoType(type);
        queryDto.setWhoId(whoId);
        authResourceIdMapper.deleteAuthSourceIds(queryDto);
    }

    @Override
    public void deleteAuthResourceIds(Integer type, List<Long> whoIds) {
        // A null or empty whoIds returns without calling the mapper.
        if (CollectionUtils.isEmpty(whoIds)) {
            return;
        }
        AuthResourceIdQueryDto queryDto = new AuthResourceIdQueryDto();
        queryDto.setWhoType(type);
        queryDto.setWhoIds(whoIds);
        authResourceIdMapper.deleteAuthSourceIds(queryDto);
    }

    /**
     * Removes this grantee's grants of the listed resources. The resource-type IN clause is added
     * only when resourceTypeIds is non-empty, so a null or empty list removes the listed resource
     * ids across every resource type.
     */
    @Override
    public void deleteAuthResourceIds(Long whoId, List<Long> resourceIds, Integer type, List<Long> resourceTypeIds) {
        if (CollectionUtils.isEmpty(resourceIds)) {
            return;
        }
        LambdaQueryWrapper<AuthResourceId> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(AuthResourceId::getWhoId, whoId).eq(AuthResourceId::getWhoType, type)
                .in(AuthResourceId::getResourceId, resourceIds)
                .in(CollectionUtils.isNotEmpty(resourceTypeIds), AuthResourceId::getResourceTypeId, resourceTypeIds);
        remove(queryWrapper);
    }

    /**
     * Same delete with the first two parameter types swapped; the static type of the first
     * argument picks the overload, e.g. an Integer grantee type first calls this one.
     */
    @Override
    public void deleteAuthResourceIds(Integer type, List<Long> resourceIds, Long whoId, List<Long> resourceTypeIds) {
        deleteAuthResourceIds(whoId, resourceIds, type, resourceTypeIds);
    }

    @Override
    public List<Long> getAuthResourceIds(Integer type, Long whoId, Long resourceTypeId) {
        AuthResourceIdQueryDto queryDto = new AuthResourceIdQueryDto();
        queryDto.setWhoType(type);
        queryDto.setWhoId(whoId);
        queryDto.setResourceTypeId(resourceTypeId);
        // distinct drops repeats, e.g. a resource granted to the grantee twice is returned once.
        return authResourceIdMapper.selectAuthSourceIds(queryDto).stream()
                .map(AuthResourceId::getResourceId).distinct().collect(Collectors.toList());
    }

    /**
     * Reverse lookup: the ids of grantees of the given type that hold one resource, with
     * instanceTypeId used as the resource-type filter.
     */
    @Override
    public List<Long> getWhoIds(Long resourceId, Long instanceTypeId, Integer type) {
        AuthResourceIdQueryDto queryDto = new AuthResourceIdQueryDto();
        queryDto.setResourceId(resourceId);
        queryDto.setResourceTypeId(instanceTypeId);
        queryDto.setWhoType(type);
        return authResourceIdMapper.selectAuthSourceIds(queryDto).stream()
                .map(AuthResourceId::getWhoId).distinct().collect(Collectors.toList());
    }

    @Override
    public List<Long> getMenuIdsByRoleId(Long roleId) {
        // Grantee type 2 is a role; the MENU code is resolved to its resource type id on every
        // call.
        return getAuthResourceIds(2, roleId, resourceTypeService.getSourceTypeIdByCode(AuthResTypeEnum.MENU.getType()));
    }

    /**
     * 某类资源中授予当前用户、角色、项目、租户及平台的资源id（调用者传入的第一个参数为资源类型id）
     */
    @Override
    public List<Long> getResourceIds(Long resourceTypeId, AuthProfile whoProfile) {
        // Builds resourceTypeId = ? AND (platform OR user OR role OR project OR tenant). The
        // platform branch (type 5, id -1) is always added; each other branch is added only when
        // the profile's id is non-null. For example, a profile with only userId 7 and roleId 3
        // matches type 5/-1, type 1/7 and type 2/3.
        LambdaQueryWrapper<AuthResourceId> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(AuthResourceId::getResourceTypeId, resourceTypeId).and(wrapper -> {
            wrapper.or(w -> w.eq(AuthResourceId::getWhoType, 5).eq(AuthResourceId::getWhoId, -1L));
            wrapper.or(whoProfile.getUserId() != null, w -> w.eq(AuthResourceId::getWhoType, 1).eq(AuthResourceId::getWhoId, whoProfile.getUserId()));
            wrapper.or(whoProfile.getRoleId() != null, w -> w.eq(AuthResourceId::getWhoType, 2).eq(AuthResourceId::getWhoId, whoProfile.getRoleId()));
            wrapper.or(whoProfile.getProjectId() != null, w -> w.eq(AuthResourceId::getWhoType, 3).eq(AuthResourceId::getWhoId, whoProfile.getProjectId()));
            wrapper.or(whoProfile.getTenantId() != null, w -> w.eq(AuthResourceId::getWhoType, 4).eq(AuthResourceId::getWhoId, whoProfile.getTenantId()));
        });
        // distinct removes resources reached through more than one branch, e.g. a resource granted
        // both to the role and to the tenant appears once.
        return list(queryWrapper).stream().map(AuthResourceId::getResourceId).distinct().collect(Collectors.toList());
    }

    /**
     * 将每个资源授予每个归属者，已有的相同授权先删除
     */
    @Override
    @Transactional
    public void authorizeResources(AuthResourceIdAddDto authResourceIdAddDto) {
        // The resource type code is resolved once and reused for every grantee.
        Long resourceTypeId = resourceTypeService.getSourceTypeIdByCode(authResourceIdAddDto.getResourceType());
        // A null whoIds is treated as empty, so the call does nothing.
        List<Long> whoIds = authResourceIdAddDto.getWhoIds() == null ? Collections.emptyList() : authResourceIdAddDto.getWhoIds();
        for (Long whoId : whoIds) {
            // Existing grants of these resources within the type are deleted before they are
            // re-added, so repeating the call does not duplicate rows; with @Transactional, a
            // runtime failure in the insert also rolls back the delete.
            deleteAuthResourceIds(whoId, authResourceIdAddDto.getResourceIds(), authResourceIdAddDto.getWhoType(), Collections.singletonList(resourceTypeId));
            addAuthResourceIds(authResourceIdAddDto.getWhoType(), whoId, resourceTypeId, authResourceIdAddDto.getResourceIds());
        }
    }
}
