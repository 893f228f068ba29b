/*
 * Plain holder for the reported version, with getters and setters only. Implementing Serializable
 * lets the whole object go into a Bundle or Intent extra as one value.
 */
package com.cn.jalnenex;

import java.io.Serializable;

/**
 * Latest app version as the server reports it; passed to the new-version screen.
 */
public class AppVersionBean implements Serializable {
    private int appVersion;
    /**
     * update and forceUpdate default to false when the answer omits them, so a missing key reads
     * as no update.
     */
    private boolean update;
    private boolean forceUpdate;
    /**
     * The field and its accessors share this spelling, so a rename must change all three together.
     */
    private String appUpldateLog;
    private String appUrl;
    /**
     * Held as text exactly as received; nothing here checks its length or format.
     */
    private String md5;
    private String title;

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getAppUpldateLog() {
        return appUpldateLog;
    }

    public void setAppUpldateLog(String appUpldateLog) {
        this.appUpldateLog = appUpldateLog;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
