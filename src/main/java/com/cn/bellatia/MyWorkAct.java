/*
 * Work screen that binds views, colors the status bar with light icons, and adds a MyWorkFrag to
 * fl_my_order on first creation. On recreation it relies on the fragment manager restoring that
 * fragment instead of adding a second one.
 */
package com.cn.bellatia;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.cn.quarevex.MyWorkFrag;

import app.core.util.StatusBarUtils;

public class MyWorkAct extends BaseAct {
	public int code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_work);
		ButterKnife.bind(this);
		StatusBarUtils.setColor(this, R.color.mine_back);
		StatusBarUtils.setLightMode(this);
		if (savedInstanceState == null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.fl_my_order, MyWorkFrag.newInstance());
			fragmentTransaction.commit();
		}
	}
}
