/*
 * Holds one invited shop as an id plus five strings, with direct accessors and no checks.
 * createTime is text here, unlike the epoch-millisecond long in InvitedStoredetailBaseItem.
 */
package com.cn.jalnenex;

/**
 * A shop the user invited.
 */
public class InvitedStoreBaseItem {
    /**
     * id is a long that stays 0 when never set, so 0 cannot tell an unset id from a real one.
     */
    private long id;
    private String companyName;
    private String contactPerson;
    private String legalPerson;
    /**
     * mobileNumber is stored as given; no format is enforced.
     */
    private String mobileNumber;
    private String createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
