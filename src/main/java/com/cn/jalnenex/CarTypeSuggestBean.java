/*
 * Holds brandName, keyWord and searchParam strings with plain getters and setters. In the sample
 * values in its comment, searchParam is a search path whose keywords part contains the keyWord and
 * the brandName joined by dashes.
 */
package com.cn.jalnenex;

public class CarTypeSuggestBean {

    /**
     * brandName : 测试
     * searchParam : /product/search/keywords=冠器-测试-0-1-10-1
     * keyWord : 冠器
     */

    private String brandName;
    private String searchParam;
    private String keyWord;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
