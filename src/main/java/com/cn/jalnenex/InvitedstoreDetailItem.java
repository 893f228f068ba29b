/*
 * Wraps one page of InvitedStoredetailBaseItem records for the paging base class, so the list
 * handed to setBusinessesOrderBeans is the one that getList later returns.
 */
package com.cn.jalnenex;

import java.util.ArrayList;
import java.util.List;

public class InvitedstoreDetailItem extends BasePageableItem<InvitedStoredetailBaseItem> {
    private ArrayList<InvitedStoredetailBaseItem> businessesOrderBeans;

    public ArrayList<InvitedStoredetailBaseItem> getBusinessesOrderBeans() {
        return businessesOrderBeans;
    }

    public void setBusinessesOrderBeans(ArrayList<InvitedStoredetailBaseItem> businessesOrderBeans) {
        this.businessesOrderBeans = businessesOrderBeans;
    }

    /**
     * Returns the stored field itself rather than a copy, so it is null until the setter has run,
     * and changes made to it show up in the bean.
     */
    @Override
    public List<InvitedStoredetailBaseItem> getList() {
        return businessesOrderBeans;
    }
}
