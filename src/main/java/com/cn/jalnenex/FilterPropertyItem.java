/*
 * Pairs a property name with its list of PropertyValuesBean entries; the getter returns the same
 * ArrayList last set, or null before any set.
 */
package com.cn.jalnenex;

import java.util.ArrayList;

/**
 * A filter property of the search with its values.
 */
public class FilterPropertyItem {
    private String propertyName;
    /**
     * Typed as ArrayList rather than List, so the setter accepts only that class.
     */
    private ArrayList<PropertyValuesBean> propertyValues;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public ArrayList<PropertyValuesBean> getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(ArrayList<PropertyValuesBean> propertyValues) {
        this.propertyValues = propertyValues;
    }
}
