/*
 * Wraps one page of subordinate shops. The total commission sits beside a PageBean that carries
 * the page number, the page count and the item list. getList, the override of BasePageableItem,
 * reads the items out of pageBean, so the list is reachable only after setPageBean.
 */
package com.cn.jalnenex;

import java.util.List;

/**
 * A page of the user's subordinate shops with the total sales commission.
 * The items and paging of the page sit in pageBean.
 */
public class MySubordinateItems extends BasePageableItem<MySubordinateItem> {
    private String salesCommissionTotal;
    private PageBean pageBean;

    public String getSalesCommissionTotal() {
        return salesCommissionTotal;
    }

    public void setSalesCommissionTotal(String salesCommissionTotal) {
        this.salesCommissionTotal = salesCommissionTotal;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    @Override
    public List<MySubordinateItem> getList() {
        // Returns null both when pageBean is missing and when it has no datas list, so callers
        // must check for null before iterating.
        return pageBean == null ? null : pageBean.getDatas();
    }

    public static class PageBean {
        /**
         * currentPageNo and totalPage are plain ints, 0 until set; nothing checks that the page
         * number lies within the page count.
         */
        private int currentPageNo;
        private int totalPage;
        private List<MySubordinateItem> datas;

        public int getCurrentPageNo() {
            return currentPageNo;
        }

        public void setCurrentPageNo(int currentPageNo) {
            this.currentPageNo = currentPageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<MySubordinateItem> getDatas() {
            return datas;
        }

        public void setDatas(List<MySubordinateItem> datas) {
            this.datas = datas;
        }
    }
}
