/*
 * Holds one refitment case as six strings with direct accessors: id, title, image, year,
 * displacement and link.
 */
package com.cn.jalnenex;

/**
 * A refitment case; link is its detail page.
 */
public class ModifyUpgradeProduct {
    /**
     * id is a String here, unlike the long ids of other beans, so it must be compared with equals,
     * not ==.
     */
    private String id;
    private String title;
    private String image;
    /**
     * year and displacement are text as well; no number parsing or unit is applied.
     */
    private String year;
    private String displacement;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
