/*
 * Wraps one page of InvitedStoreBaseItem records for the paging base class, with getList returning
 * the same list that setInviteBusinessesBeans stored.
 */
package com.cn.jalnenex;

import java.util.ArrayList;
import java.util.List;

public class InvitedstoreItem extends BasePageableItem<InvitedStoreBaseItem> {
    private ArrayList<InvitedStoreBaseItem> inviteBusinessesBeans;

    public ArrayList<InvitedStoreBaseItem> getInviteBusinessesBeans() {
        return inviteBusinessesBeans;
    }

    public void setInviteBusinessesBeans(ArrayList<InvitedStoreBaseItem> inviteBusinessesBeans) {
        this.inviteBusinessesBeans = inviteBusinessesBeans;
    }

    /**
     * Returns the field directly, so it is null before the setter runs and shares any later
     * changes made to that list.
     */
    @Override
    public List<InvitedStoreBaseItem> getList() {
        return inviteBusinessesBeans;
    }
}
