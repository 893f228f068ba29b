package com.cn.jalnenex;

/**
 * One step of a parcel's tracking: its text and time.
 */
public class ResBsLogistics {
    private String context;
    private String ftime;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }
}
