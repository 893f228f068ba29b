/*
 * Carries the fields of a payment request as public mutable values, with no logic.
 */
package com.cn.jalnenex;

public class PayPaymentBean {

    /* true电子发票，false普通发票 */
    public boolean invoice;
    public String orderNumber;
    public int orderId;
    /* 代收模式 */
    public int collectCode;

}
