/*
 * Groups an agent level and area with a list of per-brand discounts held in the nested
 * AgentBrandsBean. The outer object keeps the list reference that setAgentBrands received and
 * getAgentBrands hands back, so edits made through either reach the same list.
 */
package com.cn.jalnenex;

import java.util.List;

/**
 * An agent's level and area with the brands it gets a discount on.
 */
public class DiscountBrandItem {
    private String agentLevel;
    private String agentArea;
    private List<AgentBrandsBean> agentBrands;

    public String getAgentLevel() {
        return agentLevel;
    }

    public void setAgentLevel(String agentLevel) {
        this.agentLevel = agentLevel;
    }

    public String getAgentArea() {
        return agentArea;
    }

    public void setAgentArea(String agentArea) {
        this.agentArea = agentArea;
    }

    public List<AgentBrandsBean> getAgentBrands() {
        return agentBrands;
    }

    public void setAgentBrands(List<AgentBrandsBean> agentBrands) {
        this.agentBrands = agentBrands;
    }

    /**
     * Static nested, so instances need no enclosing DiscountBrandItem and can be built on their
     * own.
     */
    public static class AgentBrandsBean {
        private String brandName;
        /**
         * brandDiscount is 0.0 until set.
         */
        private double brandDiscount;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public double getBrandDiscount() {
            return brandDiscount;
        }

        public void setBrandDiscount(double brandDiscount) {
            this.brandDiscount = brandDiscount;
        }
    }
}
