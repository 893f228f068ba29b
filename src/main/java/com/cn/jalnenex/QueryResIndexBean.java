/*
 * Wraps the home page response as one list of ResBannerBean entries, which is read and replaced as
 * a whole.
 */
package com.cn.jalnenex;

import java.util.List;

/**
 * 首页返回类
 */
public class QueryResIndexBean {
	private List<ResBannerBean> resBannerBean;

	
	/**
	 * @return resBannerBean
	 */
	public List<ResBannerBean> getResBannerBean() {
		return resBannerBean;
	}

	/**
	 * @param resBannerBean 要设置的 resBannerBean
	 */
	public void setResBannerBean(List<ResBannerBean> resBannerBean) {
		this.resBannerBean = resBannerBean;
	}
}
