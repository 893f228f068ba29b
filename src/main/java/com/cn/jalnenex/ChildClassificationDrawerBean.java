/*
 * Serializable value object with three string fields, compared and hashed by all three.
 */
package com.cn.jalnenex;

import java.io.Serializable;

public class ChildClassificationDrawerBean implements Serializable {

    /**
     * The fields start as empty strings so that equals and hashCode can call methods on them right
     * after construction; the setters store whatever they are given, so passing null makes those
     * two methods throw.
     */
    private String categoryName = "";
    private String categroyParamValue = "";
    private String  childCategoryNames = "";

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

    public String getChildCategoryNames() {
        return childCategoryNames;
    }

    public void setChildCategoryNames(String childCategoryNames) {
        this.childCategoryNames = childCategoryNames;
    }

    /**
     * Two instances are equal only when they have the same concrete class and all three strings
     * match by content.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChildClassificationDrawerBean that = (ChildClassificationDrawerBean) o;
        if (!categoryName.equals(that.categoryName)) {
            return false;
        }
        if (!categroyParamValue.equals(that.categroyParamValue)) {
            return false;
        }
        return childCategoryNames.equals(that.childCategoryNames);
    }

    /**
     * Combines the three string hashes with the usual multiply-by-31 scheme, in the same field
     * order that equals compares, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = categoryName.hashCode();
        result = 31 * result + categroyParamValue.hashCode();
        result = 31 * result + childCategoryNames.hashCode();
        return result;
    }

}
