package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cn.bellatia.MyApplication;
import com.cn.bellatia.R;
import com.cn.bellatia.widget.ProgressDlg;
import com.cn.quaroro.ApiClient;

import app.common.SpannablePriceFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's fragments: inflates the layout into rootView, gives the shared ApiClient
 * (under the names the pages use), a progress dialog and toasts. Requests tagged requestTag are
 * cancelled on destroy.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    // one ApiClient, known to the pages under these names
    protected ApiClient invoiceApi;
    protected ApiClient api;
    protected ApiClient apiClient;
    protected ApiClient apiHandler;
    protected ApiClient InvoiceApi;
    protected String requestTag = getClass().getSimpleName();
    // the same request tag under the name some pages use
    protected String tag = requestTag;
    protected Map<String, String> params = new HashMap<>();
    protected SpannablePriceFormatter stringUtil;
    protected boolean firstLoad = true;
    private ProgressDlg progressDlg;

    /**
     * Pages name their layout hook differently; each name falls through to the next, so
     * overriding any one of them is enough.
     */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        throw new IllegalStateException(getClass().getSimpleName() + " gives no layout");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        invoiceApi = MyApplication.getApiHandler();
        api = invoiceApi;
        apiClient = invoiceApi;
        apiHandler = invoiceApi;
        InvoiceApi = invoiceApi;
        stringUtil = new SpannablePriceFormatter(getActivity());
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        hideLoading();
        if (invoiceApi != null) {
            invoiceApi.cancelAll(requestTag);
        }
        super.onDestroy();
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    /**
     * One progress dialog at a time; a second call while it is shown does nothing.
     */
    protected void showLoading() {
        if (!isAdded()) {
            return;
        }
        if (progressDlg == null) {
            progressDlg = new ProgressDlg();
        }
        if (!progressDlg.isAdded() && !progressDlg.isShowing()) {
            progressDlg.show(getChildFragmentManager(), "progressDlg_");
        }
    }

    protected void hideLoading() {
        if (progressDlg != null) {
            progressDlg.dismiss();
            progressDlg = null;
        }
    }

    /**
     * Called with the vehicle the server added; tells the user it was added.
     */
    protected void addVehicle(Object vehicle) {
        if (vehicle != null) {
            showToast("添加成功");
        }
    }

    /**
     * Called when a page request has ended, whatever its outcome.
     */
    protected void onRequestComplete() {
        hideLoading();
    }

    /**
     * Only the first call changes views. The layout must contain loadSuccess, loadFailed, message
     * and refreshIcon.
     */
    protected void showLoadResult(boolean success) {
        if (firstLoad && rootView != null) {
            firstLoad = false;
            if (success) {
                rootView.findViewById(R.id.loadFailed).setVisibility(View.GONE);
                rootView.findViewById(R.id.loadSuccess).setVisibility(View.VISIBLE);
            } else {
                ((TextView) rootView.findViewById(R.id.message)).setText("网络错误，请检查您的网络");
                ProgressBar refreshIcon = (ProgressBar) rootView.findViewById(R.id.refreshIcon);
                refreshIcon.setVisibility(View.GONE);
            }
        }
    }
}
