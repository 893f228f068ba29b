package com.cn.jalnenex;

import java.io.Serializable;

/**
 * A reserve rule of a product; shown by its ruleName.
 */
public class ReserveGoodsRuleResBean implements Serializable {
    private long ruleId;
    private String ruleName;

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    @Override
    public String toString() {
        return ruleName;
    }
}
