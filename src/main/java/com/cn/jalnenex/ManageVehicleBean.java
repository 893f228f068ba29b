/*
 * Holds one vehicle entry (brand logo, series, make, a search parameter and an int id) behind
 * getters and setters, and defines value equality over all five fields. Two separately built beans
 * with the same contents therefore compare equal and give the same hash code. The equals and
 * hashCode methods must cover the same fields to keep that contract.
 */
package com.cn.jalnenex;

import java.io.Serializable;
import java.util.Objects;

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
     * Compares id and all four strings; a null string equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass instead of instanceof means no subclass instance ever equals a
        // ManageVehicleBean, which keeps equals symmetric between the two.
        if (o == null || getClass() != o.getClass()) return false;

        ManageVehicleBean that = (ManageVehicleBean) o;

        // Any field added to this comparison must also be mixed into hashCode, or equal beans
        // could hash differently and be lost in hash-based collections.
        if (id != that.id) return false;
        if (!Objects.equals(carBrandLogo, that.carBrandLogo)) return false;
        if (!Objects.equals(carBrandSeries, that.carBrandSeries)) return false;
        if (!Objects.equals(carMake, that.carMake)) return false;
        return Objects.equals(searchParam, that.searchParam);

    }

    /**
     * Hashes the same five fields as equals with 31 multipliers and adds id last; a null string
     * hashes as 0.
     */
    @Override
    public int hashCode() {
        int result = Objects.hashCode(carBrandLogo);
        result = 31 * result + Objects.hashCode(carBrandSeries);
        result = 31 * result + Objects.hashCode(carMake);
        result = 31 * result + Objects.hashCode(searchParam);
        // Worked example: with all four strings null and id 5, result stays 0 through the string
        // steps and ends as 31 * 0 + 5 = 5. Larger values overflow int and simply wrap around.
        result = 31 * result + id;
        return result;
    }
}
