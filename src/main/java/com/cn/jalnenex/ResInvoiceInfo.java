/*
 * Holds one invoice record as a Serializable bean, so it can ride in an Intent or saved state.
 * type is a free string, not an enum, and no setter checks it against the allowed words. The
 * company and taker fields sit side by side whatever the type, so which ones apply is up to the
 * reader.
 */
package com.cn.jalnenex;

import java.io.Serializable;

/**
 * An invoice. type is common, no or vat; code is the taxpayer number.
 */
public class ResInvoiceInfo implements Serializable {
    /**
     * Compared as text, so a value outside the listed words is stored without complaint.
     */
    private String type;
    private String invoiceTitle;
    private String companyName;
    private String code;
    private String takerName;
    private String takerPhone;
    private String takerAddress;
    /**
     * Its accessors are named getIsDefault and setIsDefault, so bean introspection sees a property
     * called isDefault. Renaming them changes the property name that binding matches on.
     */
    private boolean isDefault;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTakerName() {
        return takerName;
    }

    public void setTakerName(String takerName) {
        this.takerName = takerName;
    }

    public String getTakerPhone() {
        return takerPhone;
    }

    public void setTakerPhone(String takerPhone) {
        this.takerPhone = takerPhone;
    }

    public String getTakerAddress() {
        return takerAddress;
    }

    public void setTakerAddress(String takerAddress) {
        this.takerAddress = takerAddress;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
