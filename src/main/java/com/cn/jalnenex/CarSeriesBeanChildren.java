/*
 * Represents a section keyed by firstLetter that holds two CarSeriesBean lists and a madeIn label.
 * As a SectionHeader it reports firstLetter as its header name and a fixed id.
 */
package com.cn.jalnenex;

import java.util.List;

public class CarSeriesBeanChildren extends SectionHeader {
    /**
     * 英文首字母下标
     **/
    private String firstLetter;

    /**
     * madeIn : 德系
     */

    private String madeIn;

    private List<CarSeriesBean> carModelRes;
    private List<CarSeriesBean> carBrands;


    public String getMadeIn() {
        return madeIn;
    }

    public void setMadeIn(String madeIn) {
        this.madeIn = madeIn;
    }

    public List<CarSeriesBean> getCarModelRes() {
        return carModelRes;
    }

    public void setCarModelRes(List<CarSeriesBean> carModelRes) {
        this.carModelRes = carModelRes;
    }

    public List<CarSeriesBean> getCarBrands() {
        return carBrands;
    }

    public void setCarBrands(List<CarSeriesBean> carBrands) {
        this.carBrands = carBrands;
    }


    @Override
    public long getId() {
        // Every instance returns -1, so this id cannot tell sections apart.
        return -1;
    }

    @Override
    public String getHeaderName() {
        // firstLetter is null until setFirstLetter is called, so the header name can be null.
        return firstLetter;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
