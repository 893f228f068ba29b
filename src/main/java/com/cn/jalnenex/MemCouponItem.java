/*
 * Fastjson-mapped coupon item: the JSON keys price, firstPrice and icon bind to currentPrice,
 * oldPrice and couponIcon, and Lombok @Data generates the accessors.
 */
package com.cn.jalnenex;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

@Data
public class MemCouponItem {
    private Long id;
    @JSONField(name ="price")
    private Float currentPrice;
    @JSONField(name ="firstPrice")
    private Float oldPrice;
    private Float discount;
    private int qty;
    @JSONField(name = "icon")
    private String couponIcon;
    private String type;
}
