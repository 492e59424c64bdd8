package com.jalnovia.aisquare.aisp.security.resourceType.mapper;

import com.jalnovia.aisquare.aisp.security.resourceType.entity.ResourceType;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 资源类型 Mapper 接口
 * </p>
 */
public interface ResourceTypeMapper extends BaseMapper<ResourceType> {

}
