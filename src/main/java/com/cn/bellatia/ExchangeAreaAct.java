/*
 * Screen where the user redeems an exchange code, either typed into the input field or read by the
 * camera scanner, and sends it to the server through ApiClient. The typed path is
 * setConfirmExchange to exchange with isQrCode false. For scanning, scanner requests camera and
 * storage permission and opens the capture screen, while setPropery handles a 'captureResult'
 * event on the main thread by calling exchange with isQrCode true. On a successful reply, the
 * screen opens the receive address list and closes itself.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cn.quaroro.ApiClient;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.IntentLauncher;
import app.common.PermissionRationale;
import app.common.PermissionRationaleDialog;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeAreaAct extends BaseAct {
	@Bind(R.id.input_exchange_num)
	EditText inputExchangeNum;
	@Bind(R.id.confirm_exchange)
	Button confirmExchange;
	@Bind(R.id.description)
	TextView description;
	private Rationale rationaleListener = new PermissionRationale();
	/**
	 * Shows the settings dialog used when a permission has been permanently denied.
	 */
	private PermissionRationaleDialog scanLauncher = new PermissionRationaleDialog(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_area);
		// Must follow setContentView, because views are looked up in the inflated layout and
		// description is used right after.
		ButterKnife.bind(this);
		StatusBarUtils.setColor(this, R.color.colorPrimary);
		StatusBarUtils.applyStyle(this);
		String sb = "1.输入兑换码 , 点击 \"确认兑换\" ,立即获得优惠券;\r\n" +
				"2.兑换成功后 , 优惠券将直接放入到您的账户中 , 您可以访问 \"我的乐乐\" -> \"优惠券\" 功能进行查看;\r\n" +
				"3.兑换码如果已兑换 , 将无法再次兑换。";
		description.setText(sb);
	}

	@OnClick(R.id.confirm_exchange)
	public void setConfirmExchange() {
		// Trimming means input of only spaces counts as empty, and an empty code silently sends
		// nothing.
		String exchangeCode = inputExchangeNum.getText().toString().trim();
		if (exchangeCode.length() > 0) {
			exchange(exchangeCode, false);
		}
	}

	/**
	 * 兑换操作
	 *
	 * @param exchangeCode 兑换码
	 * @param isQrCode     是否为扫码兑换
	 */
	private void exchange(String exchangeCode, boolean isQrCode) {
		ApiClient apiClient = ApiClient.getInstance(getBaseContext());
		apiClient.requestExchange(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The server's message is shown for both successful and failed replies.
				showToast(ResponseUtils.getMessage(response));
				if (ResponseUtils.isSuccess(response)) {
					// Finishing after the launch keeps Back from returning to an already used
					// exchange form.
					IntentLauncher.openEditReceiveAddressList(ExchangeAreaAct.this);
					finish();
				}
			}
		}, exchangeCode, isQrCode, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or transport errors only show the Volley error message; the screen stays
				// open.
				ToastUtil.show(error.getMessage());
			}
		});
	}

	@OnClick(R.id.scanner)
	public void scanner() {
		AndPermission.with(this)
				.rationale(this.rationaleListener)
				.permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
				.onGranted(new Action() {
					@Override
					public void onAction(List<String> permissions) {
						IntentLauncher.openCapture(ExchangeAreaAct.this);
					}
				})
				.onDenied(new Action() {
					@Override
					public void onAction(List<String> permissions) {
						// Permanently denied permissions can no longer be requested here, so the
						// user is sent to a settings dialog instead of seeing the plain failure
						// toast.
						if (AndPermission.hasAlwaysDeniedPermission(ExchangeAreaAct.this, permissions)) {
							scanLauncher.showSettingsDialog(permissions);
						} else {
							showToast("获取权限失败");
						}
					}
				}).start();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setPropery(EventMessage ev) {
		if (EventMessage.matches(ev, "captureResult")) {
			// The data of a captureResult event must be a String, or this cast throws.
			String exchangeCode = (String) ev.getData();
			exchange(exchangeCode, true);
		}
	}

}
