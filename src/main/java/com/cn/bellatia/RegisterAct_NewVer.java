/*
 * Runs a four-page registration flow in a view pager with scrolling turned off through
 * setCanScroll(false), moving between pages through next and pre, which also hide the soft
 * keyboard. Back handling is layered: a visible mHackyViewpager is hidden first, then the flow
 * steps back one page, and only on page 0 does the activity exit. On creation it reads
 * registration data from the intent and requests an upload token that other code can read through
 * getQiNiuToken. The pages share one request-parameter map, and login signs the user in, saves the
 * user and broadcasts the result before closing.
 */
package com.cn.bellatia;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.FragmentListPagerAdapter;
import com.cn.jalnenex.AppUserInfo;
import com.cn.jalnenex.RegisterInfoBean;
import com.cn.quarevex.RegisterFirstFrag_NewVer_Fix;
import com.cn.quarevex.RegisterFourthFrag_NewVer;
import com.cn.quarevex.RegisterSecondFrag_NewVer;
import com.cn.quarevex.RegisterThirdFrag_NewVer;
import com.cn.quaroro.ApiClient;
import com.cn.bellatia.jpush.PushIdProvider;
import com.cn.bellatia.widget.HackyViewPager;
import com.cn.viewpager.CustomViewPager;
import com.cn.bellatia.R;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterAct_NewVer extends BaseAct {

    private Context context;
    private String qiNiuToken;
    @Bind(R.id.title)
    public TextView mTitle;
    @Bind(R.id.btnBack)
    ImageButton mBack;
    @Bind(R.id.mainViewpager)
    CustomViewPager mMainViewpager;
    @Bind(R.id.hacky_viewpager)
    public HackyViewPager mHackyViewpager;

    public RegisterInfoBean registerInfo;

    /**
     * Screen size in pixels, recorded in initView and kept public so other code can read it.
     */
    public int mScreenHeight;
    public int mScreenWidth;

    private FragmentListPagerAdapter pagerAdapter;

    /**
     * Public flag that onDestroy sets back to true; nothing else in this class reads or changes
     * it.
     */
    public boolean isFirstDispatchSecond = true;
    /**
     * Page order of the flow; back handling treats index 0 as the page from which the activity
     * exits.
     */
    private Class[] fragmentClasses = new Class[]{
            RegisterFirstFrag_NewVer_Fix.class,
            RegisterSecondFrag_NewVer.class,
            RegisterThirdFrag_NewVer.class,
            RegisterFourthFrag_NewVer.class
    };
    /**
     * Returned by getRegisterParams as this same instance each time, so entries one caller adds
     * are seen by every other caller.
     */
    private HashMap<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register_new_ver);
        ButterKnife.bind(this);

        // getSerializableExtra gives null when the launching intent has no "registerInfo" extra.
        this.registerInfo = (RegisterInfoBean) getIntent().getSerializableExtra("registerInfo");

        initView();
        // The token request is asynchronous, so getQiNiuToken returns null until a successful
        // response arrives, and stays null if the request fails.
        requestQiNiuToken();
    }

    public String getQiNiuToken() {
        return qiNiuToken;
    }

    /**
     * 下一页
     */
    public void next() {
        int currentItem = mMainViewpager.getCurrentItem();
        mMainViewpager.setCurrentItem(currentItem + 1);

        // Hides the soft keyboard after the page change so it does not stay open over the new
        // page; isActive skips the call when no input method is active.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mMainViewpager.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 上一页
     */
    public void pre() {
        int currentItem = mMainViewpager.getCurrentItem();

        mMainViewpager.setCurrentItem(currentItem - 1);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mMainViewpager.getApplicationWindowToken(), 0);
        }
    }

    public HashMap<String, String> getRegisterParams() {
        return params;
    }

    private void initView() {
        // A logged-in user sees the store certification title, anyone else the registration title.
        mTitle.setText(AuthState.isLoggedIn() ? "店家认证" : "注册");

        // context is kept for the login success callback, which builds AppPrefs with it.
        context = this;
        initViewPager();

        Display display = getWindowManager().getDefaultDisplay();
        mScreenHeight = display.getHeight();
        mScreenWidth = display.getWidth();

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as onBackPressed; at page 0 RegisterAct_NewVer.super.onBackPressed
                // goes straight to the default behaviour, skipping the override whose checks were
                // already made here.
                if (mHackyViewpager.getVisibility() == View.VISIBLE) {
                    mHackyViewpager.setVisibility(View.GONE);
                } else {
                    int currentItem = mMainViewpager.getCurrentItem();
                    if (currentItem > 0) {
                        pre();
                    } else {
                        RegisterAct_NewVer.super.onBackPressed();
                    }
                }
            }
        });
    }

    private void initViewPager() {
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this, fragmentClasses);

        mMainViewpager.setCanScroll(false);
        mMainViewpager.setAdapter(pagerAdapter);
        // Using the page count (4) as the offscreen limit keeps every page loaded, so input on
        // earlier pages is not lost when moving forward and back.
        mMainViewpager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    private void requestQiNiuToken() {
        ApiClient apiHandler = ApiClient.getInstance(this);
        apiHandler.getUpToken(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The token is stored only when the response carries a non-null "uptoken";
                // otherwise the field keeps its previous value.
                if (response != null && response.getString("uptoken") != null) {
                    qiNiuToken = response.getString("uptoken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                showToast("获取上传凭证失败");
            }
        }, REQUEST_TAG);
    }

    @Override
    public void onBackPressed() {
        // Order matters: hide the visible mHackyViewpager first, then step back a page, and leave
        // the activity only from page 0.
        if (mHackyViewpager.getVisibility() == View.VISIBLE) {
            mHackyViewpager.setVisibility(View.GONE);
        } else {
            int currentItem = mMainViewpager.getCurrentItem();
            if (currentItem > 0) {
                pre();
            } else {
                super.onBackPressed();
            }
        }

    }

    // 登录
    public void login(final HashMap params) {
        // params must hold "mobileNumber" and "password" as strings; a value of another type fails
        // the cast.
        Map<String, String> map = ApiRequest.getInstance().getParams();
        map.put("username", (String) params.get("mobileNumber"));
        map.put("password", (String) params.get("password"));
        map.put("appRegistrationId", PushIdProvider.getPushId(this));

        ApiRequest.login(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDlg();
                if (ResponseUtils.isSuccess(response)) {
                    // On success the user is parsed from the result data, set as the current user
                    // and saved before either event is posted, so AuthState.user is already set
                    // when subscribers receive them.
                    AuthState.user = gson.fromJson(ResponseUtils.getResultData(response), AppUserInfo.class);
                    AppPrefs sharedPreferenceHelper = new AppPrefs(context);
                    sharedPreferenceHelper.saveUserInfo(AuthState.user);
                    showToast("登录成功");
                    EventBus.getDefault().post(new EventMessage("register_success", null));
                    // 通知登录状态改变
                    EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, null));
                    finish();
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                showToast("网络错误");
                dismissProgressDlg();
            }

        }, (HashMap<String, String>) map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the public flag and calls clear on the adapter as the activity goes away.
        isFirstDispatchSecond = true;

        pagerAdapter.clear();
    }
}
