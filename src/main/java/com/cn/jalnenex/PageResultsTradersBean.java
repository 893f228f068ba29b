package com.cn.jalnenex;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages ResultsTradersBean records for the paging base class. getList returns the same ArrayList
 * that setResultsTradersBeans stored, so it is null until the setter runs.
 */
public class PageResultsTradersBean extends BasePageableItem<ResultsTradersBean> {
    private ArrayList<ResultsTradersBean> resultsTradersBeans;

    public ArrayList<ResultsTradersBean> getResultsTradersBeans() {
        return resultsTradersBeans;
    }

    public void setResultsTradersBeans(ArrayList<ResultsTradersBean> resultsTradersBeans) {
        this.resultsTradersBeans = resultsTradersBeans;
    }

    /**
     * Returns the field itself rather than a copy, so the caller and the bean share one list.
     */
    @Override
    public List<ResultsTradersBean> getList() {
        return resultsTradersBeans;
    }
}
