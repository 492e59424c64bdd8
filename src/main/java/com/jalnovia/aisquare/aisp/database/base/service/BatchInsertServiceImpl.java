/*
 * Adds chunked multi-row inserts to MyBatis-Plus's ServiceImpl by calling the mapper's
 * insertBatchSomeColumn once for each slice of the list. When called through the Spring proxy, all
 * slices run in one transaction, so any exception rolls back the slices already written.
 */
package com.jalnovia.aisquare.aisp.database.base.service;

import com.jalnovia.aisquare.aisp.database.base.dao.BatchInsertMapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 支持批量插入的Service实现基类
 *
 * @param <M> 支持批量插入的Mapper
 * @param <T> 实体类型
 */
public class BatchInsertServiceImpl<M extends BatchInsertMapper<T>, T> extends ServiceImpl<M, T> {

    /**
     * 默认每批插入的行数
     */
    private static final int DEFAULT_BATCH_SIZE = 1000;

    /**
     * 按默认批大小批量插入
     *
     * @param list 实体列表；为空时不做任何操作
     * @return 插入的行数
     */
    @Transactional(rollbackFor = Exception.class)
    public int batchSaveSomeColumn(List<T> list) {
        return batchSaveSomeColumn(list, DEFAULT_BATCH_SIZE);
    }

    /**
     * 按指定批大小分批插入，每批一条insert语句
     *
     * @param list      实体列表；为空时不做任何操作
     * @param batchSize 每批行数，小于1时使用默认值
     * @return 插入的行数
     */
    @Transactional(rollbackFor = Exception.class)
    public int batchSaveSomeColumn(List<T> list, int batchSize) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        int size = batchSize < 1 ? DEFAULT_BATCH_SIZE : batchSize;
        int count = 0;
        // Example: 2500 rows with size 1000 give slices 0-999, 1000-1999 and 2000-2499, which
        // makes three insert statements.
        for (int from = 0; from < list.size(); from += size) {
            int to = Math.min(from + size, list.size());
            // subList returns a view, so the list must not change during the loop; count adds up
            // the row counts each statement reports.
            count += baseMapper.insertBatchSomeColumn(list.subList(from, to));
        }
        return count;
    }
}
