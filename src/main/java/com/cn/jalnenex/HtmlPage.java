package com.cn.jalnenex;

/**
 * An HTML page sent by the server (pay forms).
 */
public class HtmlPage {
    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
