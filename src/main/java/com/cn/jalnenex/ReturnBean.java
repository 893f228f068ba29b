package com.cn.jalnenex;

/**
 * The bare response envelope; only its message is read.
 */
public class ReturnBean {
    private String returnMsg;

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
