package com.cn.jalnenex;

import java.io.Serializable;
import java.util.Set;

/**
 * State of one sale attribute value in the SKU picker: the ids of the SKUs that carry it
 * and its state (selected, can_selected or no_selected).
 */
public class ProductAttrBean implements Serializable {
    private Set<Long> productId;
    private String state;

    public Set<Long> getProductId() {
        return productId;
    }

    public void setProductId(Set<Long> productId) {
        this.productId = productId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
