/*
 * Holds the signed-in user and the fetched index data in static fields and answers login, role,
 * membership and review-state questions from them. Each check copes with a null user or indexInfo
 * by returning false, an empty token or -1, so callers can ask before login or after the fields
 * are cleared. The state checks compare indexInfo's state string with fixed literals, and
 * isSalesperson needs both fields set and a non-empty role list containing "sale".
 */
package com.cn.bellatia;

import com.cn.jalnenex.AppUserInfo;
import com.cn.jalnenex.IndexBean;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthState {
    public static AppUserInfo user;
    public static IndexBean indexInfo;
    /**
     * User type codes compared with user.getUserType(): isSeller matches 2 and isBuyer matches 1,
     * so any other code makes both false.
     */
    static int userTypeSeller = 2;
    static int userTypeBuyer = 1;

    public static boolean isStateNew(){
        return indexInfo!=null && indexInfo.getState().equals("new");
    }
    public static boolean isStateUncertified(){
        return indexInfo!=null && indexInfo.getState().equals("uncertified");
    }
    public static boolean isStateRefused(){
        return indexInfo!=null && indexInfo.getState().equals("refuse");
    }
    public static boolean isStateAuthenticating(){
        return indexInfo!=null && indexInfo.getState().equals("authentication");
    }
    public static boolean isStateAborted(){
        return indexInfo!=null && indexInfo.getState().equals("abort");
    }
    public static boolean isStatePassed(){
        return indexInfo!=null && indexInfo.getState().equals("pass");
    }



    public static boolean isLoggedIn() {
        return user != null;
    }

    public static boolean isBuyer() {
        return user != null && user.getUserType() == userTypeBuyer;
    }

    public static boolean isSeller() {
        return user != null && user.getUserType() == userTypeSeller;
    }

    public static boolean isSalesperson() {

        return user != null && indexInfo != null && CollectionUtils.isNotEmpty(indexInfo.getRoles())&&indexInfo.getRoles().contains("sale") ;
    }

    public static String getToken() {
        return (user != null) ? user.getAppToken() : "";
    }
    public static long getUserId() {
        return (user != null) ? user.getUserId() : -1;
    }
    public static boolean isMember(){
        return indexInfo != null && indexInfo.getMemberInfo()!=null && indexInfo.getMemberInfo().getMember();
    }

    public static List<String> itemList = new ArrayList<String>();
}
