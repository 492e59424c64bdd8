package com.jalnovia.aisquare.aisp.database.base.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 通用Mapper，业务Mapper继承此接口获得MyBatis-Plus的单表CRUD方法
 *
 * @param <T> 实体类型
 */
public interface CommonMapper<T> extends BaseMapper<T> {

}
