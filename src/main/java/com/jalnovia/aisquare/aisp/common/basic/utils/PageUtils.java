/*
 * Turns the current paging request into either PageHelper paging for the next query or a
 * MyBatis-Plus Page, and copies paging counters onto converted result lists. The parameters come
 * from PageHolder when setPageInfo has stored a PageDomain there, and otherwise from
 * TableSupport.buildPageRequest. So setPageInfo, when used, must run before startPage or the
 * no-argument getMPPage. The two-argument getMPPage and getPageInfo take an already paged result
 * and a new record list. They return a page that keeps the original total, current page, size and
 * page count.
 */
package com.jalnovia.aisquare.aisp.common.basic.utils;

import com.jalnovia.aisquare.aisp.common.basic.page.PageDomain;
import com.jalnovia.aisquare.aisp.common.basic.page.TableSupport;
import com.jalnovia.aisquare.aisp.common.holder.PageHolder;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 基于pageHelper plugin分页实现类
 */
public class PageUtils extends PageHelper {


    /**
     * 设置请求分页数据
     */
    public static void startPage()
    {
        PageDomain pageDomain = null;
        // A PageDomain stored by setPageInfo takes precedence over the one built from the request.
        if(null == PageHolder.getPage()){
            pageDomain = TableSupport.buildPageRequest();
        }else {
            pageDomain = PageHolder.getPage();
        }
        Integer pageNum = pageDomain.getPageNum();
        Integer pageSize = pageDomain.getPageSize();
        // The order-by text goes through SqlUtil.escapeOrderBySql before PageHelper places it into
        // SQL.
        String orderBy = SqlUtil.escapeOrderBySql(pageDomain.getOrderBy());
        Boolean reasonable = pageDomain.getReasonable();
        // PageHelper keeps these settings for the calling thread and applies them to the next
        // MyBatis query run on it, so this call must come directly before that query.
        PageHelper.startPage(pageNum, pageSize, orderBy).setReasonable(reasonable);
    }


    /**
     * @Description: 基于mybatisPlus的分页实现
     * @Param: []
     * @return: Page<T>
     */
    public static <T> Page<T> getMPPage(){
        PageDomain pageDomain = null;
        if(null == PageHolder.getPage()){
            pageDomain = TableSupport.buildPageRequest();
        }else{
            pageDomain = PageHolder.getPage();
        }
        Integer pageNum = pageDomain.getPageNum();
        Integer pageSize = pageDomain.getPageSize();
        Page<T> page = new Page(pageNum,pageSize);

        // Ascending unless the value is "desc" ignoring case and surrounding spaces; for example "
        // DESC " gives false, while "asc", "" or any other text gives true.
        boolean isAsc = !pageDomain.getIsAsc().trim().equalsIgnoreCase("desc");
        // The column name passes through StringUtils.toUnderScoreCase and then the same escaping
        // used by startPage.
        String orderByColumn = SqlUtil.escapeOrderBySql(StringUtils.toUnderScoreCase(pageDomain.getOrderByColumn()));
        page.addOrder(new OrderItem(orderByColumn,isAsc));
        return page;
    }


    /**
     * @Description:  获取mpPage分页后的data
     * @Param: [page, list]
     * @return: IPage<E>
     */
    public static <T,E> IPage<E> getMPPage(IPage<T> page, List<E> list){
        // Only the records are replaced, so the list may hold a different type than the source
        // page, such as mapped DTOs, while the total and page counters stay those of the query.
        IPage<E> newPage = new Page();
        newPage.setRecords(list);
        newPage.setTotal(page.getTotal());
        newPage.setCurrent(page.getCurrent());
        newPage.setSize(page.getSize());
        newPage.setPages(page.getPages());
        return newPage;
    }


    /**
     * @Description:  获取pageInfo分页后的data
     * @Param: [page, list]
     * @return: pageInfo
     */
    public static <T,E> PageInfo<E> getPageInfo(com.github.pagehelper.Page<T> page, List<E> list){
        PageInfo<E> pageInfo = new PageInfo<>();
        pageInfo.setList(list);
        pageInfo.setPageNum( page.getPageNum());
        pageInfo.setTotal(page.getTotal());
        pageInfo.setPageSize(page.getPageSize());
        // Size is the number of records actually on this page, not the requested page size.
        pageInfo.setSize(list.size());
        pageInfo.setPages(page.getPages());
        return pageInfo;
    }



    /**
     * @Description: 给包含有分页的实现类赋值分页信息
     * @Param: [pageNum, pageSize, orders]
     */
    public static void setPageInfo(Integer pageNum, Integer pageSize, List<OrderItem> orders){
        PageDomain pageDomain= new PageDomain();
        // Only the first OrderItem is used; with a null or empty list no sort column or direction
        // is set.
        if(CollectionUtils.isNotEmpty(orders)){
            OrderItem orderItem = orders.get(0);
            String column = orderItem.getColumn();
            if(orderItem.isAsc()){
                pageDomain.setIsAsc("asc");
            }else{
                pageDomain.setIsAsc("desc");
            }
            pageDomain.setOrderByColumn(column);
        }
        pageDomain.setPageNum(pageNum);
        pageDomain.setPageSize(pageSize);
        // Later calls to startPage and getMPPage on this holder read this PageDomain instead of
        // the request parameters.
        PageHolder.setPage(pageDomain);
    }

    /**
     * Drops any PageHelper paging started on this thread that no query has used yet.
     */
    public static void clearPage()
    {
        PageHelper.clearPage();
    }
}
