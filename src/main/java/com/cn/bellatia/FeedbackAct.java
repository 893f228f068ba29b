/*
 * Feedback form that collects a description, an optional name and phone, and a satisfaction level,
 * then posts them through the inherited apiRequest. Satisfaction is not held in a field.
 * initSatisfaction stores a default in apiRequest's parameters and the radio listener overwrites
 * it on each change. submit then starts from the map returned by getParams, adds the text fields,
 * shows a progress dialog and posts.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.ReturnBean;
import com.google.gson.Gson;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;
import app.core.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedbackAct extends BaseAct {
	@Bind(R.id.back)
	ImageButton back;
	@Bind(R.id.content)
	EditText content;
	@Bind(R.id.submit)
	Button submit;
	@Bind(R.id.name)
	EditText name;
	@Bind(R.id.phone)
	EditText phone;
	@Bind(R.id.type)
	RadioGroup type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ButterKnife.bind(this);
		StatusBarUtils.setColor(this, R.color.colorPrimary);
		StatusBarUtils.applyStyle(this);
		initSatisfaction();
	}

	private void initSatisfaction() {
		// The listener fires only on a change, so this default is what is sent if the user never
		// touches the radio group.
		apiRequest.getInstance().addParam("satisfaction", "非常满意");
		type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's visible text becomes the satisfaction value.
				RadioButton rb = (RadioButton) FeedbackAct.this.findViewById(checkedId);
				String satisfied = rb.getText().toString();
				FeedbackAct.this.apiRequest.getInstance().addParam("satisfaction", satisfied);
			}
		});
	}

	@OnClick(R.id.back)
	public void back(View view) {
		onBackPressed();
	}

	@OnClick(R.id.submit)
	public void submit(View view) {
		if (validateContent()) {
			Map<String, String> map = apiRequest.getInstance()
					.getParams();
			// An empty phone or name is left out of the map rather than sent as an empty value.
			if (!phone.getText().toString().isEmpty()) {
				map.put("phone", phone.getText().toString());
			}
			if (!name.getText().toString().isEmpty()) {
				map.put("name", name.getText().toString());
			}
			map.put("feedback", content.getText().toString());
			showProgressDlg();
			apiRequest.postRequest(new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					// Dismissed in both callbacks so the progress dialog closes whatever the
					// outcome.
					dismissProgressDlg();
					if (ResponseUtils.isSuccess(response)) {
						Gson gson = new Gson();
						String json = response.toString();
						// The reply is re-parsed into ReturnBean only to read its return message;
						// a non-success reply leaves the screen open with no message.
						ReturnBean returnBean = gson.fromJson(json, ReturnBean.class);
						showToast(returnBean.getReturnMsg());
						finish();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dismissProgressDlg();
				}
			}, (HashMap<String, String>) map);
		}
	}

	private boolean validateContent() {
		// Only an exactly empty description is rejected; whitespace alone passes, since the text
		// is not trimmed.
		if (content.getText().toString().isEmpty()) {
			showToast("请填写详细描述");
			return false;
		}
		return true;
	}

}
