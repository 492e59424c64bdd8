/*
 * Generic base for single-table controllers: it holds the entity's IService and wraps results in
 * ResponseVo. A subclass must assign service before any handler method uses it.
 */
package com.jalnovia.aisquare.aisp.database.base.controller;

import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 单表控制器基类，子类在注入完成后设置 service
 *
 * @param <M> 实体对应的Mapper
 * @param <T> 实体类型
 */
public class BasicController<M extends BaseMapper<T>, T> {

    /**
     * 实体对应的Service，由子类设置
     */
    protected IService<T> service;

    /**
     * 返回成功数据
     */
    public <R> ResponseVo<R> success(R data) {
        return ResponseVo.builderSuccess(data);
    }

    /**
     * 返回失败消息
     */
    public <R> ResponseVo<R> failure(String message) {
        return ResponseVo.builderFailed(message);
    }
}
