/*
 * Holds one banner as an image string and the refitmentLink it points to, with plain accessors and
 * no checks on either value.
 */
package com.cn.jalnenex;

/**
 * A banner of the refitment page.
 */
public class ModifyUpgradeBanner {
    private String image;
    private String refitmentLink;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRefitmentLink() {
        return refitmentLink;
    }

    public void setRefitmentLink(String refitmentLink) {
        this.refitmentLink = refitmentLink;
    }
}
