/*
 * Holds a list of cart entries and three double totals, which start empty and zero; Lombok
 * generates the accessors.
 */
package com.cn.jalnenex;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CartResBean {

    private List<CartBean> content = new ArrayList<CartBean>();
    private double totalAllDiscountPrice = 0;
    private double totalRetailPrice = 0;
    private double totalPrice = 0;
}
