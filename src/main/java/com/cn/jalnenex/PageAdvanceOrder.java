package com.cn.jalnenex;

import java.util.List;

/**
 * Pages AdvanceOrderBean records for the paging base class, with getList returning the
 * advanceOrderBeans list that the setter stored, or null before it is set.
 */
public class PageAdvanceOrder extends BasePageableItem<AdvanceOrderBean> {

    private List<AdvanceOrderBean> advanceOrderBeans;

    public List<AdvanceOrderBean> getAdvanceOrderBeans() {
        return advanceOrderBeans;
    }

    public void setAdvanceOrderBeans(List<AdvanceOrderBean> advanceOrderBeans) {
        this.advanceOrderBeans = advanceOrderBeans;
    }

    /**
     * Hands back the field itself, so the base class and callers share the same list instance.
     */
    @Override
    public List<AdvanceOrderBean> getList() {
        return advanceOrderBeans;
    }
}
