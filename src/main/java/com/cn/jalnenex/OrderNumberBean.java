package com.cn.jalnenex;

/**
 * Holds five public int counts, named by order stage, that each read 0 until assigned.
 */
public class OrderNumberBean {

    public int audit;
    public int deliver;
    public int payed;
    public int paying;
    public int reserve;

}
