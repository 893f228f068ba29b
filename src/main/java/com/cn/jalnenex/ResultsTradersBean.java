package com.cn.jalnenex;

/**
 * One sale of a trader.
 */
public class ResultsTradersBean {
}
