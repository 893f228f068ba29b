package com.cn.jalnenex;

/**
 * The home page activity pop-up: shown when open is true; img is the picture, url the link it opens.
 */
public class MainActivityBean {
    private boolean open;
    private String img;
    private String url;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
