package com.cn.jalnenex;

import java.util.List;

/**
 * A page of the points history with the current points balance.
 */
public class PageMyIntegralBean extends BasePageableItem<MyIntegralBean> {
    private int integral;
    private List<MyIntegralBean> records;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setRecords(List<MyIntegralBean> records) {
        this.records = records;
    }

    @Override
    public List<MyIntegralBean> getList() {
        return records;
    }
}
