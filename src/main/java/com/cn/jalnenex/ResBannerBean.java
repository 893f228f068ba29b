package com.cn.jalnenex;

/**
 * A banner of QueryResIndexBean.
 */
public class ResBannerBean {
}
