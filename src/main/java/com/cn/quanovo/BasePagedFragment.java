/*
 * Provides a base Fragment that inflates a subclass layout and connects a StatusController to the
 * subclass's empty view and list view. Retry and load requests from the controller come back
 * through the onRefresh and onLoadData hooks. Subclasses supply getLayoutId, may override the view
 * hooks and isPageable, and call initPageController after onCreateView. loadData, parseResponse
 * and parseResponseList hand parameter preparation and response parsing to that same controller,
 * so they need it built first. Volley errors reach onErrorResponse, which forwards them to the
 * controller when there is one and then dismisses the dialog helper.
 */
package com.cn.quanovo;

import com.cn.bellatia.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

public abstract class BasePagedFragment extends Fragment implements Response.ErrorListener {

    protected DlgHelper dlgHelper;
    protected View rootView;
    /**
     * Null until initPageController runs. loadPage, loadData and both parse methods use it without
     * a check; onErrorResponse checks it first.
     */
    StatusController pageController;
    protected int curPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the Fragment framework attaches the returned view to
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        dlgHelper = DlgHelper.create(getActivity());
        return rootView;
    }


    /**
     * Call after onCreateView, so that getActivity is attached and any views returned by
     * getEmptyView and getRecyclerView already exist.
     */
    protected void initPageController() {
        pageController = new StatusController(getActivity(), getEmptyView(), getRecyclerView(),
                new StatusController.StatusCallback() {
                    @Override
                    public void onRetry() {
                        onRefresh();
                    }

                    @Override
                    public void onLoad(int loadFlag) {
                        onLoadData(loadFlag);
                    }

                    @Override
                    public int getEmptyImageRes() {
                        return getEmptyLayoutId();
                    }

                    @Override
                    public String getLoadingText() {
                        // Once the fragment is detached, the text callbacks return an empty
                        // string, because getString throws when no context is attached.
                        if (!isAdded()) return "";
                        return BasePagedFragment.this.getLoadingText();
                    }

                    @Override
                    public String getEmptyText() {
                        if (!isAdded()) return "";
                        return BasePagedFragment.this.getEmptyText();
                    }

                    @Override
                    public int getErrorImageRes() {
                        return getItemLayoutId();
                    }

                    @Override
                    public String getErrorText() {
                        if (!isAdded()) return "";
                        return BasePagedFragment.this.getErrorText();
                    }

                    @Override
                    public int getMessageColorRes() {
                        return getBackgroundColor();
                    }

                    @Override
                    public int getProgressColorRes() {
                        return getDividerColor();
                    }
                });
        // The force-toast flag comes from isPageable, which is false unless overridden. applyStyle
        // is called only after the callback is in place.
        pageController.setForceToast(isPageable());
        pageController.applyStyle();
    }

    protected void loadPage(int page) {
        curPage = page;
        pageController.setCurrentPage(page);
    }

    protected boolean isPageable() {
        return false;
    }

    protected void onLoadData(int loadFlag) {
    }

    protected void onRefresh() {
    }


    protected abstract int getLayoutId();

    protected View getRecyclerView() {
        return null;
    }

    protected View getEmptyView() {
        return null;
    }

    protected void hideLoading() {
        dlgHelper.dismiss();
    }

    protected void adjustStatusBarPadding() {
        // Requires getStatusBarView to be overridden: the default returns null, and
        // getLayoutParams would then throw NullPointerException. The height is set to the system
        // status bar height, or 0 when that dimen is absent.
        ViewGroup.LayoutParams layoutParams = getStatusBarView().getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        getStatusBarView().setLayoutParams(layoutParams);
    }

    protected View getStatusBarView() {
        return null;
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimen by name. getIdentifier returns 0 when it finds nothing,
        // which leaves result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void onBackClicked(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Guarded because an error can arrive before initPageController was called. The loading
        // dialog is dismissed either way.
        if (pageController != null) {
            pageController.onErrorResponse(error);
        }
        hideLoading();
    }

    public void loadData(int loadFlag, Map<String, String> param, boolean pageable) {
        pageController.prepareParams(loadFlag, param, pageable);
    }

    public <T> T parseResponse(JSONObject response, Class<T> clazz, int loadFlag) {
        return pageController.handleSingleResponse(response, clazz, loadFlag);
    }

    public <T> T parseResponseList(JSONObject response, Class<T> clazz, int loadFlag) {
        return pageController.handleRawResponse(response, clazz, loadFlag);
    }

    /**
     * Defaults fed to the StatusController callback: getEmptyLayoutId supplies the empty image,
     * getItemLayoutId the error image, getBackgroundColor the message color and getDividerColor
     * the progress color.
     */
    public int getEmptyLayoutId() {
        return R.drawable.empty_view;
    }

    public String getEmptyText() {
        return getString(R.string.pageable_toast_empty);
    }

    public String getErrorText() {
        return getString(R.string.pageable_toast_error);
    }

    public int getItemLayoutId() {
        return R.drawable.error_retry;
    }

    public String getLoadingText() {
        return getString(R.string.pageable_toast_loading);
    }

    public int getDividerColor() {
        return R.color.divider_primary;
    }

    public int getBackgroundColor() {
        return R.color.bg_primary;
    }
}
