/*
 * Plain bean for one delivery address. Getters and setters read and write the fields directly,
 * with no checks. Equality and hashing depend on id alone, so collections treat two instances with
 * the same id as one address.
 */
package com.cn.jalnenex;

import java.io.Serializable;

/**
 * A delivery address. provinces is the display text of province, city and district.
 * Two addresses are equal when their ids match.
 */
public class Consignee implements Serializable {
    private long id;
    private String consignee;
    private String mobileNumber;
    private String telNumber;
    private String address;
    private String provinces;
    private long areaId;
    /**
     * isDefault is an int flag, zero until set, and the class puts no range on it.
     */
    private int isDefault;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Consignee)) return false;
        // Every other field is ignored, so two fresh objects whose id is still the default 0 are
        // equal even when their contents differ.
        return id == ((Consignee) o).id;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only id; Long.hashCode folds the high 32 bits into the low
        // ones, so id 5 hashes to 5. Changing id while the object is held in a HashSet or used as
        // a HashMap key leaves it in the wrong bucket.
        return Long.hashCode(id);
    }
}
