/*
 * Plain holder for one bid, with getters and setters only. The price is a double, and the date and
 * phone number are text.
 */
package com.cn.jalnenex;

/**
 * One bid of an auction.
 */
public class AuctionBidResBean {
    private double bidPrice;
    private String bidDate;
    /**
     * Shown as received; nothing here masks or checks the number.
     */
    private String mobileNumber;
    /**
     * False unless the answer sets it, since a missing boolean defaults to false.
     */
    private boolean lead;

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public String getBidDate() {
        return bidDate;
    }

    public void setBidDate(String bidDate) {
        this.bidDate = bidDate;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean isLead() {
        return lead;
    }

    public void setLead(boolean lead) {
        this.lead = lead;
    }
}
