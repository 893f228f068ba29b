/*
 * Plain holder for one vehicle picker entry. Equality uses only id and searchParam, so other
 * fields may differ between equal entries. Because it is Serializable, it can travel between
 * screens.
 */
package com.cn.jalnenex;

import java.io.Serializable;
import java.util.Objects;

/**
 * One entry of the vehicle picker: a brand, series, year or model, depending on the step.
 * Two entries are equal when id and searchParam match, so a choice survives a reload of the list.
 */
public class CarSeriesBean implements Serializable {
    private long id;
    private String name;
    private String brandName;
    private String brandLogo;
    private String model;
    private String displacement;
    private String year;
    private String searchParam;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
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

    public String getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    /**
     * Names, logo, model, displacement and year are ignored here. An entry with id 5 and
     * searchParam "x" equals another with id 5 and searchParam "x", even if their names differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false.
        if (!(o instanceof CarSeriesBean)) return false;
        CarSeriesBean other = (CarSeriesBean) o;
        // Objects.equals treats two null searchParams as equal, so entries with id 3 and no param
        // match each other.
        return id == other.id && Objects.equals(searchParam, other.searchParam);
    }

    /**
     * Hashes the same two fields that equals compares, so equal entries land in the same HashSet
     * or HashMap bucket. Adding a field to equals means adding it here too.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, searchParam);
    }
}
