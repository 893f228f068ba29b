/*
 * Switches a screen between a status view (progress, message, image) and its content view while
 * lists or single objects load over Volley. state records what is on show: 51 for content, 52 for
 * error and 553 for empty. A caller first runs prepareParams with a loadFlag, which sets the page
 * parameters and, for flags 1 and 4, shows loading. On success it hands the JSON to one of the
 * handle*Response methods, which parse it, fill the caller's list, notify the adapter and pick
 * empty or content. Failures reach handleError, or onErrorResponse as a Volley listener, and show
 * an error view whose click retries. StatusCallback supplies texts, images and colours and
 * receives reload requests.
 */
package com.cn.quanovo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.quaroro.ListResult;
import com.cn.quaroro.Page;

import app.common.ResponseUtils;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import java.util.List;
import java.util.Map;

import com.cn.bellatia.R;

public class StatusController implements Response.ErrorListener {
    private Context context;
    /**
     * Sent as the pageSize parameter on every pageable request.
     */
    public int pageSize = 20;
    /**
     * The last page loaded successfully; flag 3 asks for currentPage + 1 and moves it forward only
     * after a non-empty page arrives.
     */
    private int currentPage = 0;
    private View statusView;
    private View contentView;
    /**
     * Passed to DensityUtils.showToast for the offline toast shown while content is visible.
     */
    private boolean forceToast = false;
    StatusCallback retryHandler;
    // 51: 显示内容, 52: 加载失败, 553: 无数据
    private int state;

    /**
     * Neither view is checked here; each show method checks statusView, and showContent also
     * checks contentView.
     */
    public StatusController(Context mContext, View statusView, View contentView, StatusCallback handleRetry){
        this.context = mContext;
        this.contentView = contentView;
        this.statusView = statusView;
        this.retryHandler = handleRetry;
    }

    public void setCurrentPage(int curPage) {
        this.currentPage = curPage;
    }

    public void setForceToast(boolean isCh){
        this.forceToast = isCh;
    }

    public void showLoading() {
        if (statusView == null) {
            throw new IllegalStateException("statusView 不能为空");
        }
        statusView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the content's layout space during loading, whereas showEmpty uses GONE
        // and collapses it.
        contentView.setVisibility(View.INVISIBLE);

        View progress = statusView.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);

        TextView message = statusView.findViewById(R.id.message);
        message.setVisibility(View.VISIBLE);
        // retryHandler is used without a null check, so a controller built with a null callback
        // throws here.
        message.setText(retryHandler.getLoadingText());

        View image = statusView.findViewById(R.id.error_image);
        image.setVisibility(View.INVISIBLE);
    }

    public void showEmpty() {
        if (statusView == null) {
            throw new IllegalStateException("statusView 不能为空");
        }
        statusView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);

        View progress = statusView.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        TextView message = statusView.findViewById(R.id.message);
        message.setVisibility(View.VISIBLE);
        message.setText(retryHandler.getEmptyText());

        ImageView image = statusView.findViewById(R.id.error_image);
        image.setImageResource(retryHandler.getEmptyImageRes());
        image.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        if (statusView == null) {
            throw new IllegalStateException("statusView 不能为空");
        }
        if (contentView == null) {
            throw new IllegalStateException("contentView 不能为空");
        }
        statusView.setVisibility(View.GONE);
        // Alpha is set to 0 before the view becomes visible, so it fades in over 200 ms instead of
        // flashing at full opacity.
        contentView.setAlpha(0);
        contentView.setVisibility(View.VISIBLE);
        contentView.animate().alpha(1.0f).setInterpolator(new LinearInterpolator())
                .setDuration(200).start();
    }

    /**
     * 对页号和其它参数预处理
     * loadFlag 为 1、2、4 时从第一页开始，为 3 时请求下一页
     */
    public void prepareParams(int loadFlag, Map<String, String> param, boolean pageable){
        // Flags 1, 2 and 4 restart from page 1. Example: flag 3 with currentPage 2 sends page=3
        // and leaves currentPage at 2 until the response is handled. Flags outside 1 to 4 change
        // nothing.
        if (2 == loadFlag
                || loadFlag == 4
                || loadFlag == 1){
            currentPage = 1;
        }
        // 设置page和size参数
        if (loadFlag == 1
                || loadFlag == 2
                || loadFlag == 4 ) {
            if (param != null &&  pageable){
                param.put("page", String.valueOf(currentPage));
                param.put("pageSize", String.valueOf(pageSize));
            }
        } else if (loadFlag == 3) {
            if (param != null &&  pageable){
                param.put("page", String.valueOf(currentPage + 1));
                param.put("pageSize", String.valueOf(pageSize));
            }
        }
        // Flag 2 skips the loading view, so whatever is on screen stays visible during the
        // request.
        if (loadFlag == 1 || loadFlag == 4)
            showLoading();
    }

    /**
     * 对列表应答预处理
     */
    public <T extends Page> T handleListResponse(JSONObject response, Class<T> clazz, List list, RecyclerView.Adapter adpater, int loadFlag){
        T ret = null;
        if (ResponseUtils.isSuccess(response)){
            ret = JsonUtils.parseObject(ResponseUtils.getData(response), clazz);
            // Flag 1 resets paging and shows empty or content from the new list.
            if (loadFlag == 1){
                ret.getNumberOfElements();
                currentPage = 1;
                list.clear();
                list.addAll(ret.getContent());
                adpater.notifyDataSetChanged();
                if(CollectionUtils.isEmpty(list)){
                    showEmpty();
                    state = 553;
                } else {
                    showContent();
                    state = 51;
                }
            } else if(loadFlag == 2){
                ret.getNumberOfElements();
                currentPage = 1;
                list.clear();
                list.addAll(ret.getContent());
                adpater.notifyDataSetChanged();
                if(CollectionUtils.isEmpty(list)){
                    showEmpty();
                    state = 553;
                } else if(state != 51) {
                    showContent();
                    state = 51;
                }
            } else if(loadFlag == 4){
                ret.getNumberOfElements();
                // Flag 4 takes the page number from the server's reply instead of resetting it to
                // 1.
                currentPage = ret.getNumber();
                list.clear();
                list.addAll(ret.getContent());
                adpater.notifyDataSetChanged();
                if(CollectionUtils.isEmpty(list)){
                    showEmpty();
                    state = 553;
                } else {
                    showContent();
                    state = 51;
                }
            } else if(loadFlag == 3){
                // An empty page leaves currentPage unchanged, so the next load-more asks for the
                // same page number again. Flag 3 never changes state or the visible view.
                if (CollectionUtils.isNotEmpty(ret.getContent())){
                    currentPage += 1;
                    ret.getNumberOfElements();
                    list.addAll(ret.getContent());
                    adpater.notifyDataSetChanged();
                }
            }
        } else {
            // Only flags 1 and 4 record the error state, so a failed refresh or load-more keeps
            // whatever was showing.
            handleError(response, loadFlag);
            if (loadFlag == 1 || loadFlag == 4) state = 52;
        }
        return null;
    }

    /**
     * Same flow as handleListResponse but reads getItems and has no paging; flag 3 is ignored on
     * success.
     */
    public <T extends ListResult> T handleResultResponse(JSONObject response, Class<T> clazz, List list,
                                        RecyclerView.Adapter adpater, int loadFlag){
        T ret = null;
        if (ResponseUtils.isSuccess(response)){
            ret = JsonUtils.parseObject(ResponseUtils.getData(response), clazz);
            if (loadFlag == 1){
                list.clear();
                list.addAll(ret.getItems());
                adpater.notifyDataSetChanged();
                if(CollectionUtils.isEmpty(list)){
                    showEmpty();
                    state = 553;
                } else {
                    showContent();
                    state = 51;
                }
            } else if(loadFlag == 2){
                list.clear();
                list.addAll(ret.getItems());
                adpater.notifyDataSetChanged();
                if(CollectionUtils.isEmpty(list)){
                    showEmpty();
                    state = 553;
                } else if(state != 51) {
                    showContent();
                    state = 51;
                }
            } else if(loadFlag == 4){
                list.clear();
                list.addAll(ret.getItems());
                adpater.notifyDataSetChanged();
                if(CollectionUtils.isEmpty(list)){
                    showEmpty();
                    state = 553;
                } else {
                    showContent();
                    state = 51;
                }
            }
        } else {
            handleError(response, loadFlag);
            if (loadFlag == 1 || loadFlag == 4) state = 52;
        }
        return null;
    }

    /**
     * The response's data is a bare JSON array, parsed straight into clazz elements.
     */
    public <T> T handleRawListResponse(JSONObject response, Class<T> clazz, List list,
                                       RecyclerView.Adapter adpater, int loadFlag){
        List<T> ret = null;
        if (ResponseUtils.isSuccess(response)){
            ret = JsonUtils.parseArray(ResponseUtils.getDataArray(response), clazz);
            if (loadFlag == 1){
                list.clear();
                list.addAll(ret);
                adpater.notifyDataSetChanged();
                if(CollectionUtils.isEmpty(list)){
                    showEmpty();
                    state = 553;
                } else {
                    showContent();
                    state = 51;
                }
            } else if(loadFlag == 2){
                list.clear();
                list.addAll(ret);
                adpater.notifyDataSetChanged();
                if(CollectionUtils.isEmpty(list)){
                    showEmpty();
                    state = 553;
                } else if(state != 51) {
                    showContent();
                    state = 51;
                }
            } else if(loadFlag == 4){
                list.clear();
                list.addAll(ret);
                adpater.notifyDataSetChanged();
                if(CollectionUtils.isEmpty(list)){
                    showEmpty();
                    state = 553;
                } else {
                    showContent();
                    state = 51;
                }
            }
        } else {
            handleError(response, loadFlag);
            if (loadFlag == 1 || loadFlag == 4) state = 52;
        }
        return null;
    }

    /**
     * Parses the array only to decide between empty and content; the caller's views get no data
     * from here.
     */
    public <T> T handleRawResponse(JSONObject response, Class<T> clazz, int loadFlag){
        List<T> ret = null;
        if (ResponseUtils.isSuccess(response)){
            ret = JsonUtils.parseArray(ResponseUtils.getDataArray(response), clazz);
            if (loadFlag == 1){
                if(CollectionUtils.isEmpty(ret)){
                    showEmpty();
                    state = 553;
                } else {
                    showContent();
                    state = 51;
                }
            } else if(loadFlag == 2){
                if(CollectionUtils.isEmpty(ret)){
                    showEmpty();
                    state = 553;
                } else if(state != 51) {
                    showContent();
                    state = 51;
                }
            } else if(loadFlag == 4){
                if(CollectionUtils.isEmpty(ret)){
                    showEmpty();
                    state = 553;
                } else {
                    showContent();
                    state = 51;
                }
            }
        } else {
            handleError(response, loadFlag);
            if (loadFlag == 1 || loadFlag == 4) state = 52;
        }
        return null;
    }

    /**
     * A parse result of null counts as empty; otherwise the parsed object is returned to the
     * caller for display.
     */
    public <T> T handleSingleResponse(JSONObject response, Class<T> clazz, int loadFlag){
        T ret = null;
        if (ResponseUtils.isSuccess(response)){
            ret = JsonUtils.parseObject(ResponseUtils.getData(response), clazz);
            if (loadFlag == 1){
                if(ret == null){
                    showEmpty();
                    state = 553;
                } else {
                    showContent();
                    state = 51;
                }
            } else if(loadFlag == 2){
                if(ret == null){
                    showEmpty();
                    state = 553;
                } else {
                    System.out.println("curstate  " + state);
                    if (state != 51){
                        showContent();
                        state = 51;
                    }
                }
            } else if(loadFlag == 4){
                if(ret == null){
                    showEmpty();
                    state = 553;
                } else {
                    showContent();
                    state = 51;
                }
            }
        } else {
            handleError(response, loadFlag);
            if (loadFlag == 1 || loadFlag == 4) state = 52;
        }
        return ret;
    }

    /**
     * Reloads with flag 4, the same path as a first load, after showing the loading view.
     */
    public void retry() {
        showLoading();
        retryHandler.onLoad(4);
    }

    /**
     * Only flags 1 and 4 change the views. A login-required reply shows the login hint, whose
     * click goes to onRetry and not to retry. The server message is toasted for every flag.
     */
    public void handleError(JSONObject response, int loadFlag) {
        if (loadFlag == 1) {
            if (ResponseUtils.needLogin(response)) {
                showErrorView(buildLoginHint(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryHandler.onRetry();
                    }
                });
            } else {
                showError();
            }
        } else if (loadFlag == 4) {
            if (ResponseUtils.needLogin(response)) {
                showErrorView(buildLoginHint(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryHandler.onRetry();
                    }
                });
            } else {
                showError();
            }
        }
        ToastUtil.show(ResponseUtils.getMessage(response));
    }

    /**
     * The message becomes the reload target, and a click calls retry().
     */
    public void showError() {
        if (statusView == null) {
            throw new IllegalStateException("statusView 不能为空");
        }
        statusView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);

        View progress = statusView.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        TextView message = statusView.findViewById(R.id.message);
        message.setVisibility(View.VISIBLE);
        message.setText(buildNetworkHint());

        ImageView image = statusView.findViewById(R.id.error_image);
        image.setImageResource(getErrorImageRes());
        // state still holds its value from before this failure, so the image fades in only when
        // the previous attempt had also failed.
        if (state == 52) {
            showWithFade(image);
        } else {
            image.setVisibility(View.VISIBLE);
        }
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
    }

    /**
     * The coloured span starts at the length of the second literal, 7 characters, and runs to the
     * end of the 9-character hint, so only its last two characters take R.color.btn.
     */
    private SpannableStringBuilder buildLoginHint() {
        currentErrorText();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("您尚未登录，请登录");
        int start = ",您尚未未登录".length();
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.btn)),
                start, spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * The reload prompt is appended after the error text and coloured. Example: with a 4-character
     * error text the span covers index 4 to the end.
     */
    private SpannableStringBuilder buildNetworkHint() {
        String errorText = currentErrorText();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(errorText
                + context.getString(R.string.statuview_click_to_reload));

        int start = errorText.length();
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.btn)),
                start, spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * When no network is available the fixed offline text overrides the callback's error text.
     */
    private java.lang.String currentErrorText() {
        if (!StatusBarUtils.isNetworkAvailable(context))
            return "没有网络";
        return retryHandler.getErrorText();
    }

    /**
     * Unlike showError, the image appears at once without a fade, and a click runs the supplied
     * action instead of retry.
     */
    public void showErrorView(SpannableStringBuilder hintText,
                              View.OnClickListener retryAction) {
        if (hintText == null) {
            throw new IllegalStateException("hintText 不能为空");
        }
        if (statusView == null) {
            throw new IllegalStateException("statusView 不能为空");
        }
        statusView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);

        View progress = statusView.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        TextView message = statusView.findViewById(R.id.message);
        message.setVisibility(View.VISIBLE);
        message.setText(hintText);

        ImageView image = statusView.findViewById(R.id.error_image);
        image.setImageResource(getErrorImageRes());
        image.setVisibility(View.VISIBLE);
        message.setOnClickListener(retryAction);
    }

    /**
     * While content is showing, a network failure only toasts and the content stays. Otherwise the
     * error view replaces it and state becomes 52; an AuthFailureError adds an extra toast before
     * that.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (state == 51) { // 如果当前是显示内容状态
            if (!StatusBarUtils.isNetworkAvailable(context)){
                DensityUtils.showToast(context, "请检查你的网络", Toast.LENGTH_SHORT, forceToast);
            } else {
                ToastUtil.show(error.getMessage());
            }
        } else {
            if (error instanceof AuthFailureError) ToastUtil.show("登录过期");
            showError();
            ToastUtil.show(error.getMessage());
            state = 52;
        }
    }

    /**
     * A null view is ignored; otherwise it fades from 0 to 1 over 600 ms.
     */
    protected void showWithFade(View errorImage) {
        if (errorImage != null) {
            errorImage.setVisibility(View.VISIBLE);
            errorImage.setAlpha(0);
            errorImage.animate().alpha(1.0f)
                    .setInterpolator(new LinearInterpolator()).setDuration(600)
                    .start();
        }
    }

    /**
     * Has to be called explicitly, since the constructor does not apply it. The progress tint is
     * applied only from API 21, the first level that has setIndeterminateTintList.
     */
    public void applyStyle(){
        ProgressBar progress = statusView.findViewById(R.id.progress);
        if (Build.VERSION.SDK_INT >= 21) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(context.getResources().getColor(retryHandler.getProgressColorRes())));
        }
        TextView msg = statusView.findViewById(R.id.message);
        msg.setTextColor(context.getResources().getColor(retryHandler.getMessageColorRes()));
    }

    /**
     * With no network the fixed network image is used, matching the offline text from
     * currentErrorText.
     */
    private int getErrorImageRes() {
        if (!StatusBarUtils.isNetworkAvailable(context)) {
            return R.mipmap.network;
        }
        return retryHandler.getErrorImageRes();
    }

    /**
     * onRetry serves the login-hint click, and onLoad receives flag 4 from retry; the rest supply
     * the texts, images and colours shown in the status view.
     */
    public interface StatusCallback {
        public void onRetry();
        public void onLoad(int loadFlag); // 普通重新加载办法
        int getProgressColorRes();
        int getMessageColorRes();
        int getErrorImageRes();
        String getErrorText();
        String getLoadingText();
        String getEmptyText();
        int getEmptyImageRes();
    }
}
