/*
 * Models one filter attribute in an expandable filter list by implementing the expandable
 * RecyclerView Parent interface. The attribute's key is stored with its child values, which the
 * library reads through getChildList, and an isOpen flag is kept for the caller's own use.
 * Equality and hashing go by productKey alone.
 */
package com.cn.jalnenex;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class ParentFilterFragBean implements Parent<ChildFilterFragBean>{

    private String productKey = "";
    private List<ChildFilterFragBean> productValue = new ArrayList<ChildFilterFragBean>();
    /**
     * isOpen is separate from isInitiallyExpanded, which always returns false, and it plays no
     * part in equals or hashCode.
     */
    private boolean isOpen;

    public ParentFilterFragBean(){

    }

    /**
     * Stores the given list as it is rather than copying it, so later changes by the caller show
     * in getChildList.
     */
    public ParentFilterFragBean(String productKey, List<ChildFilterFragBean> productValue) {
        this.productKey = productKey;
        this.productValue = productValue;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public List<ChildFilterFragBean> getChildList() {
        return productValue;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public List<ChildFilterFragBean> getProductValue() {
        return productValue;
    }

    public void setProductValue(List<ChildFilterFragBean> productValue) {
        this.productValue = productValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParentFilterFragBean that = (ParentFilterFragBean) o;

        // Two beans with the same key are equal even when their child values or isOpen differ, so
        // a set keeps only one bean per key. A null productKey from a setter or the constructor
        // makes this throw NullPointerException.
        return productKey.equals(that.productKey);
    }

    @Override
    public int hashCode() {
        return productKey.hashCode();
    }
}
