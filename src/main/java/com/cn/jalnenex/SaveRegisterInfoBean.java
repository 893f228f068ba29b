/*
 * Builds the request body that saves a single field of the registration record. The only
 * constructor fills everything, and there are no setters. dataJson therefore always starts with
 * exactly one FieldBean holding the given name and value.
 */
package com.cn.jalnenex;

import java.util.ArrayList;

/**
 * A request to save one field of the registration record.
 */
public class SaveRegisterInfoBean {
    private String id;
    private ArrayList<FieldBean> dataJson;

    /**
     * The int id is turned into text, e.g. 42 becomes "42", because the request carries it as a
     * string.
     */
    public SaveRegisterInfoBean(int id, String field, String value) {
        this.id = String.valueOf(id);
        // A fresh list per request, so two requests never share field entries.
        this.dataJson = new ArrayList<>();
        this.dataJson.add(new FieldBean(field, value));
    }

    public String getId() {
        return id;
    }

    public ArrayList<FieldBean> getDataJson() {
        return dataJson;
    }

    public static class FieldBean {
        public String field;
        public String value;

        public FieldBean(String field, String value) {
            this.field = field;
            this.value = value;
        }
    }
}
