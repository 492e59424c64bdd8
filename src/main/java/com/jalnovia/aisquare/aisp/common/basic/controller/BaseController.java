package com.jalnovia.aisquare.aisp.common.basic.controller;

import com.jalnovia.aisquare.aisp.common.basic.utils.PageUtils;
import com.jalnovia.aisquare.aisp.entity.common.vo.ResponseVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 控制器基类，统一封装返回结果
 */
public class BaseController {

    /**
     * 返回成功（无数据）
     */
    public <T> ResponseVo<T> success() {
        return ResponseVo.builderSuccess();
    }

    /**
     * 返回成功数据
     */
    public <T> ResponseVo<T> success(T data) {
        return ResponseVo.builderSuccess(data);
    }

    /**
     * 返回失败消息
     */
    public <T> ResponseVo<T> failure(String message) {
        return ResponseVo.builderFailed(message);
    }

    /**
     * 将mybatisPlus的分页结果封装为pageInfo返回
     * @param page mybatisPlus分页结果
     */
    public <T> ResponseVo<PageInfo<T>> getPageResponse(IPage<T> page) {
        // The fields are filled the same way as PageUtils.getPageInfo fills them for a pageHelper
        // page, so both kinds of paged response look alike to the caller.
        PageInfo<T> pageInfo = new PageInfo<>();
        pageInfo.setList(page.getRecords());
        // MyBatis-Plus keeps current, size and pages as long; these int casts wrap any value
        // beyond the int range.
        pageInfo.setPageNum((int) page.getCurrent());
        pageInfo.setPageSize((int) page.getSize());
        pageInfo.setTotal(page.getTotal());
        // size is the number of records on this page, not the page size; an empty last page gives
        // 0.
        pageInfo.setSize(page.getRecords().size());
        pageInfo.setPages((int) page.getPages());
        return success(pageInfo);
    }

    /**
     * 将pageHelper的分页结果封装为pageInfo返回
     * @param page pageHelper分页结果（查询返回的list）
     * @param list 当前页数据
     */
    public <T, E> ResponseVo<PageInfo<E>> getPageResponse(Page<T> page, List<E> list) {
        // list may have another element type than the queried rows, so converted records keep the
        // counters of page.
        return success(PageUtils.getPageInfo(page, list));
    }
}
