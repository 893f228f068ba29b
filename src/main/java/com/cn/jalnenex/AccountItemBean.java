/*
 * Holds a text view, an icon and a title as public fields.
 */
package com.cn.jalnenex;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class AccountItemBean {

	public AccountItemBean() {
		super();
	}
	
	public TextView textItem;
	public Drawable icon;
	public String title;

}
