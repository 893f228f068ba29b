/*
 * Shared Activity base for the app. It holds the loading dialog and the paging and load-state
 * constants, and it owns a StatusController that swaps between content, empty and error views.
 * initLoader builds that controller with a callback that reads every image, text and colour from
 * overridable getters on this class. It also forwards load and retry events back to onLoad and
 * onLoginRequired. The Volley error listener and all the handleResponse variants delegate to the
 * controller. initLoader must therefore run before any request is prepared or any response or
 * error arrives.
 */
package com.cn.quanovo;

import com.cn.bellatia.R;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cn.quaroro.ListResult;
import com.cn.quaroro.Page;
import com.cn.bellatia.widget.LoadingDialog;

import app.core.util.TextBuilder;
import app.util.DensityUtils;

import java.util.List;
import java.util.Map;

//通用的Activity基类
public abstract class CommonBaseAct extends AppCompatActivity implements com.android.volley.Response.ErrorListener {
    public static final int PAGE_SIZE = 10; //分页参数
    public static final int LOAD_FLAG_FIRST = 1;     // 首次进入页面加载
    public static final int LOAD_FLAG_REFRESH = 2;    // 下拉刷新
    public static final int LOAD_FLAG_MORE = 3;       // 分页中获取下一页
    public static final int LOAD_FLAG_ERROR_RETRY = 4;  //加载错误后，重新尝试加载
    public static final int CUR_STATE_CONTENT = 0x33;//成功数据状态
    public static final int CUR_STATE_ERROR = 0x34;//网络错误状态
    public static final int CUR_STATE_EMPTY = 0x229;//数据为空状态
    protected LoadingDialog dialog;
    private StatusController statusController;

    /**
     * Call this after the views are inflated, because getStateView and getContentView are read
     * once here. Subclasses override those getters, since both return null by default.
     */
    protected void initLoader() {
        statusController = new StatusController(this, getStateView(), getContentView(), new StatusController.StatusCallback() {
            @Override
            public void onLoad(int pageFlag) {
                CommonBaseAct.this.onLoad(pageFlag);
            }

            @Override
            public void onRetry() {
                // A retry from the error view goes to onLoginRequired, not to onLoad.
                CommonBaseAct.this.onLoginRequired();
            }

            @Override
            public int getEmptyImageRes() {
                return CommonBaseAct.this.getEmyViewImgId();
            }

            @Override
            public String getLoadingText() {
                return CommonBaseAct.this.getLoadingHintText();
            }

            @Override
            public String getEmptyText() {
                return CommonBaseAct.this.getEmptyViewHintText();
            }

            @Override
            public int getErrorImageRes() {
                return CommonBaseAct.this.getErrorViewImgId();
            }

            @Override
            public String getErrorText() {
                return CommonBaseAct.this.getErrorViewHintText();
            }

            @Override
            public int getMessageColorRes() {
                return getStateTextColor();
            }

            @Override
            public int getProgressColorRes() {
                return getStateProgressBarColor();
            }
        });
        // The style is applied after construction, so the callback getters below are already wired
        // when the controller reads colours and texts.
        statusController.applyStyle();
    }

    protected void onLoad(int pageFlag) {
    }

    protected void onLoginRequired() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = LoadingDialog.create(this);
        new TextBuilder();
    }

    /**
     * On API 21 and above, content is laid out under a transparent status bar. The action bar is
     * hidden on every API level, as long as one exists.
     */
    protected void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    protected void showDlg() {
        dialog.showLoading();
    }

    protected void dismissDlg() {
        dialog.dismissLoading();
    }

    public void showToast(String msg) {
        DensityUtils.showToast(this, msg, 0, false);
    }

    public void OnBack(View v) {
        finish();
    }


    /**
     * The retry text is appended to the error hint, and only the appended part is coloured. For an
     * 11-character hint, the span runs from 11 to the end of the combined string.
     */
    public SpannableStringBuilder errorSpan() {
        String one = getErrorViewHintText();
        String two = getString(R.string.retry_);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(one + two);
        int start = one.length();
        int end = stringBuilder.length();
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    //子类有需要的话，可以重写改方法
    protected View getStateView() {
        return null;
    }


    /**
     * Adding 0.5 makes a later int cast round to the nearest value. For example, dp 10 at density
     * 2.75 gives 27.5 + 0.5 = 28.0.
     */
    public float dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    protected View getContentView() {
        return null;
    }

    public void onBackClicked(View view) {
        finish();
    }

    /**
     * The controller switches to its error state first, and then the loading dialog is dismissed.
     * Both calls need initLoader to have run.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        statusController.onErrorResponse(error);
        dismissDlg();
    }
    /**
     * flag is one of the LOAD_FLAG values. The controller uses it together with datas and adapter
     * to decide how the list and the state view are updated.
     */
    public <T extends Page> T handleResponse(JSONObject response, Class<T> resultClass, final List datas, final RecyclerView.Adapter adapter, final int flag) {
        return statusController.handleListResponse(response, resultClass, datas, adapter, flag);
    }

    /**
     * Unlike the overload below, this one passes no list or adapter, and it goes to the
     * controller's raw handler.
     */
    public <T> T handleResponseNoPage_(JSONObject response, Class<T> resultClass, final int pageFlag) {
        return statusController.handleRawResponse(response, resultClass, pageFlag);
    }

    public <T> T handleResponseNoPage(JSONObject response, Class<T> resultClass, final List data, final RecyclerView.Adapter adapter, final int flag) {
        return statusController.handleRawListResponse(response, resultClass, data, adapter, flag);
    }

    public <T> T handleResponseNoPage(JSONObject response, Class<T> resultClass, final int flag) {
        return statusController.handleSingleResponse(response, resultClass, flag);
    }

    public <T extends ListResult> T handleResponseNoPageListable(JSONObject response, Class<T> resultClass, final List datas, final RecyclerView.Adapter adapter, final int flag) {
        return statusController.handleResultResponse(response, resultClass, datas, adapter, flag);
    }

    //加载空数据显示图片
    @DrawableRes
    public int getEmyViewImgId() {
        return R.mipmap.empty_data;
    }

    //加载默认提示
    public String getLoadingHintText() {
        return getString(R.string.loading);
    }

    //加载空数据
    public String getEmptyViewHintText() {
        return getString(R.string.not_found_hint);
    }

    //网络加载错误图标
    @DrawableRes
    public int getErrorViewImgId() {
        return R.mipmap.empty_data;
    }

    //网络加载错误提示
    public String getErrorViewHintText() {
        return getString(R.string.error_hint);
    }

    //初始化请求参数
    public void handleRequestPram(int flag, Map<String, String> param, boolean isPage) {
        statusController.prepareParams(flag, param, isPage);
    }

    //进度条颜色
    @ColorRes
    public int getStateProgressBarColor() {
        return R.color.colorPrimary;
    }

    //网络请求提示文字颜色
    @ColorRes
    public int getStateTextColor() {
        return R.color.main_text_color;
    }
}
