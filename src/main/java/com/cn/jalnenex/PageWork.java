package com.cn.jalnenex;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages WorkBean records, and getList returns the resCaseBeans list that the setter stored, or
 * null until it is set.
 */
public class PageWork extends BasePageableItem<WorkBean> {
    private ArrayList<WorkBean> resCaseBeans;

    public ArrayList<WorkBean> getResCaseBeans() {
        return resCaseBeans;
    }

    public void setResCaseBeans(ArrayList<WorkBean> resCaseBeans) {
        this.resCaseBeans = resCaseBeans;
    }

    /**
     * The raw List return type drops the element type, so callers get WorkBean elements only by
     * casting.
     */
    @Override
    public List getList() {
        return resCaseBeans;
    }
}
