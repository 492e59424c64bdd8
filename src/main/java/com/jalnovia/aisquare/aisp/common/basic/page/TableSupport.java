/*
 * Reads paging and sorting parameters from the HTTP request bound to the current thread into a
 * PageDomain. Any missing or unusable value keeps the default that PageDomain starts with. The
 * three defaults are package-private so PageDomain can use them as its field initialisers. Called
 * off a request thread, buildPageRequest returns a PageDomain that holds only the defaults.
 */
package com.jalnovia.aisquare.aisp.common.basic.page;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 从当前请求参数中读取分页数据
 */
public class TableSupport {

    /**
     * 当前记录起始索引
     */
    private static final String PAGE_NUM = "pageNum";

    /**
     * 每页显示记录数
     */
    private static final String PAGE_SIZE = "pageSize";

    /**
     * 排序列
     */
    private static final String ORDER_BY_COLUMN = "orderByColumn";

    /**
     * 排序的方向 "desc" 或者 "asc".
     */
    private static final String IS_ASC = "isAsc";

    /**
     * 分页参数合理化
     */
    private static final String REASONABLE = "reasonable";

    static final Integer DEFAULT_PAGE_NUM = 1;

    static final Integer DEFAULT_PAGE_SIZE = 10;

    static final String DEFAULT_IS_ASC = "asc";

    private TableSupport() {
    }

    /**
     * 封装分页对象；参数缺失、格式错误或不在请求中时使用默认值
     */
    public static PageDomain buildPageRequest() {
        PageDomain pageDomain = new PageDomain();
        HttpServletRequest request = getRequest();
        // No servlet request is bound to this thread, so the initial values of the new PageDomain
        // stand unchanged.
        if (request == null) {
            return pageDomain;
        }
        // A bad number such as pageNum=abc gives the default instead of an error; zero or negative
        // numbers pass through unchanged.
        pageDomain.setPageNum(toInteger(request.getParameter(PAGE_NUM), DEFAULT_PAGE_NUM));
        pageDomain.setPageSize(toInteger(request.getParameter(PAGE_SIZE), DEFAULT_PAGE_SIZE));
        String orderByColumn = request.getParameter(ORDER_BY_COLUMN);
        // Blank values are skipped so they cannot replace the default with an empty string; other
        // values are stored trimmed.
        if (orderByColumn != null && !orderByColumn.trim().isEmpty()) {
            pageDomain.setOrderByColumn(orderByColumn.trim());
        }
        String isAsc = request.getParameter(IS_ASC);
        if (isAsc != null && !isAsc.trim().isEmpty()) {
            pageDomain.setIsAsc(isAsc.trim());
        }
        String reasonable = request.getParameter(REASONABLE);
        if (reasonable != null && !reasonable.trim().isEmpty()) {
            // Boolean.valueOf is true only for "true" in any letter case; any other non-blank
            // text, such as yes, sets false.
            pageDomain.setReasonable(Boolean.valueOf(reasonable.trim()));
        }
        return pageDomain;
    }

    private static HttpServletRequest getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // The instanceof test also rejects null, so no separate null check is needed.
        if (attributes instanceof ServletRequestAttributes) {
            return ((ServletRequestAttributes) attributes).getRequest();
        }
        return null;
    }

    private static Integer toInteger(String value, Integer defaultValue) {
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
