/*
 * Declares the resource type operations on top of MyBatis-Plus IService: lookups by code, create,
 * update and delete that also keep the default permission row in step, filtered list and page
 * queries, and loading of the built-in types.
 */
package com.jalnovia.aisquare.aisp.security.resourceType.service;

import com.jalnovia.aisquare.aisp.security.resourceType.dto.ResourceTypeQueryDto;
import com.jalnovia.aisquare.aisp.security.resourceType.entity.ResourceType;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 资源类型 服务类
 * </p>
 */
public interface ResourceTypeService extends IService<ResourceType> {

	Long getSourceTypeIdByCode(String code);

	ResourceType getSourceTypeByCode(String code);

	boolean addResourceType(ResourceType sourceType);

	boolean updateResourceType(ResourceType resourceType);

	boolean deleteResourceTypeById(Long id);

	List<ResourceType> getResourceTypeList(ResourceTypeQueryDto queryDto);

	IPage<ResourceType> getPage(ResourceTypeQueryDto queryDto);

	void initResourceTypeData();
}
