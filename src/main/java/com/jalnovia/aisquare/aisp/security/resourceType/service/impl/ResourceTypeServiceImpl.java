/*
 * Manages resource types in the database and keeps two other stores in step with them: a cache
 * reached through SecurityUtils and keyed by type code, and a role -1 permission row per type in
 * AuthResourceTypeService that holds the type's default access level. Lookups by code read the
 * cache first and fill it from the database on a miss. Create, update and delete each change the
 * type row and its role -1 row inside one transaction, and update and delete also evict the cached
 * code. At startup run caches every stored type and then creates each AuthResTypeEnum type that is
 * still missing.
 */
package com.jalnovia.aisquare.aisp.security.resourceType.service.impl;

import com.jalnovia.aisquare.aisp.common.basic.constants.AuthLevel;
import com.jalnovia.aisquare.aisp.common.basic.exception.BizException;
import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.PageUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.StringUtils;
import com.jalnovia.aisquare.aisp.entity.auth.enums.AuthResTypeEnum;
import com.jalnovia.aisquare.aisp.security.authResource.dto.AuthResourceTypeQueryDto;
import com.jalnovia.aisquare.aisp.security.authResource.entity.AuthResourceType;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceTypeService;
import com.jalnovia.aisquare.aisp.security.resourceType.dto.ResourceTypeQueryDto;
import com.jalnovia.aisquare.aisp.security.resourceType.entity.ResourceType;
import com.jalnovia.aisquare.aisp.security.resourceType.mapper.ResourceTypeMapper;
import com.jalnovia.aisquare.aisp.security.resourceType.service.ResourceTypeService;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 资源类型 服务实现类
 * </p>
 */
@Service
public class ResourceTypeServiceImpl extends ServiceImpl<ResourceTypeMapper, ResourceType> implements ResourceTypeService, CommandLineRunner {
	private static final Logger log = LoggerFactory.getLogger(ResourceTypeServiceImpl.class);
	/**
	 * Stores per-role permission rows for resource types; the rows with role -1 carry each type's
	 * default access level.
	 */
	@Resource
	AuthResourceTypeService authResourceTypeService;
	@Resource
	ResourceTypeService resourceTypeService;
	
	@Override
	public Long getSourceTypeIdByCode(String code) {
		// Throws a BizException with the invalid.source.type message instead of returning null, so
		// callers can use the id directly.
		ResourceType resourceType = getSourceTypeByCode(code);
		if(resourceType!=null){
			return resourceType.getId();
		}
		throw new BizException(MessageUtils.message("invalid.source.type"));
	}

	@Override
	public ResourceType getSourceTypeByCode(String code) {
		// Cache first. On a miss the type is queried by exact code, and only a row that was found
		// is cached, so an unknown code reaches the database on every call. getOne throws if the
		// code matches more than one row.
		ResourceType resourceType = SecurityUtils.getResourceType(code);
		if (resourceType==null) {
			LambdaQueryWrapper<ResourceType> queryWrapper = new LambdaQueryWrapper<>();
			queryWrapper.eq(ResourceType::getResourceTypeCode,code);
			resourceType = getOne(queryWrapper);
			if(resourceType!=null){
				SecurityUtils.setResourceType(resourceType);
			}
		}
		return resourceType;
	}
	@Transactional
	@Override
	public boolean addResourceType(ResourceType sourceType) {
		// save runs first because it fills sourceType's generated id, and the permission row below
		// refers to that id. The method always returns true, so a failure shows up only as an
		// exception.
		save(sourceType);
		//role_id=-1资源类型默认权限
		AuthResourceType authResourceType = new AuthResourceType();
		authResourceType.setAuthLevel(sourceType.getDefaultAuthLevel());
		authResourceType.setResourceTypeId(sourceType.getId());
		authResourceType.setRoleId(-1L);
		authResourceTypeService.addAuthSourceType(authResourceType);
		return true;
	}
	/**
	 * Upserts the role -1 permission row before updating the type, so a type stored without one
	 * gets it here. The cache drops the old code and holds the stored row.
	 */
	@Transactional
	@Override
	public boolean updateResourceType(ResourceType resourceType) {
		AuthResourceType authResourceType = authResourceTypeService.getAuthResourceType(resourceType.getId(),-1L);
		if(authResourceType==null){
			authResourceType = new AuthResourceType();
			authResourceType.setAuthLevel(resourceType.getDefaultAuthLevel());
			authResourceType.setResourceTypeId(resourceType.getId());
			authResourceType.setRoleId(-1L);
			authResourceTypeService.addAuthSourceType(authResourceType);
		}else {
			authResourceType.setAuthLevel(resourceType.getDefaultAuthLevel());
			authResourceTypeService.updateAuthSourceType(authResourceType);
		}
		// Read before updateById, because once the update has run the old code can no longer be
		// found. Reading again afterwards caches the full row from the database instead of the
		// request object, which may be partial.
		ResourceType stored = getById(resourceType.getId());
		boolean updated = updateById(resourceType);
		// When no type has this id, the cache is left as it is.
		if (stored != null) {
			SecurityUtils.deleteResourceType(stored.getResourceTypeCode());
			SecurityUtils.setResourceType(getById(resourceType.getId()));
		}
		return updated;
	}
	@Transactional
	@Override
	public boolean deleteResourceTypeById(Long id) {
		// Eviction uses the code from the stored row, so it must happen before removeById. An
		// unknown id skips eviction but still runs both deletes, and the method returns
		// removeById's result.
		ResourceType resourceType = getById(id);
		if(resourceType!=null)
			SecurityUtils.deleteResourceType(resourceType.getResourceTypeCode());
		authResourceTypeService.deleteAuthSourceTypeByResourceTypeId(id);
		return removeById(id);
	}

	@Override
	public List<ResourceType> getResourceTypeList(ResourceTypeQueryDto queryDto) {
		LambdaQueryWrapper<ResourceType> queryWrapper = buildQueryWrapper(queryDto);
		List<ResourceType> resourceTypes = list(queryWrapper);

		// All role -1 rows are fetched in a single call and matched to each type by id with a
		// linear scan.
		AuthResourceTypeQueryDto defaultLevelQuery = new AuthResourceTypeQueryDto();
		defaultLevelQuery.setRoleId(-1L);
		List<AuthResourceType> authSourceTypeList = authResourceTypeService.getAuthSourceTypeList(defaultLevelQuery);

		resourceTypes.forEach(resourceType -> {
			AuthResourceType defaultAuthResourceType = authSourceTypeList.stream().filter(item -> resourceType.getId().equals(item.getResourceTypeId())).findFirst().orElse(null);
			if (defaultAuthResourceType!=null) {
				resourceType.setDefaultAuthLevel(defaultAuthResourceType.getAuthLevel());
			}else {
				// A type with no role -1 row gets level -1. For example, type 7 with a role -1 row
				// at level 2 gets 2, while type 8 with no row gets -1; each type's name then comes
				// from AuthLevel for the value it was given.
				resourceType.setDefaultAuthLevel(-1);
			}
			resourceType.setDefaultAuthLevelName(AuthLevel.getAuthLevelName(resourceType.getDefaultAuthLevel()));
		});

		return resourceTypes;
	}

	@Override
	public IPage<ResourceType> getPage(ResourceTypeQueryDto queryDto) {
		LambdaQueryWrapper<ResourceType> queryWrapper = buildQueryWrapper(queryDto);
		// The page number and size come from PageUtils.getMPPage, not from queryDto. The level
		// filling below touches only this page's records, although the role -1 query still reads
		// every such row.
		IPage<ResourceType> resourceTypePage = page(PageUtils.getMPPage(), queryWrapper);

		AuthResourceTypeQueryDto defaultLevelQuery = new AuthResourceTypeQueryDto();
		defaultLevelQuery.setRoleId(-1L);
		List<AuthResourceType> authSourceTypeList = authResourceTypeService.getAuthSourceTypeList(defaultLevelQuery);

		resourceTypePage.getRecords().forEach(resourceType -> {
			AuthResourceType defaultAuthResourceType = authSourceTypeList.stream().filter(item -> resourceType.getId().equals(item.getResourceTypeId())).findFirst().orElse(null);
				if (defaultAuthResourceType!=null) {
					resourceType.setDefaultAuthLevel(defaultAuthResourceType.getAuthLevel());
				}else {
					resourceType.setDefaultAuthLevel(-1);
				}
				resourceType.setDefaultAuthLevelName(AuthLevel.getAuthLevelName(resourceType.getDefaultAuthLevel()));
		});

		return resourceTypePage;
	}

	private LambdaQueryWrapper<ResourceType> buildQueryWrapper(ResourceTypeQueryDto queryDto) {
		LambdaQueryWrapper<ResourceType> queryWrapper = new LambdaQueryWrapper<>();
		// With a search value the filter is name LIKE value OR code LIKE value, each as a contains
		// match. Otherwise no condition is added and every type matches. queryDto itself must not
		// be null.
		if (StringUtils.isNotEmpty(queryDto.getSearchValue())) {
			queryWrapper
					.like(ResourceType::getResourceTypeName, queryDto.getSearchValue())
					.or()
					.like(ResourceType::getResourceTypeCode, queryDto.getSearchValue())
			;
		}
		return queryWrapper;
	}

	@Transactional
	@Override
	public void initResourceTypeData(){
		// Every stored type is cached first, so the code checks below hit the cache instead of
		// querying once per enum constant.
		List<ResourceType> list = list();
		for(ResourceType resourceType:list){
			SecurityUtils.setResourceType(resourceType);
		}
		AuthResTypeEnum[] values = AuthResTypeEnum.values();
		// Enum constants are walked from last to first. A constant whose code exists neither in
		// the cache nor in the database is inserted with its name, description and data auth level
		// as the default. Existing types are only logged, so running this at every start adds only
		// the missing types.
		for(int i=values.length-1;i>=0;i--){
			AuthResTypeEnum authResTypeEnum = values[i];
			ResourceType storedResourceType = getSourceTypeByCode(authResTypeEnum.getType());
			if(storedResourceType==null){
				ResourceType resourceType = new ResourceType();
				resourceType.setResourceTypeCode(authResTypeEnum.getType());
				resourceType.setResourceTypeName(authResTypeEnum.getResTypeName());
				resourceType.setDescription(authResTypeEnum.getDescription());
				log.info("初始化资源类型：{}-{}",resourceType.getResourceTypeName(),resourceType.getResourceTypeCode());
				//设置资源类型默认权限
				resourceType.setDefaultAuthLevel(authResTypeEnum.getDataAuth());
			    // Called on this, so it joins the transaction of initResourceTypeData instead of
			    // opening its own. The new type is not cached here.
			    addResourceType(resourceType);
			}else {
				log.info("资源类型：{}-{}已被初始化",storedResourceType.getResourceTypeName(),storedResourceType.getResourceTypeCode());
			}
		}
	}

	@Override
	public void run(String... args) throws Exception {
		// Runs once as a CommandLineRunner after the application context has started.
		resourceTypeService.initResourceTypeData();
	}
}
