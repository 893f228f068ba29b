package com.cn.jalnenex;

import java.io.Serializable;

/**
 * Vehicle bean with value equality, so it works as a set or map key only while its fields stay
 * unchanged.
 */
public class ManageVehicleBean implements Serializable {

    private String carBrandLogo;
    private String carBrandSeries;
    private String carMake;
    private String searchParam;
    private int id;

    public String getCarBrandLogo() {
        return carBrandLogo;
    }

    public void setCarBrandLogo(String carBrandLogo) {
        this.carBrandLogo = carBrandLogo;
    }

    public String getCarBrandSeries() {
        return carBrandSeries;
    }

    public void setCarBrandSeries(String carBrandSeries) {
        this.carBrandSeries = carBrandSeries;
    }

    public String getCarMake() {
        return carMake;
    }

    public void setCarMake(String carMake) {
        this.carMake = carMake;
    }

    public String getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Compares id and all four strings; this object's string fields must be non-null, or equals
     * throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ManageVehicleBean that = (ManageVehicleBean) o;

        if (id != that.id) return false;
        if (!carBrandLogo.equals(that.carBrandLogo)) return false;
        if (!carBrandSeries.equals(that.carBrandSeries)) return false;
        if (!carMake.equals(that.carMake)) return false;
        return searchParam.equals(that.searchParam);

    }

    /**
     * Hashes the same five fields as equals with 31 multipliers and adds id last; every string
     * field must be non-null.
     */
    @Override
    public int hashCode() {
        int result = carBrandLogo.hashCode();
        result = 31 * result + carBrandSeries.hashCode();
        result = 31 * result + carMake.hashCode();
        result = 31 * result + searchParam.hashCode();
        result = 31 * result + id;
        return result;
    }
}
