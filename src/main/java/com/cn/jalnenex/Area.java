package com.cn.jalnenex;

/**
 * A district of the region picker; areaId is the id the address and register forms send.
 */
public class Area extends BaseEntity {
    private long areaId;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }
}
