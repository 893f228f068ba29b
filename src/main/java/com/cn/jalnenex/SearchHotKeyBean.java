package com.cn.jalnenex;

/**
 * The hot search keyword: hint text, search text and an optional link.
 */
public class SearchHotKeyBean {
    public String contentText;
    public String searchText;
    public String searchUrl;
}
