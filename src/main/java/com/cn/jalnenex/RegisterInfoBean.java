/*
 * Carries the whole merchant registration form: account, phone and invitation code, company and
 * licence details, shop images, contact details, region and invoice bank. It also holds a numeric
 * status, a message status and error text. Review feedback comes back as two lists, DataFieldsBean
 * for text fields and DataImgsBean for pictures, each pairing the item judged with a message.
 * Every field is read and written directly, and the object is Serializable throughout, so it can
 * be passed or stored whole.
 */
package com.cn.jalnenex;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The merchant registration record. status: 0 editing, 1 submitted, 2 refused (see dataFields and
 * dataImgs), 3 and 4 approved, 5 editable again.
 */
public class RegisterInfoBean implements Serializable {
    /**
     * No serialVersionUID is declared here or in the nested beans, so Java derives one per class
     * from its shape; changing fields changes it, and earlier serialized copies then fail to load.
     */
    private int id;
    /**
     * status stays 0 until set, which is the value that means editing, so an object built without
     * a status reads as still being edited.
     */
    private int status;
    /**
     * messageStatus and messageErrorInfo are kept apart from status; the class does not link their
     * values.
     */
    private int messageStatus;
    private String messageErrorInfo;
    private String account;
    private String mobileNumber;
    /**
     * identifyingCode is a plain string field like the others and is included when the object is
     * serialized.
     */
    private String identifyingCode;
    private String invitationCode;
    private String companyName;
    private String legalPerson;
    private String businessLicenseNumber;
    private String businessLicenseImg;
    private String shopImg;
    private String contactPerson;
    private String phoneNumber;
    private String address;
    /**
     * areaId is the numeric region key; areaName, citieName and provincesName hold display names
     * and are not derived from it here.
     */
    private long areaId;
    private String areaName;
    private String citieName;
    private String provincesName;
    private String invoiceBankName;
    private String invoiceBankAccount;
    /**
     * ArrayList is itself Serializable, so the list is written with the object. Its elements must
     * be Serializable too, and both nested beans implement the interface; without that, writing a
     * non-empty list throws NotSerializableException.
     */
    private ArrayList<DataFieldsBean> dataFields;
    private ArrayList<DataImgsBean> dataImgs;

    /**
     * id is an int, so it holds values only up to 2147483647, whereas areaId is a long.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getMessageErrorInfo() {
        return messageErrorInfo;
    }

    public void setMessageErrorInfo(String messageErrorInfo) {
        this.messageErrorInfo = messageErrorInfo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public String getBusinessLicenseImg() {
        return businessLicenseImg;
    }

    public void setBusinessLicenseImg(String businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCitieName() {
        return citieName;
    }

    public void setCitieName(String citieName) {
        this.citieName = citieName;
    }

    public String getProvincesName() {
        return provincesName;
    }

    public void setProvincesName(String provincesName) {
        this.provincesName = provincesName;
    }

    public String getInvoiceBankName() {
        return invoiceBankName;
    }

    public void setInvoiceBankName(String invoiceBankName) {
        this.invoiceBankName = invoiceBankName;
    }

    public String getInvoiceBankAccount() {
        return invoiceBankAccount;
    }

    public void setInvoiceBankAccount(String invoiceBankAccount) {
        this.invoiceBankAccount = invoiceBankAccount;
    }

    public ArrayList<DataFieldsBean> getDataFields() {
        return dataFields;
    }

    public void setDataFields(ArrayList<DataFieldsBean> dataFields) {
        this.dataFields = dataFields;
    }

    public ArrayList<DataImgsBean> getDataImgs() {
        return dataImgs;
    }

    public void setDataImgs(ArrayList<DataImgsBean> dataImgs) {
        this.dataImgs = dataImgs;
    }

    /**
     * Review message of one form field.
     */
    public static class DataFieldsBean implements Serializable {
        /**
         * field holds the name of the form field the message refers to; nothing here checks it
         * against the outer class's field names.
         */
        private String field;
        private String message;

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Review message of one uploaded picture.
     */
    public static class DataImgsBean implements Serializable {
        /**
         * imgUrl identifies the picture the message is about; it is a plain string and is not
         * matched to businessLicenseImg or shopImg here.
         */
        private String imgUrl;
        private String message;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
