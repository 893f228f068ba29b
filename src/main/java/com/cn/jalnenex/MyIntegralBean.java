/*
 * Records one change of the user's points as a time, a signed amount and a remark, with direct
 * accessors.
 */
package com.cn.jalnenex;

import java.util.Date;

/**
 * One change of the user's points; integralChange is negative for points spent.
 */
public class MyIntegralBean {
    /**
     * The getter returns the same mutable Date it holds, so changing that Date alters this record.
     */
    private Date createTime;
    /**
     * Spending 50 points is stored as -50.
     */
    private int integralChange;
    private String remark;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getIntegralChange() {
        return integralChange;
    }

    public void setIntegralChange(int integralChange) {
        this.integralChange = integralChange;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
