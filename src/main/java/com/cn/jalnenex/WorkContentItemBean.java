package com.cn.jalnenex;

/**
 * One block of a work's body: type text, img or video, and its text or file path.
 */
public class WorkContentItemBean {
    public String type;
    public String itemContent;
}
