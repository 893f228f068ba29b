package com.cn.jalnenex;

/**
 * The signed-in user: id, type (1 buyer, 2 seller) and the token sent with every request.
 */
public class AppUserInfo {
    private long userId;
    private int userType;
    private String appToken;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }
}
