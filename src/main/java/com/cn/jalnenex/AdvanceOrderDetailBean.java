/*
 * Carries one order's quantities, prices, proportions, payment ways, contact and address details
 * and times as private fields. Lombok's @Data generates their getters, setters, equals, hashCode
 * and toString.
 */
package com.cn.jalnenex;

import java.util.Date;

import lombok.Data;

@Data
public class AdvanceOrderDetailBean {

    private String reserveNumber;
    private String imgs;
    private String name;
    private String state;
    private int num;
    private String firstPayway;
    private String secondPayway;
    private String invoiceInfo;
    private String consignee;
    private String address;
    private String mobileNumber;
    private String telNumber;
    private double totalPrice;
    private double dealPrice;
    private double backPrice;
    private double actualTotalPrice;
    private double firstPayPrice;
    private double secondPayPrice;
    private double depositProportion;
    private double discountProportion;
    private Date createTime;
    private Date firstPayTime;
    private Date secondPayTime;
    private Date arriveTime;
    private Date caneclTime;
    private String remark;
    private int preferentialWay;

    /**
     * Values other than 0, 1 and 2 are not rejected here.
     */
    private int payVersion = 0;//0,普通的预定订单 1,次日达 2,当日达
    private int number = -1;//默认值
    //--------------次日达,当日达专用----------------
    private int productId;
    private int spuId;
    private String productAttr;
    private float couponAmount = 0;
    //------------------------------------------

    public String getImg() {
        // Returns the text before the first comma, so "a.jpg,b.jpg" gives "a.jpg", and a value
        // with no comma comes back whole. A null imgs throws NullPointerException.
        return imgs.split(",")[0];
    }

}
