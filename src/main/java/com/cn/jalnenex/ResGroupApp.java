package com.cn.jalnenex;

import java.io.Serializable;

/**
 * A group-buy package of a product.
 */
public class ResGroupApp implements Serializable {
}
