/*
 * Holds one message category row: a numeric type id, a name and icon, and the title and push time
 * of its newest notice, all set and read directly.
 */
package com.cn.jalnenex;

/**
 * A message category of the message centre with its latest message.
 */
public class MessageCenterFragItem {
    /**
     * typeId is an int that stays 0 when unset; the class does not map it to any meaning.
     */
    private int typeId;
    private String name;
    private String iconImg;
    private String noticeTitle;
    /**
     * pushTime is kept as text, so ordering rows by time needs parsing outside this class.
     */
    private String pushTime;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconImg() {
        return iconImg;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }
}
