/*
 * Groups one day's bids under a text date, with getters and setters only.
 */
package com.cn.jalnenex;

import java.util.List;

/**
 * The bids of one day of an auction.
 */
public class AuctionTimeResBean {
    private String date;
    /**
     * Singular name but holds a list; it may be null when the answer carries no bids for the day.
     */
    private List<AuctionBidResBean> auctionBidResBean;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AuctionBidResBean> getAuctionBidResBean() {
        return auctionBidResBean;
    }

    public void setAuctionBidResBean(List<AuctionBidResBean> auctionBidResBean) {
        this.auctionBidResBean = auctionBidResBean;
    }
}
