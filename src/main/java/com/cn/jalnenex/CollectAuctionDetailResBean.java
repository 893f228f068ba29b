/*
 * Holds the full detail of one auction, with getters and setters only. Scalar fields describe the
 * product, prices, state and timing. Two lists carry the bids grouped by day and the recommended
 * products.
 */
package com.cn.jalnenex;

import java.util.List;

/**
 * Detail of one auction with its bids by day and recommended products.
 * imgUrl is a comma-separated list; times are epoch milliseconds, currentTime is the server clock.
 */
public class CollectAuctionDetailResBean {
    private long auctionId;
    private long spuId;
    private String productName;
    /**
     * One string holding several URLs separated by commas. Splitting "a.jpg,b.jpg" on commas gives
     * two entries, and an empty string split this way gives one empty entry.
     */
    private String imgUrl;
    private int term;
    private int state;
    private int bidNumber;
    private double currentPrice;
    /**
     * Because the name starts with a lowercase a followed by a capital, the accessors are
     * getaPrice and setaPrice. Renaming them can break JSON mapping by property name.
     */
    private double aPrice;
    /**
     * Like the other prices this is a double stored as received, so format it before display.
     */
    private double retailPrice;
    /**
     * Epoch milliseconds on the same clock as currentTime. For example, endTime 500,000 minus
     * currentTime 440,000 leaves 60,000 ms to run.
     */
    private long startTime;
    private long endTime;
    /**
     * Server time taken together with the other fields, so remaining or elapsed times do not
     * depend on the phone clock.
     */
    private long currentTime;
    /**
     * Text as received; it may be null while the auction has no transaction.
     */
    private String transactionPerson;
    /**
     * Bids grouped by day. Each element holds a date and that day's AuctionBidResBean list, and
     * the list may be null.
     */
    private List<AuctionTimeResBean> auctionTimeResBeans;
    /**
     * May be null when the answer has none; check before iterating.
     */
    private List<ResRemonmendPro> resRemonmendPros;

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public long getSpuId() {
        return spuId;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBidNumber() {
        return bidNumber;
    }

    public void setBidNumber(int bidNumber) {
        this.bidNumber = bidNumber;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getaPrice() {
        return aPrice;
    }

    public void setaPrice(double aPrice) {
        this.aPrice = aPrice;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getTransactionPerson() {
        return transactionPerson;
    }

    public void setTransactionPerson(String transactionPerson) {
        this.transactionPerson = transactionPerson;
    }

    public List<AuctionTimeResBean> getAuctionTimeResBeans() {
        return auctionTimeResBeans;
    }

    public void setAuctionTimeResBeans(List<AuctionTimeResBean> auctionTimeResBeans) {
        this.auctionTimeResBeans = auctionTimeResBeans;
    }

    public List<ResRemonmendPro> getResRemonmendPros() {
        return resRemonmendPros;
    }

    public void setResRemonmendPros(List<ResRemonmendPro> resRemonmendPros) {
        this.resRemonmendPros = resRemonmendPros;
    }
}
