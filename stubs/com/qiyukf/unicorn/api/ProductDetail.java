// Stand-in for the Qiyu (Unicorn) SDK (com.qiyukf.unicorn.api.ProductDetail): a product card sent with a consultation.
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class ProductDetail implements Serializable {

    private String title;
    private String desc;
    private String picture;
    private String url;
    private String note;
    private int show;

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setPicture(String picture) {
            detail.picture = picture;
            return this;
        }

        public Builder setUrl(String url) {
            detail.url = url;
            return this;
        }

        public Builder setNote(String note) {
            detail.note = note;
            return this;
        }

        /** 1 shows the card in the chat. */
        public Builder setShow(int show) {
            detail.show = show;
            return this;
        }

        public ProductDetail create() {
            return detail;
        }
    }
}
