package com.cn.jalnenex;

import java.util.List;

/**
 * One page of a paged list as the server sends it. page is the page number (-1 when unknown,
 * then the next page is currentPageNo + 1), totalPage and totalSize the totals. Subclasses
 * say which list holds the items.
 */
public abstract class BasePageableItem<T> {
    private int page;
    private int currentPageNo;
    private int totalPage;
    private int totalSize;

    /**
     * The items of this page; may be null when the server sent none.
     */
    public abstract List<T> getList();

    /**
     * Appends the items of the next page to this page's list and takes over its page numbers.
     * Nothing is appended when either list is null.
     */
    public void addNewPage(BasePageableItem<T> next) {
        if (next == null) {
            return;
        }
        List<T> items = getList();
        List<T> more = next.getList();
        if (items != null && more != null) {
            items.addAll(more);
        }
        setPage(next.getPage());
        setCurrentPageNo(next.getCurrentPageNo());
        setTotalPage(next.getTotalPage());
        setTotalSize(next.getTotalSize());
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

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

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
