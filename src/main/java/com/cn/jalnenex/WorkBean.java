package com.cn.jalnenex;

import java.io.Serializable;

/**
 * A work (case study) of the user. type 1 is a video, 2 pictures; state is pass, notPass, edit or audit.
 * contentJson is the JSON text of the WorkContentItemBean list.
 */
public class WorkBean implements Serializable {
    public long caseId;
    public String caseTitle;
    public int type;
    public int analysis;
    public String author;
    public String car;
    public long carModelId;
    public String cover;
    public String createTime;
    public String state;
    public String notPassReason;
    public String contentJson;
    public long skuId;
    public long spuId;
    public String videoId;
    public ResCaseProductAttrBean resCaseProductAttrBean;

    public static class ResCaseProductAttrBean implements Serializable {
        public String productName;
        public String productAttrValue;
    }
}
