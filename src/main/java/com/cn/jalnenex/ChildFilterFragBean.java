/*
 * Serializable value object with two strings and an int count, compared, hashed and printed from
 * all three fields.
 */
package com.cn.jalnenex;

import java.io.Serializable;

public class ChildFilterFragBean implements Serializable {

    /**
     * The strings start empty rather than null because equals and hashCode dereference them
     * directly; a null passed to a setter would make them throw.
     */
    private String propertyValue = "";
    private int count;
    private String propertyParamValue = "";

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPropertyParamValue() {
        return propertyParamValue;
    }

    public void setPropertyParamValue(String propertyParamValue) {
        this.propertyParamValue = propertyParamValue;
    }

    /**
     * The int count is checked first as the cheapest test, then both strings by content; the class
     * must match exactly, so a subclass instance is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChildFilterFragBean that = (ChildFilterFragBean) o;
        if (count != that.count) return false;
        if (!propertyValue.equals(that.propertyValue)) return false;
        return propertyParamValue.equals(that.propertyParamValue);
    }

    /**
     * The count is folded in unhashed, so a propertyValue hash of 10 with count 2 gives 31*10+2 =
     * 312 before the last string's hash is added.
     */
    @Override
    public int hashCode() {
        int result = propertyValue.hashCode();
        result = 31 * result + count;
        result = 31 * result + propertyParamValue.hashCode();
        return result;
    }

    /**
     * Prints all three fields, with the strings in single quotes.
     */
    @Override
    public String toString() {
        return "ChildFilterFragBean{" +
                "propertyValue='" + propertyValue + '\'' +
                ", count=" + count +
                ", propertyParamValue='" + propertyParamValue + '\'' +
                '}';
    }
}
