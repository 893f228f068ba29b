/*
 * Shows one tenant's agency sales settlement, taking the tenant id and company name from the
 * launching intent and setting up a paged view with a tab strip. loadData fetches page 1 of the
 * history, fills the summary text and both tab titles, then broadcasts the sale and sale-return
 * results on EventBus under separate codes. isRefreshList picks refresh codes over first-load
 * codes, and failures post the matching error codes with a null payload. Views and tabs must be
 * bound before loadData runs, since showSummary writes into the tab children.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.TenantTabsAdapter;
import com.cn.jalnenex.AgencyHistoryItems;
import com.cn.bellatia.widget.CustomTabLayout;
import com.cn.viewpager.CustomViewPager;

import app.common.AppConfig;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 代理商业绩明细
 */

public class AgencyHistoryAct extends BaseAct {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.sale_month)
    TextView saleMonth;
    @Bind(R.id.final_account)
    TextView finalAccount;
    @Bind(R.id.view_pager)
    CustomViewPager viewPager;
    @Bind(R.id.tab_container)
    CustomTabLayout tabContainer;

    /**
     * Chooses which event codes loadData posts: false sends the first-load codes, true the refresh
     * codes.
     */
    public boolean isRefreshList = false;
    public static final String FINAL_ACCOUNT = "FINAL_ACCOUNT";

    private HashMap params = new HashMap();

    /**
     * Overwritten from the intent in initViews; getStringExtra yields null when the extra is
     * absent.
     */
    private String tenantId = "";
    private String companyName = "";

    public AgencyHistoryAct() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_history);
        // Binding must precede initViews, which reads title, viewPager and tabContainer.
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        tenantId = getIntent().getStringExtra("tenantId");
        companyName = getIntent().getStringExtra("companyName");
        title.setText(companyName);
        TenantTabsAdapter adapter = new TenantTabsAdapter(getSupportFragmentManager(), tenantId);
        // Keeps pages up to two positions from the current one alive, so neighbouring pages are
        // not torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabContainer.setDrawablePadding(getResources().getDimensionPixelSize(R.dimen.value6));
        tabContainer.setDecorateMode(true);
        tabContainer.setDecorate(CustomTabLayout.DecorateMode.MODE_2);
        tabContainer.setTriangleColor(ResourcesCompat.getColor(getResources(), R.color.white, getTheme()));
        // Every tab's label is drawn white on one line; the container hook does nothing and no
        // extra listener is passed.
        tabContainer.bindViewPager(viewPager, new CustomTabLayout.TabBinder() {

            @Override
            public void onBindTab(TextView tv, ImageView img, int pos) {
                tv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, getTheme()));
                tv.setMaxLines(1);
            }

            @Override
            public void onBindContainer(ViewGroup container, int pos) {

            }
        }, null);

        // Runs after bindViewPager because showSummary looks up the tab views it created.
        loadData();
    }

    public void loadData() {
        params = new HashMap();
        params.put("tenantId", tenantId);
        params.put("page", "1");
        apiClient.getAgencyHistory(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Starts as an empty object so the failure path still reaches showSummary and the
                // event posts instead of leaving list null.
                AgencyHistoryItems list = new AgencyHistoryItems();

                if (ResponseUtils.isSuccess(response)) {
                    list = apiClient.parseObject(ResponseUtils.getData(response), AgencyHistoryItems.class);
                } else {
                    ToastUtil.show(ResponseUtils.getMessage(response));
                }
                showSummary(list);

                if (isRefreshList) {
                    // Each list goes out under its own code so listeners can tell sale results
                    // from return results.
                    EventBus.getDefault().post(new EventMessage(AppConfig.agencyHistoryRefreshSalerResult, list.getSaleResult()));
                    EventBus.getDefault().post(new EventMessage(AppConfig.agencyHistoryRefreshSalerReturnResult, list.getSaleReturnResult()));
                } else {
                    EventBus.getDefault().post(new EventMessage(AppConfig.agencyHistoryFirstLoadSalerResult, list.getSaleResult()));
                    EventBus.getDefault().post(new EventMessage(AppConfig.agencyHistoryFirstLoadSalerReturnResult, list.getSaleReturnResult()));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                ToastUtil.show(error.getMessage());

                if (isRefreshList) {
                    // Error events carry no payload; only the code tells receivers which list
                    // failed and whether it was a refresh.
                    EventBus.getDefault().post(new EventMessage(AppConfig.agencyHistoryRefreshSalerResultError, null));
                    EventBus.getDefault().post(new EventMessage(AppConfig.agencyHistoryRefreshSalerReturnResultError, null));
                } else {
                    EventBus.getDefault().post(new EventMessage(AppConfig.agencyHistoryFirstLoadSalerResultError, null));
                    EventBus.getDefault().post(new EventMessage(AppConfig.agencyHistoryFirstLoadSalerReturnResultError, null));
                }
            }
        }, params);
    }

    /**
     * Fills the header with the commission sum and the last month followed by "月销售结算汇总". Tab 0
     * gets the sale sum with a leading plus, and tab 1 gets the return sum with no sign. A sale
     * sum of 120 gives "销售", two tab characters and "+120".
     */
    private void showSummary(AgencyHistoryItems list) {

        finalAccount.setText(String.valueOf(list.getCommissionSum()));
        saleMonth.setText(list.getLastMonth() + "月销售结算汇总");
        setCurentTabTitle(0, "销售\t\t+" + String.valueOf(list.getSaleSum()));
        setCurentTabTitle(1, "退货\t\t" + String.valueOf(list.getSaleReturnSum()));
    }

    /**
     * pos must be an existing tab index; otherwise getChildAt returns null and the lookup of the
     * view tagged "title" throws.
     */
    public void setCurentTabTitle(int pos, String title) {
        TextView tv = (TextView) tabContainer.getChildAt(pos).findViewWithTag("title");
        tv.setText(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back})
    public void setBack() {
        onBackPressed();
    }

}
