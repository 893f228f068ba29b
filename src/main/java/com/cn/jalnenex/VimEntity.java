/*
 * Describes a vehicle found by its VIN as a bean extending BaseEntity: brand, model, displacement
 * and year as strings, a series id and a search parameter.
 */
package com.cn.jalnenex;

/**
 * A vehicle found by its VIN.
 */
public class VimEntity extends BaseEntity {
    private String brandName;
    private String model;
    private String displacement;
    /**
     * Held as text, so it is compared as a string, not as a number.
     */
    private String year;
    /**
     * A long that defaults to 0 when absent, so 0 means no series was matched.
     */
    private long seriesId;
    /**
     * A ready-made string kept as received, for passing on to a later search.
     */
    private String searchParam;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public String getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }
}
