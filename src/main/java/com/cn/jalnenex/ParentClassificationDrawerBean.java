/*
 * Models one top-level category in an expandable drawer list by implementing the expandable
 * RecyclerView Parent interface. The library reads the children through getChildList and the
 * starting state through isInitiallyExpanded. Equality is deep: name, parameter value and the
 * whole child list must all match, and hashCode mixes the same three values. Both methods call
 * methods on the fields directly.
 */
package com.cn.jalnenex;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class ParentClassificationDrawerBean implements Parent<ChildClassificationDrawerBean> {

    /**
     * Starting from empty strings and an empty list lets equals and hashCode work on a freshly
     * built bean. Passing null to any setter makes both of them throw NullPointerException.
     */
    private String categoryName = "";
    private String categroyParamValue = "";
    private List<ChildClassificationDrawerBean> childCategoryNames = new ArrayList<ChildClassificationDrawerBean>();


    /**
     * Returns the same list as getChildCategoryNames, so a list set through setChildCategoryNames
     * is what the adapter shows.
     */
    @Override
    public List<ChildClassificationDrawerBean> getChildList() {
        return childCategoryNames;
    }

    /**
     * Returning false makes every category start collapsed when the adapter first lays it out.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategroyParamValue() {
        return categroyParamValue;
    }

    public void setCategroyParamValue(String categroyParamValue) {
        this.categroyParamValue = categroyParamValue;
    }

    public List<ChildClassificationDrawerBean> getChildCategoryNames() {
        return childCategoryNames;
    }

    public void setChildCategoryNames(List<ChildClassificationDrawerBean> childCategoryNames) {
        this.childCategoryNames = childCategoryNames;
    }

    public ParentClassificationDrawerBean() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParentClassificationDrawerBean that = (ParentClassificationDrawerBean) o;

        if (!categoryName.equals(that.categoryName)) return false;
        if (!categroyParamValue.equals(that.categroyParamValue)) return false;
        // List.equals compares the children one by one, in order, using each child's own equals,
        // so the same children in a different order make the beans unequal.
        return childCategoryNames.equals(that.childCategoryNames);
    }

    @Override
    public int hashCode() {
        // Example: name "a" and an empty parameter value, with an empty child list, gives 97, then
        // 31 * 97 + 0 = 3007, then 31 * 3007 + 1 = 93218, because an empty list hashes to 1.
        int result = categoryName.hashCode();
        result = 31 * result + categroyParamValue.hashCode();
        result = 31 * result + childCategoryNames.hashCode();
        return result;
    }
}
