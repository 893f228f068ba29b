/*
 * Pairs a firstLetter string with a list of CarSeriesBeanTopChild entries, each read and replaced
 * through a plain getter and setter. Both start null.
 */
package com.cn.jalnenex;

import java.util.List;

public class CarSeriesBeanTop {

    private List<CarSeriesBeanTopChild> carBrands;
    private String firstLetter;

    public List<CarSeriesBeanTopChild> getCarBrands() {
        return carBrands;
    }

    public void setCarBrands(List<CarSeriesBeanTopChild> carBrands) {
        this.carBrands = carBrands;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
