/*
 * Holds one home-page menu entry as three strings: its icon, the link it opens and its label. It
 * has plain accessors and no checks.
 */
package com.cn.jalnenex;

/**
 * A menu entry of the home page.
 */
public class ResIndexMenu {
    private String imgUrl;
    private String imgLinkUrl;
    private String menuName;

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

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
