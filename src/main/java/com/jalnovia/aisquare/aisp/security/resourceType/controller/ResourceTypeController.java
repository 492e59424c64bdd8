/*
 * Exposes resource type create, update, delete, paged search and list operations, passing each
 * call to ResourceTypeService and wrapping its result in a ResponseVo. The three write operations
 * carry the admin check and the two read operations carry none.
 */
package com.jalnovia.aisquare.aisp.security.resourceType.controller;

import com.jalnovia.aisquare.aisp.common.basic.controller.BaseController;
import com.jalnovia.aisquare.aisp.common.basic.utils.PageUtils;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.jalnovia.aisquare.aisp.security.resourceType.dto.ResourceTypeQueryDto;
import com.jalnovia.aisquare.aisp.security.resourceType.entity.ResourceType;
import com.jalnovia.aisquare.aisp.security.resourceType.service.ResourceTypeCommonService;
import com.jalnovia.aisquare.aisp.security.resourceType.service.ResourceTypeService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ResourceTypeController extends BaseController implements ResourceTypeCommonService {
	@Resource
	ResourceTypeService resourceTypeService;
	
	/**
	 * Spring Security evaluates the aps bean's isAdmin expression before the method body runs.
	 * save, update and deleteById are gated this way, while page and list can be called without
	 * it.
	 */
	@PreAuthorize("@aps.isAdmin()")
	@Override
	public ResponseVo<Boolean> save(ResourceType resourceType){
		return success(resourceTypeService.addResourceType(resourceType));
	}

	@PreAuthorize("@aps.isAdmin()")
	@Override
	public ResponseVo<Boolean> update(ResourceType resourceType){
	    return success(resourceTypeService.updateResourceType(resourceType));
	}

	@PreAuthorize("@aps.isAdmin()")
	@Override
	public ResponseVo<Boolean> deleteById(Long id){
		return success(resourceTypeService.deleteResourceTypeById(id));
	}

	@Override
	public ResponseVo<PageInfo<ResourceType>> page(ResourceTypeQueryDto queryDto){
		// The service has already set each record's default permission level, so this method only
		// reshapes the page: the records go back through PageUtils.getMPPage together with the
		// page, and getPageResponse produces the PageInfo response.
		IPage<ResourceType> page = resourceTypeService.getPage(queryDto);
		List<ResourceType> records = page.getRecords();
		IPage<ResourceType> mpPage = PageUtils.getMPPage(page, records);
		return this.getPageResponse(mpPage);
	}

	@Override
	public ResponseVo<List<ResourceType>> list(ResourceTypeQueryDto queryDto){
		return success(resourceTypeService.getResourceTypeList(queryDto));
	}
}
