/*
 * Holds two lists of coupon items, one named available and one named invalid.
 */
package com.cn.jalnenex;

import java.util.List;

public class CouponBean {
    /**
     * Both lists are null until set, and the getters return the stored reference itself.
     */
    List<CouponItem> available;
    List<CouponItem> invalids;

    public List<CouponItem> getAvailable() {
        return available;
    }

    public void setAvailable(List<CouponItem> available) {
        this.available = available;
    }

    public List<CouponItem> getInvalids() {
        return invalids;
    }

    public void setInvalids(List<CouponItem> invalids) {
        this.invalids = invalids;
    }
}
