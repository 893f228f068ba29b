/*
 * Groups sale items and sale-return items as two AgencyHistoryItem lists, with float totals for
 * sales, returns and commission, plus the last month that had data. Each field has a plain getter
 * and setter. The fields are package-private, so same-package code can also read and write them
 * directly.
 */
package com.cn.jalnenex;

import java.util.List;

public class AgencyHistoryItems {
    String lastMonth = "";//上一个有数据的月份
    /**
     * Both lists start null, and nothing here creates them, so callers must set them before
     * iterating.
     */
    List<AgencyHistoryItem> saleResult;
    List<AgencyHistoryItem> saleReturnResult;
    /**
     * The three sums are stored as set and are not computed from the lists, so they can disagree
     * with the lists' contents.
     */
    float saleReturnSum;
    float saleSum;
    float commissionSum;

    public float getSaleReturnSum() {
        return saleReturnSum;
    }

    public void setSaleReturnSum(float saleReturnSum) {
        this.saleReturnSum = saleReturnSum;
    }

    public float getSaleSum() {
        return saleSum;
    }

    public void setSaleSum(float saleSum) {
        this.saleSum = saleSum;
    }

    public float getCommissionSum() {
        return commissionSum;
    }

    public void setCommissionSum(float commissionSum) {
        this.commissionSum = commissionSum;
    }

    public String getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(String lastMonth) {
        this.lastMonth = lastMonth;
    }

    public List<AgencyHistoryItem> getSaleResult() {
        return saleResult;
    }

    public void setSaleResult(List<AgencyHistoryItem> saleResult) {
        this.saleResult = saleResult;
    }

    public List<AgencyHistoryItem> getSaleReturnResult() {
        return saleReturnResult;
    }

    public void setSaleReturnResult(List<AgencyHistoryItem> saleReturnResult) {
        this.saleReturnResult = saleReturnResult;
    }
}
