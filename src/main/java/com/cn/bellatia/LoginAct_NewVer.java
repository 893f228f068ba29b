/*
 * Login screen with two paths: username and password posted through apiRequest.passwordLogin, or
 * WeChat authorization. The WeChat path sends a SendAuth request from wechatLogin. The returned
 * code reaches bundleSuccess as a "wx_login_auth_succeed" event, and requestAccessToken exchanges
 * it for a token over OkHttp. loginByUnionId then tries the server; if that fails,
 * requestWeChatUserInfo fetches the profile and opens the account bundle screen. Both successful
 * paths store the user in AuthState.user and AppPrefs, post loginStateChangeAction and finish.
 * OkHttp callbacks move back onto handler and check isFinishing/isDestroyed before touching the
 * UI.
 */
package com.cn.bellatia;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.AccessToken;
import com.cn.jalnenex.AppUserInfo;
import com.cn.jalnenex.WeChatUserInfo;
import com.cn.quanovo.JsonUtils;
import com.cn.bellatia.jpush.PushIdProvider;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.android.volley.Response;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers the screen under "/act_main/login" so it can be opened by route path.
 */
@Route(path = "/act_main/login")
public class LoginAct_NewVer extends BaseAct implements Handler.Callback{

	/**
	 * These view fields are filled by LoginAct_NewVer$$ViewBinder when ButterKnife.bind runs in
	 * onCreate.
	 */
	@Bind( R.id.userName)EditText userName;
	@Bind( R.id.password)EditText password;
	@Bind( R.id.login)Button login;
	@Bind( R.id.register)TextView register;
	@Bind( R.id.findPassword)TextView findPassword;
	@Bind( R.id.password_visiable)ImageButton passwordVisiable;
	@Bind( R.id.wechatLogin) LinearLayout wechatLogin;
	/**
	 * Created in onCreate on the main thread; it delays the WeChat request and carries OkHttp
	 * results back to the main thread.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login__new_ver);
		//透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			// LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE
			// keeps the insets fixed; with the transparent colour below, the content shows
			// through.
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		// Must follow setContentView, because the views are looked up in the inflated layout.
		ButterKnife.bind(this);
		handler =new Handler();
		// wechatLogin relies on api, so it only works after onCreate has run.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
	}
    public IWXAPI api;
    @OnClick( R.id.wechatLogin) public void wechatLogin(View view){
		// The dialog appears at once, but the request is posted 500 ms later; onDestroy removes it
		// if the screen goes away first.
		showProgressDlg();
		handler.postDelayed(() -> {
			final SendAuth.Req req = new SendAuth.Req();
			// The snsapi_userinfo scope is what lets requestWeChatUserInfo read the profile later
			// in the flow.
			req.scope = "snsapi_userinfo";
			req.state = "skit_wx_login";
			// Only a refused send is handled here: the toast says "not installed" when
			// isWXAppInstalled is false, otherwise a generic failure with an empty detail. A
			// successful send gets its result later through bundleSuccess.
			if(!api.sendReq(req)) {
				dismissProgressDlg();
				showToast(api.isWXAppInstalled() ? getString(R.string.string_wx_login_failed, "") : getString(R.string.string_wx_not_installed));
			}
		}, 500);
    }
	@OnClick( R.id.password_visiable) public void passwordVisiable(View view) {
	    // The branches alternate: the else branch sets exactly
	    // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, and that is the only value this check matches. Any
	    // other starting type, such as CLASS_TEXT|VARIATION_PASSWORD, becomes visible on the first
	    // tap.
	    if(password.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
        {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisiable.setImageResource(R.drawable.eye_half2);
        }
        else         {
            password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisiable.setImageResource(R.drawable.eye_disabled2);
        }
    }

    /**
     * Called with the token parsed in requestAccessToken. A null token or a missing unionid ends
     * the flow with a failure toast; otherwise the union id and push id go to the server.
     */
    private void loginByUnionId(AccessToken token) {
		if(token == null || token.getUnionid() == null) {
			dismissProgressDlg();
			showToast(getString(R.string.string_wx_login_failed, ""));
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("unionId", token.getUnionid());
		params.put("appRegistrationId", PushIdProvider.getPushId(this));

		apiRequest.unionIdLogin(response -> {
			if(isFinishing()){
				return;
			}

			if(isDestroyed()){
				return;
			}
			// Any non-success response falls through to the profile fetch and leaves the progress
			// dialog open for requestWeChatUserInfo to close.
			if(ResponseUtils.isSuccess(response)) {
				dismissProgressDlg();
				AuthState.user = apiRequest.fromJson(ResponseUtils.getData(response), AppUserInfo.class);
				AppPrefs sharedPreferenceHelper = new AppPrefs(this);
				sharedPreferenceHelper.saveUserInfo(AuthState.user);
				showToast("登录成功");
				EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, null));
				finish();
			} else {
				requestWeChatUserInfo(token.getAccess_token(),token.getOpenid());
			}
		}, params, error -> {
			// On a network error the raw error message is shown first, followed by the generic
			// network toast.
			dismissProgressDlg();
			ToastUtil.show(error.getMessage());
			showToast("网络错误");
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Maps msg.what 1 to 5 to toasts, and any other value shows nothing; case 2 formats
		// msg.obj into the failure text.
		switch (msg.what) {
			case 1: {
				showToast(getString(R.string.string_wx_signed));
				break;
			}
			case 2: {
				String text = getString(R.string.string_wx_login_failed, msg.obj);
				showToast(text);
				break;
			}
			case 3: {
				showToast(getString(R.string.string_wx_not_installed));
				break;
			}
			case 4: {
				showToast(getString(R.string.string_wx_not_supported));
				break;
			}
			case 5:
				showToast(getString(R.string.string_auth_success));
				break;
		}
		// Returning false tells Handler to continue with its own handleMessage after this one.
		return false;
	}


	@OnClick( R.id.login) public void login() {
		// Validation runs before the progress dialog, so empty fields never start a request.
		if(!validateInput()) {
			return;
		}
		showProgressDlg();
		// The common parameters form the base map, and the login fields are added on top of them.
		Map<String, String> map = apiRequest.commonParams().build();
		map.put("username",userName.getText().toString());
		map.put("password",password.getText().toString());
		map.put("captcha", "123456");
		map.put("captchaToken", "123456");
		map.put("appRegistrationId", PushIdProvider.getPushId(this));
		apiRequest.passwordLogin(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The dialog is dismissed before the lifecycle checks, so it closes even when the
				// result is then ignored.
				dismissProgressDlg();
				if(isFinishing()){
					return;
				}
				if(isDestroyed()){
					return;
				}

				if (ResponseUtils.isSuccess(response)) {
					AuthState.user = apiRequest.fromJson(ResponseUtils.getData(response), AppUserInfo.class);
					AppPrefs sharedPreferenceHelper = new AppPrefs(LoginAct_NewVer.this);
					sharedPreferenceHelper.saveUserInfo(AuthState.user);
					showToast("登录成功");
					EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, null));
					finish();
				}else {
					// On a rejected login the server's own message is shown, and the screen stays
					// open.
					showToast(ResponseUtils.getMessage(response));

				}
			}}, error -> {
			ToastUtil.show(error.getMessage());
			showToast("网络错误");
			dismissProgressDlg();
		}, ((HashMap)map));
	}

	/**
	 * Checks only for emptiness, so a field holding just spaces counts as filled.
	 */
	private boolean validateInput() {
		if(userName.getText().toString().isEmpty()) {
			showToast("用户名不能为空");
			return false;
		}
		if(password.getText().toString().isEmpty()) {
			showToast("密码不能为空");
			return false;
		}
		return true;
	}

	@OnClick( R.id.register) public void register(View view) {
		IntentLauncher.openRegisterForC(this);
	}
	@OnClick( R.id.findPassword) public void setFindPassword() {
		IntentLauncher.openFindPassword(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending runnable and message: the delayed WeChat request and
		// any OkHttp result not yet run.
		handler.removeCallbacksAndMessages(null);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void bundleSuccess(EventMessage ev) {
		// Registration success or an immediate bundle finish closes this screen. A WeChat auth
		// event carries the authorization code as its data, which must be a String for this cast.
		if (EventMessage.matches(ev, AppConfig.immediateBundleFinishAction) || EventMessage.matches(ev, "register_success")) {
			this.finish();
		}else if (EventMessage.matches(ev, "wx_login_auth_succeed")) {
			String code = (String) ev.getData();
			requestAccessToken(code);
			showToast(getString(R.string.string_auth_success));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes any dialog left by an earlier step whenever the screen returns to the foreground,
		// for example after coming back from WeChat.
		this.dismissProgressDlg();
	}

	private void requestAccessToken(String code) {
		showProgressDlg();
		// Builds a GET URL with the code appended as-is as a query parameter.
		String httpUrl = AppConfig.wxApiHost + "/sns/oauth2/access_token";
		OkHttpClient mOkHttpClient = new OkHttpClient();
		httpUrl = httpUrl +"?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="+code+
				"&grant_type=authorization_code";
		final Request.Builder builder = new Request.Builder();
		builder.url(httpUrl);
		final Request request = builder.build();
		final Call call = mOkHttpClient.newCall(request);
		// enqueue runs the call off the main thread, so both callbacks post to handler before
		// touching views.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(isFinishing()){
							return;
						}
						if(isDestroyed()){
							return;
						}
						dismissProgressDlg();
					}
				});
			}

			@Override
			public void onResponse(Call call, okhttp3.Response response) throws IOException {
				// The body is read on the OkHttp thread, and only the resulting string is handed
				// to the main thread.
				final String json = response.body().string();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(isFinishing()){
							return;
						}
						if(isDestroyed()){
							return;
						}
						// Parsing may produce a null or incomplete token; loginByUnionId checks
						// for both.
						AccessToken accessToken = JsonUtils.fromJson(json, AccessToken.class);
						loginByUnionId(accessToken);
					}
				});
			}
		});
	}

	/**
	 * Shows no dialog of its own, because the one opened in requestAccessToken is still visible
	 * when this runs.
	 */
	private void requestWeChatUserInfo(String access_token, String openid) {
		String httpUrl = AppConfig.wxApiHost + "/sns/userinfo";
		httpUrl = httpUrl +"?access_token="+access_token+"&openid="+openid;
		OkHttpClient mOkHttpClient = new OkHttpClient();
		final Request.Builder builder = new Request.Builder();
		builder.url(httpUrl);
		final Request request = builder.build();
		final Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// In this failure callback the lifecycle checks run on the OkHttp thread, before
				// posting, unlike the other callbacks.
				if(isFinishing()){
					return;
				}
				if(isDestroyed()){
					return;
				}
				handler.post(() -> {
					dismissProgressDlg();
					System.out.println(e.getMessage());
				});
			}

			@Override
			public void onResponse(Call call, okhttp3.Response response) throws IOException {
				final String json = response.body().string();
				handler.post(() -> {
					if(isFinishing()){
						return;
					}
					if(isDestroyed()){
						return;
					}
					dismissProgressDlg();
					WeChatUserInfo weChatUserInfo = JsonUtils.fromJson(json, WeChatUserInfo.class);
					// The profile is posted as a sticky "item" event, so the screen opened next
					// can receive it even though it subscribes after the post. A null profile is
					// only reported through CrashReport.
					if(weChatUserInfo != null){
						EventBus.getDefault().postSticky(new EventMessage("item",weChatUserInfo));
						IntentLauncher.openAccountBundle(LoginAct_NewVer.this);
					}else {
						CrashReport.postCatchedException(new Throwable("weChatUserInfo --为空"));
					}

				});
			}
		});
	}
}
