/*
 * Holds refreshed credentials with getters and setters only. Every value is a String, unlike
 * AppUserInfo's long id and int type.
 */
package com.cn.jalnenex;

/**
 * Refreshed credentials after the merchant certification changed; all values come as text.
 */
public class AuthorRefreshContent {
    /**
     * Text form of the type and id; moving them into AppUserInfo needs Integer and Long parsing,
     * which throws on non-numeric text.
     */
    private String userType;
    private String userId;
    private String appToken;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }
}
