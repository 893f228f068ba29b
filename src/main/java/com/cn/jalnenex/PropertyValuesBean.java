/*
 * Wraps a single property value string, with a setter and a convenience constructor.
 */
package com.cn.jalnenex;

/**
 * One value of a filter property.
 */
public class PropertyValuesBean {
    private String propertyValue;

    /**
     * Declaring the one-argument constructor removes Java's implicit no-argument one, so this one
     * is written out to keep new PropertyValuesBean() available.
     */
    public PropertyValuesBean() {
    }

    public PropertyValuesBean(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
