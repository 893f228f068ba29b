/*
 * Holds a brand group with its name, share titles and brands, with getters and setters only. The
 * nested BrandsBean holds each brand.
 */
package com.cn.jalnenex;

import java.util.ArrayList;
import java.util.List;

/**
 * A brand group (type) with its brands and share titles.
 */
public class ClassificationRightEntity {
    private long id;
    private String typeName;
    private String shareALLBrandTitle;
    private String shareClassifyTitle;
    /**
     * Starts as an empty ArrayList, so getBrands returns a usable list until setBrands replaces
     * it, possibly with null.
     */
    private List<BrandsBean> brands = new ArrayList<>();

    public ClassificationRightEntity() {
    }

    /**
     * Builds a group from its name and classify title only. id stays 0 and the all-brands title
     * stays null.
     */
    public ClassificationRightEntity(String typeName, String shareClassifyTitle) {
        this.typeName = typeName;
        this.shareClassifyTitle = shareClassifyTitle;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getShareALLBrandTitle() {
        return shareALLBrandTitle;
    }

    public void setShareALLBrandTitle(String shareALLBrandTitle) {
        this.shareALLBrandTitle = shareALLBrandTitle;
    }

    public String getShareClassifyTitle() {
        return shareClassifyTitle;
    }

    public void setShareClassifyTitle(String shareClassifyTitle) {
        this.shareClassifyTitle = shareClassifyTitle;
    }

    public List<BrandsBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandsBean> brands) {
        this.brands = brands;
    }

    /**
     * One brand in the group: id, name and image.
     */
    public static class BrandsBean {
        private long id;
        private String name;
        private String img;

        public BrandsBean() {
        }

        /**
         * Builds a brand from its name alone; id stays 0 and img null.
         */
        public BrandsBean(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
