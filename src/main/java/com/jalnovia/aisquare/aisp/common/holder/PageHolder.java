/*
 * Keeps paging parameters per thread, so later code on the same request thread can read them
 * without parameters.
 */
package com.jalnovia.aisquare.aisp.common.holder;

import com.jalnovia.aisquare.aisp.common.basic.page.PageDomain;

/**
 * 分页参数缓存
 *
 */
public class PageHolder {

    private final static ThreadLocal<PageDomain> pageCache = new ThreadLocal<>();

    /**
     * 保存分页参数
     * @param page 分页参数
     */
    public static void setPage(PageDomain page) {
        pageCache.set(page);
    }

    /**
     * 获取分页参数
     */
    public static PageDomain getPage(){
        return pageCache.get() ;
    }

    /**
     * 清空缓存
     */
    public static void clear(){
        // Must run when the thread is done; a pooled thread would otherwise hand stale paging to
        // its next task.
        pageCache.remove();
    }

}
