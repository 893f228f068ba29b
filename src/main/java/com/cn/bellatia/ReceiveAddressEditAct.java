/*
 * Creates a new delivery address or edits an existing one. onCreate reads an optional Consignee
 * extra and binds the views. initData then picks mode 1 (new) when that extra is absent, or mode 2
 * (edit) with the form prefilled. Tapping the region opens a location picker, whose choice arrives
 * as a "location" EventBus event handled by setPropery. Submit validates the form, copies it into
 * the consignee object, sends it with the mode, and on success posts refresh events and closes.
 */
package com.cn.bellatia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.cn.jalnenex.Consignee;
import com.cn.bellatia.widget.SelectableLinearLayoutItem;
import app.event.EventMessage;
import app.core.util.StatusBarUtils;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import com.cn.bellatia.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>文件描述：收货地址编辑界面<p>
 */
public class ReceiveAddressEditAct extends BaseAct {
	@Bind(R.id.receiver_name)
	EditText receiverName;
	@Bind(R.id.phone_num)
	EditText phoneNum;
	@Bind(R.id.tel_num)
	EditText telNum;
	@Bind(R.id.detailed_address)
	EditText detailedAddress;
	@Bind(R.id.is_default_address)
	SelectableLinearLayoutItem isDefaultAddress;
	@Bind(R.id.title)
	TextView title;

	private Consignee consignee;
	private int editMode;// 1 新增模式  2 编辑模式
	LocationThreeStepAct.Location selectedLocation;

	@Bind(R.id.city_select)
	TextView citySelect;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before initData, which chooses the mode from whether consignee is null.
		getIntentData();

		setContentView(R.layout.activity_receive_address_edit);
		// Binding must follow setContentView and come before initData, because initData writes
		// into the bound views.
		ButterKnife.bind(this);
		StatusBarUtils.setStatusBarColor(this, R.color.white);
		StatusBarUtils.applyStatusBarStyle(this);

		initData();
	}

	public void getIntentData() {
		consignee = (Consignee) getIntent().getSerializableExtra("Consignee");
	}

	private void initData() {
		Intent intent = getIntent();
		boolean isNewAddress = intent.getBooleanExtra("isNewAddress", false);
		// isNewAddress only changes the title. The mode depends on the Consignee extra alone.
		if (isNewAddress) {
			title.setText(getString(R.string.act_edit_title));
		}
		if (consignee == null) {
			editMode = 1;
			consignee = new Consignee();
		} else {
			editMode = 2;
			receiverName.setText(consignee.getConsignee());
			phoneNum.setText(consignee.getMobileNumber());
			telNum.setText(consignee.getTelNumber());
			detailedAddress.setText(consignee.getAddress());
			// Only an isDefault value of 1 selects the item; any other value leaves it unselected.
			isDefaultAddress.setSelected(consignee.getIsDefault() == 1);
			// When the stored provinces text is empty, the region label keeps whatever text the
			// layout gives it.
			if (!TextUtils.isEmpty(consignee.getProvinces())) {
				citySelect.setText(consignee.getProvinces());
			}
		}
	}

	@OnClick(R.id.city_select)
	public void setCitySelect() {
		// The current selection is passed along, and it is null until a location event has
		// arrived.
		IntentLauncher.openLocationThreeStep(this, selectedLocation);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setPropery(EventMessage ev) {
		// Events with any other key are ignored. The cast assumes the data is a Location whose
		// province, city and area are all set.
		if (EventMessage.matches(ev, "location")) {
			selectedLocation = (LocationThreeStepAct.Location) ev.getData();
			// The label is built as province, city and area joined by single spaces, for example
			// "A B C".
			citySelect.setText(selectedLocation.province.getName() + " "
					+ selectedLocation.city.getName() + " " + selectedLocation.area.getName());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick(R.id.submit)
	public void onSumbit() {
		// The first failing check shows its toast and nothing is sent.
		if (!validateInput()) return;
		fillConsignee();
		showProgressDlg();
		// One call handles both adding and editing; editMode tells the request which one it is.
		ApiRequest.saveConsignee(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject json) {
				dismissProgressDlg();
				showToast(ResponseUtils.getMessage(json));
				if (ResponseUtils.isSuccess(json)) {
					EventBus.getDefault().post(new EventMessage("REFRESH_RECEIVE_ADDRESS", 3));
					EventBus.getDefault().post(new EventMessage("REFRESH_ORDER_DETAIL_ADDRESS", consignee));
					// The screen closes only on success. On failure the server message is shown
					// and the form stays open.
					ReceiveAddressEditAct.this.finish();
				}
			}

		}, consignee, editMode, this);
	}

	private void fillConsignee() {
		consignee.setAddress(detailedAddress.getText().toString());
		consignee.setConsignee(receiverName.getText().toString());
		consignee.setIsDefault(isDefaultAddress.isSelected() ? 1 : 0);
		consignee.setMobileNumber(phoneNum.getText().toString());
		consignee.setTelNumber(telNum.getText().toString());
		// If nothing new was picked, the area id stays as loaded. In new mode that is whatever a
		// fresh Consignee holds.
		if (selectedLocation == null) {
			consignee.setAreaId(consignee.getAreaId());
		} else {
			consignee.setAreaId(selectedLocation.area.getAreaId());
		}
	}

	private boolean validateInput() {
		if (receiverName.getText().toString().isEmpty()) {
			showToast("请输入收货人");
			return false;
		}
		if (detailedAddress.getText().toString().isEmpty()) {
			showToast("请输入详细地址");
			return false;
		}
		// Either number alone is enough; the check fails only when both are empty.
		if (phoneNum.getText().toString().isEmpty() && telNum.getText().toString().isEmpty()) {
			showToast("请输入手机号或固定电话");
			return false;
		}
		// Only the label text is checked, so a province loaded in edit mode passes without a new
		// pick.
		if (citySelect.getText().toString().isEmpty()) {
			showToast("请选择所在地区");
			return false;
		}
		return true;
	}

}
