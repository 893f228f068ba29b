/*
 * Groups one home-page brand block: a title, a title picture with its link, and a nested list of
 * brand pictures, each with its own link. The outer bean only holds the list, and each entry is an
 * IndexBrandListBean.
 */
package com.cn.jalnenex;

import java.util.List;

/**
 * A brand block of the home page: a title picture and its brand pictures.
 */
public class ResIndexBrandType {
    private String title;
    private String imgUrl;
    private String imgLinkUrl;
    /**
     * Stays null until set; it is not created empty, so callers check for null before iterating.
     */
    private List<IndexBrandListBean> indexBrandLists;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public List<IndexBrandListBean> getIndexBrandLists() {
        return indexBrandLists;
    }

    public void setIndexBrandLists(List<IndexBrandListBean> indexBrandLists) {
        this.indexBrandLists = indexBrandLists;
    }

    /**
     * Static, so an entry can be built without an outer ResIndexBrandType instance, as a JSON
     * parser needs.
     */
    public static class IndexBrandListBean {
        private String brandImg;
        private String brandLinkUrl;

        public String getBrandImg() {
            return brandImg;
        }

        public void setBrandImg(String brandImg) {
            this.brandImg = brandImg;
        }

        public String getBrandLinkUrl() {
            return brandLinkUrl;
        }

        public void setBrandLinkUrl(String brandLinkUrl) {
            this.brandLinkUrl = brandLinkUrl;
        }
    }
}
