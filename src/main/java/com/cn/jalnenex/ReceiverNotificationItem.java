package com.cn.jalnenex;

/**
 * Extras of a push notification: msgType MSG_URL opens noticeUrl, MSG_NATIVE opens the screen
 * of orderType for orderId.
 */
public class ReceiverNotificationItem {
    private String msgType;
    private String noticeUrl;
    private String orderType;
    private String orderId;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
