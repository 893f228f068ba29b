/*
 * Holds a WeChat user profile and makes it Parcelable, so it can pass through Intents and saved
 * state. writeToParcel writes the four strings and the Parcel constructor reads them back in the
 * same order. CREATOR is how Android rebuilds the object from the parcel.
 */
package com.cn.jalnenex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WeChat user profile (sns/userinfo); keys as WeChat sends them. Parcelable so that screens can
 * keep it in their saved state.
 */
public class WeChatUserInfo implements Parcelable {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;

    /**
     * The empty constructor lets a JSON parser create the object and then fill it through setters.
     */
    public WeChatUserInfo() {
    }

    /**
     * Reads must follow the exact order of writeToParcel; swapping two lines would put the
     * nickname into unionid, for example.
     */
    protected WeChatUserInfo(Parcel in) {
        openid = in.readString();
        unionid = in.readString();
        nickname = in.readString();
        headimgurl = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to unmarshal the class, so it must
     * keep that name and stay public.
     */
    public static final Creator<WeChatUserInfo> CREATOR = new Creator<WeChatUserInfo>() {
        @Override
        public WeChatUserInfo createFromParcel(Parcel in) {
            return new WeChatUserInfo(in);
        }

        @Override
        public WeChatUserInfo[] newArray(int size) {
            return new WeChatUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields survive the round trip as null.
        dest.writeString(openid);
        dest.writeString(unionid);
        dest.writeString(nickname);
        dest.writeString(headimgurl);
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
