package com.cn.jalnenex;

/**
 * The user's own agency: same data as DiscountBrandItem (AgentBrandsBean included).
 */
public class MyAgencyBrandsItem extends DiscountBrandItem {
}
