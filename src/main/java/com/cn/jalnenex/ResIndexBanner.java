/*
 * Holds one home-page banner as a picture address and the link it opens: two strings with plain
 * accessors and no checks, so either may be null.
 */
package com.cn.jalnenex;

/**
 * A banner of the home page.
 */
public class ResIndexBanner {
    private String imgUrl;
    private String imgLinkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgLinkUrl() {
        return imgLinkUrl;
    }

    public void setImgLinkUrl(String imgLinkUrl) {
        this.imgLinkUrl = imgLinkUrl;
    }
}
