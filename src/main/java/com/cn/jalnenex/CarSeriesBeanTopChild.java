package com.cn.jalnenex;

/**
 * A brand of CarSeriesBeanTop.
 */
public class CarSeriesBeanTopChild {
}
