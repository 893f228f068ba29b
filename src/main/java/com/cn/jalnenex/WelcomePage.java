/*
 * Describes the welcome (splash) page as a plain bean: id, type, a show flag, a creation time and
 * the picture to show.
 */
package com.cn.jalnenex;

/**
 * The welcome (splash) page; createTime is epoch milliseconds.
 */
public class WelcomePage {
    private int id;
    private int type;
    /**
     * An int flag rather than a boolean; any value is stored as given.
     */
    private int isShow;
    /**
     * A long of epoch milliseconds, so new Date(createTime) turns it into a date.
     */
    private long createTime;
    private String welcomePageImg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getWelcomePageImg() {
        return welcomePageImg;
    }

    public void setWelcomePageImg(String welcomePageImg) {
        this.welcomePageImg = welcomePageImg;
    }
}
