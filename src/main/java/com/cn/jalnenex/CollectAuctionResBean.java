/*
 * Wraps the auction centre list in a single field with a getter and setter; the list may be null.
 */
package com.cn.jalnenex;

import java.util.List;

/**
 * The auctions of the auction centre.
 */
public class CollectAuctionResBean {
    private List<AuctionResBean> auctionResBeans;

    public List<AuctionResBean> getAuctionResBeans() {
        return auctionResBeans;
    }

    public void setAuctionResBeans(List<AuctionResBean> auctionResBeans) {
        this.auctionResBeans = auctionResBeans;
    }
}
