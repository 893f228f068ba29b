/*
 * Holds one notification: title, description, image, link, display type, delivery way, publish
 * time and read state, plus an optional order id and order type. It has only getters and setters,
 * no equals or hashCode, so two instances compare by identity. It does not implement Serializable,
 * unlike several sibling beans, so it cannot go through Java serialization.
 */
package com.cn.jalnenex;

public class NotificationInfoItem{

    private String announcementUrl;
    private String noticeDescribe;
    private int noticeId;
    private String noticeImg;
    /**
     * The int fields noticeShowType, readWhether, orderId and ordertype default to 0, so a
     * notification with no order attached reads as orderId 0.
     */
    private int noticeShowType;
    private String noticeTitle;
    private String noticeWay;
    /**
     * publishTime is kept as raw text and never parsed here, so any date format or null passes
     * through unchanged.
     */
    private String publishTime;
    /**
     * readWhether is an int rather than a boolean, so the setter accepts any value and callers
     * decide what each value means.
     */
    private int readWhether;
    private int orderId;
    private int ordertype;


    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }



    public String getAnnouncementUrl() {
        return announcementUrl;
    }

    public void setAnnouncementUrl(String announcementUrl) {
        this.announcementUrl = announcementUrl;
    }

    public String getNoticeDescribe() {
        return noticeDescribe;
    }

    public void setNoticeDescribe(String noticeDescribe) {
        this.noticeDescribe = noticeDescribe;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public void setNoticeImg(String noticeImg) {
        this.noticeImg = noticeImg;
    }

    public int getNoticeShowType() {
        return noticeShowType;
    }

    public void setNoticeShowType(int noticeShowType) {
        this.noticeShowType = noticeShowType;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeWay() {
        return noticeWay;
    }

    public void setNoticeWay(String noticeWay) {
        this.noticeWay = noticeWay;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getReadWhether() {
        return readWhether;
    }

    public void setReadWhether(int readWhether) {
        this.readWhether = readWhether;
    }
}
