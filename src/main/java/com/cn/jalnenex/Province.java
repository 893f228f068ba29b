package com.cn.jalnenex;

/**
 * A province of the region picker.
 */
public class Province extends BaseEntity {
}
