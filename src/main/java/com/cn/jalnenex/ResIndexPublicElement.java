/*
 * Gathers everything one home page shows into a single response bean, so one parse fills every
 * section. Banners, menus, brand blocks, recommendation tiles, recommended products, activities
 * and news are lists. The auction and the hub area are single objects. The three nested static
 * types cover the small picture-link and headline shapes, and they can be built without an outer
 * instance. Nothing here fills in defaults, so any section the source omits stays null.
 */
package com.cn.jalnenex;

import java.util.List;

/**
 * Everything the home page shows.
 */
public class ResIndexPublicElement {
    /**
     * Each list field stays null, not empty, when its section is absent, so readers check for null
     * before iterating.
     */
    private List<ResIndexBanner> resIndexBanners;
    private List<ResIndexMenu> resIndexMenus;
    private List<ResIndexBrandType> resIndexBrandTypes;
    private List<ResIndexRecommendType> resIndexRecommendTypes;
    /**
     * Typed as ResRemonmendPro items; the field and accessor names stay as they are, because
     * name-based binding matches on them.
     */
    private List<ResRemonmendPro> resRemonmendSpus;
    /**
     * Holds one auction, not a list, so the home page has at most one auction in this response.
     */
    private ResAutionProduct resAutionProduct;
    /**
     * Holds one object, read beside the auction.
     */
    private HubAreaBean hubArea;
    private List<ResIndexActivityBean> activityBeans;
    private List<NewsBean> news;

    public List<ResIndexBanner> getResIndexBanners() {
        return resIndexBanners;
    }

    public void setResIndexBanners(List<ResIndexBanner> resIndexBanners) {
        this.resIndexBanners = resIndexBanners;
    }

    public List<ResIndexMenu> getResIndexMenus() {
        return resIndexMenus;
    }

    public void setResIndexMenus(List<ResIndexMenu> resIndexMenus) {
        this.resIndexMenus = resIndexMenus;
    }

    public List<ResIndexBrandType> getResIndexBrandTypes() {
        return resIndexBrandTypes;
    }

    public void setResIndexBrandTypes(List<ResIndexBrandType> resIndexBrandTypes) {
        this.resIndexBrandTypes = resIndexBrandTypes;
    }

    public List<ResIndexRecommendType> getResIndexRecommendTypes() {
        return resIndexRecommendTypes;
    }

    public void setResIndexRecommendTypes(List<ResIndexRecommendType> resIndexRecommendTypes) {
        this.resIndexRecommendTypes = resIndexRecommendTypes;
    }

    public List<ResRemonmendPro> getResRemonmendSpus() {
        return resRemonmendSpus;
    }

    public void setResRemonmendSpus(List<ResRemonmendPro> resRemonmendSpus) {
        this.resRemonmendSpus = resRemonmendSpus;
    }

    public ResAutionProduct getResAutionProduct() {
        return resAutionProduct;
    }

    public void setResAutionProduct(ResAutionProduct resAutionProduct) {
        this.resAutionProduct = resAutionProduct;
    }

    public HubAreaBean getHubArea() {
        return hubArea;
    }

    public void setHubArea(HubAreaBean hubArea) {
        this.hubArea = hubArea;
    }

    public List<ResIndexActivityBean> getActivityBeans() {
        return activityBeans;
    }

    public void setActivityBeans(List<ResIndexActivityBean> activityBeans) {
        this.activityBeans = activityBeans;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    /**
     * The picture link beside the auction.
     */
    public static class HubAreaBean {
        /**
         * Both strings are plain values with no checks; either may be null.
         */
        private String img;
        private String url;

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

    /**
     * An activity picture link.
     */
    public static class ResIndexActivityBean {
        private String img;
        private String url;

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

    /**
     * A news headline of the scrolling news line.
     */
    public static class NewsBean {
        /**
         * A long that defaults to 0 when absent, so 0 means no id was sent.
         */
        private long id;
        private String title;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
