package com.cn.jalnenex;

/**
 * A city of the region picker.
 */
public class City extends BaseEntity {
}
