/*
 * Holds an account's profile, contact, company and review fields, plus a list of menu entries that
 * sort by position.
 */
package com.cn.jalnenex;

import java.util.List;

import lombok.Data;

@Data
public class IndexBean{

    private String favicon;
    private MemberInfo memberInfo;
    private String name;
    private int favourite;
    private int integral;
    private int operation;
    private String state;
    private int auction;
    private List<String> roles;
    private List<AccountindexMenuBean> accountIndexMenu;
    private boolean agent;
    private String invitationCode;
    private String mobileNumber;
    private String phoneNumber;
    private String email;
    private String businessLicenseImg;
    private String shopImg;
    private String legalPerson;
    private String companyName;
    private String businessLicenseNumber;
    private String contactPerson;
    private String address;
    private String refuseText;
    private String refuseTextDetail;
    private String provinces;
    private int areaId;

    /**
     * Because toString is declared here, Lombok does not generate one, and super.toString gives
     * Object's class-name-and-hash form rather than the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * An inner, non-static class, so each menu entry needs an enclosing IndexBean; Lombok adds its
     * accessors.
     */
    @Data
    public class AccountindexMenuBean implements Comparable<AccountindexMenuBean>{
        private int id;
        private String menuName;
        private String menuUrl;
        private String menuIcon;
        private int menuPosition;

        // Orders by menu position, then by id.
        @Override
        public int compareTo(AccountindexMenuBean o) {
            // Works by subtracting the ints. Positions 3 and 1 give 2, so this entry sorts after.
            // With equal positions 2 and 2, ids 5 and 7 give -2, so this entry sorts first.
            if (menuPosition - o.menuPosition == 0){
                return id - o.id;
            }else {
                return menuPosition - o.menuPosition;
            }
        }
    }
}
