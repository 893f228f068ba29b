/*
 * Holds the details of one subordinate tenant: company, area name and code, contact, join time,
 * last month's commission, agent flag and level. These sit in private fields behind plain getters
 * and setters, and the class implements Serializable so it can be passed whole through Java
 * serialization. The setters perform no checks, so any value, null included, is kept as given.
 */
package com.cn.jalnenex;

import java.io.Serializable;

public class MySubordinateItem implements Serializable{

    private int tenantId;
    private String companyName;
    private String pcaName;
    private String linkman;
    private String mobileNumber;
    private String jionTime;
    /**
     * The commission is a double, so amounts are binary floating point and may not hold decimal
     * cents exactly; round before showing or summing them.
     */
    private double lastMonthCommission;
    /**
     * The accessors are named isAgent and setAgent, so bean tools see a boolean property called
     * agent rather than isAgent.
     */
    private boolean isAgent;
    /**
     * The level is a free String and the setter does no checks, so any text or null is stored as
     * given.
     */
    private String level;
    private String pcaCode;

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPcaName() {
        return pcaName;
    }

    public void setPcaName(String pcaName) {
        this.pcaName = pcaName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPcaCode() {
        return pcaCode;
    }

    public void setPcaCode(String pcaCode) {
        this.pcaCode = pcaCode;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getJionTime() {
        return jionTime;
    }

    public void setJionTime(String jionTime) {
        this.jionTime = jionTime;
    }

    public double getLastMonthCommission() {
        return lastMonthCommission;
    }

    public void setLastMonthCommission(double lastMonthCommission) {
        this.lastMonthCommission = lastMonthCommission;
    }

    public boolean isAgent() {
        return isAgent;
    }

    public void setAgent(boolean agent) {
        isAgent = agent;
    }
}
