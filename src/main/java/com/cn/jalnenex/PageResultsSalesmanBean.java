package com.cn.jalnenex;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages ResultsSalesmanBean records for the paging base class. getList returns the same ArrayList
 * that setResultsSalesmanBeans stored, so it is null until the setter runs.
 */
public class PageResultsSalesmanBean extends BasePageableItem<ResultsSalesmanBean> {
    private ArrayList<ResultsSalesmanBean> resultsSalesmanBeans;

    public ArrayList<ResultsSalesmanBean> getResultsSalesmanBeans() {
        return resultsSalesmanBeans;
    }

    public void setResultsSalesmanBeans(ArrayList<ResultsSalesmanBean> resultsTradersBeans) {
        this.resultsSalesmanBeans = resultsTradersBeans;
    }

    /**
     * Returns the field itself, not a copy, so edits made to the returned list show up in this
     * bean.
     */
    @Override
    public List<ResultsSalesmanBean> getList() {
        return resultsSalesmanBeans;
    }
}
