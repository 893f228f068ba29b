/*
 * Carries a push payload: a code string whose two known values are held as constants, plus user
 * type, user id and an app token, all stored as given.
 */
package com.cn.jalnenex;

/**
 * Payload of a push message. code is REFRESH_PERMISSON (new credentials follow) or OFFLINE
 * (signed in elsewhere).
 */
public class PushContent {
    /**
     * Each constant's value equals its own name, and code is matched by string content, so the
     * spelling must stay exactly as written. Calling equals on the constant, rather than on code,
     * also copes with a null code.
     */
    public static final String REFRESH_PERMISSON = "REFRESH_PERMISSON";
    public static final String OFFLINE = "OFFLINE";

    private String code;
    private String userType;
    private String userId;
    private String appToken;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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
