/*
 * Holds one product entry for display as a serializable bean. It carries product identity, name,
 * image, icon and prices, plus activity fields: an open flag, activity icon, activity number and
 * name, and notice number and URL. Each field is set and read through a plain getter and setter,
 * with no checks and no values derived from other fields.
 */
package com.cn.jalnenex;

import java.io.Serializable;

/**
 * Every field is a primitive or a String and none is transient, so the whole state travels when
 * the bean is serialized.
 */
public class ProductBeanNewVer implements Serializable{
 
	/**
	 * The int and boolean fields start at 0 or false, so a value that was never set reads the same
	 * as a real zero or false.
	 */
	private int case_id;
	private String activityNoticeUrl;
	private int activityNotice;
    private String icon_url;
	/**
	 * This range is kept as text and is separate from the int spu_retail_price below; setting one
	 * never updates the other.
	 */
	private String spu_reatil_price_range;
	
	public int getCase_id() {
		return case_id;
	}

	public void setCase_id(int case_id) {
		this.case_id = case_id;
	}

	public String getActivityNoticeUrl() {
		return activityNoticeUrl;
	}

	public void setActivityNoticeUrl(String activityNoticeUrl) {
		this.activityNoticeUrl = activityNoticeUrl;
	}

	public int getActivityNotice() {
		return activityNotice;
	}

	public void setActivityNotice(int activityNotice) {
		this.activityNotice = activityNotice;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getSpu_reatil_price_range() {
		return spu_reatil_price_range;
	}

	public void setSpu_reatil_price_range(String spu_reatil_price_range) {
		this.spu_reatil_price_range = spu_reatil_price_range;
	}

	private boolean actOpen;//actOpen : 是否活动进行中
    private String actIcon;//actIcon ： 活动icon 链接
    private int activity;
    private String activityName;
    private int ref_spu_id;//商品id
    private String spu_name;//商品标题
    private String spu_img;//商品图片
   
    /**
     * Stored as an int with no conversion, so a getter returns exactly the number the caller set,
     * in whatever unit it used.
     */
    private int spu_retail_price;//商品售价
    
	
	public boolean isActOpen() {
		return actOpen;
	}
	public void setActOpen(boolean actOpen) {
		this.actOpen = actOpen;
	}
	public String getActIcon() {
		return actIcon;
	}
	public void setActIcon(String actIcon) {
		this.actIcon = actIcon;
	}
	public int getActivity() {
		return activity;
	}
	public void setActivity(int activity) {
		this.activity = activity;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public int getRef_spu_id() {
		return ref_spu_id;
	}
	public void setRef_spu_id(int ref_spu_id) {
		this.ref_spu_id = ref_spu_id;
	}
	public String getSpu_name() {
		return spu_name;
	}
	public void setSpu_name(String spu_name) {
		this.spu_name = spu_name;
	}
	public String getSpu_img() {
		return spu_img;
	}
	public void setSpu_img(String spu_img) {
		this.spu_img = spu_img;
	}
	
	public int getSpu_retail_price() {
		return spu_retail_price;
	}
	public void setSpu_retail_price(int spu_retail_price) {
		this.spu_retail_price = spu_retail_price;
	}

}
