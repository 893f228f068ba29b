/*
 * Holds one page of RealtimeOrderItem records, with the current page number and an ArrayList that
 * meets the BasePageableItem contract.
 */
package com.cn.jalnenex;

import java.util.ArrayList;
import java.util.List;

public class RealtimeOrderItems extends BasePageableItem<RealtimeOrderItem> {

	private int currentPageNo;
	private ArrayList<RealtimeOrderItem> datas;

	@Override
	public int getCurrentPageNo() {
		return currentPageNo;
	}

	@Override
	public void setCurrentPageNo(int currentPageNo) {
		this.currentPageNo = currentPageNo;
	}

	public ArrayList<RealtimeOrderItem> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<RealtimeOrderItem> datas) {
		this.datas = datas;
	}

	/**
	 * Returns the datas reference itself, so it is null until setDatas runs.
	 */
	@Override
	public List<RealtimeOrderItem> getList() {
		return datas;
	}

}
