package com.jalnovia.aisquare.aisp.database.base.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.Collection;

/**
 * 支持批量插入的Mapper
 *
 * @param <T> 实体类型
 */
public interface BatchInsertMapper<T> extends BaseMapper<T> {

    /**
     * 批量插入（一条insert语句插入多行），由MybatisPlusConfig中注册的InsertBatchSomeColumn注入，
     * 插入除仅更新时填充字段外的所有字段
     *
     * @param entityList 实体列表，不能为空
     * @return 影响行数
     */
    int insertBatchSomeColumn(Collection<T> entityList);
}
