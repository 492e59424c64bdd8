package com.jalnovia.aisquare.aisp.common.basic.page;

import com.jalnovia.aisquare.aisp.common.basic.utils.StringUtils;

import lombok.Data;

/**
 * 分页数据
 */
@Data
public class PageDomain {

    /**
     * 当前记录起始索引
     */
    private Integer pageNum = TableSupport.DEFAULT_PAGE_NUM;

    /**
     * 每页显示记录数
     */
    private Integer pageSize = TableSupport.DEFAULT_PAGE_SIZE;

    /**
     * 排序列
     */
    private String orderByColumn;

    /**
     * 排序的方向desc或者asc
     */
    private String isAsc = TableSupport.DEFAULT_IS_ASC;

    /**
     * 分页参数合理化
     */
    private Boolean reasonable = Boolean.TRUE;

    /**
     * 排序语句，如 create_time desc；未指定排序列时为空字符串
     */
    public String getOrderBy() {
        // A null or empty column yields an empty string, and isAsc is then ignored.
        if (StringUtils.isEmpty(orderByColumn)) {
            return "";
        }
        // Any direction other than "desc" sorts ascending, the same rule PageUtils.getMPPage uses.
        String direction = isAsc != null && "desc".equalsIgnoreCase(isAsc.trim()) ? "desc" : "asc";
        // The column is turned into snake case; with isAsc " DESC " the suffix is desc, with "up"
        // it is asc.
        return StringUtils.toUnderScoreCase(orderByColumn) + " " + direction;
    }
}
