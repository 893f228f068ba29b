/*
 * Variant of the two-tab invoice screen that keeps no invoice beans itself: it reads each form's
 * loaded invoice and editing flag straight from the fragments. It gets them through
 * instantiateItem on page changes and through getPrimaryFragment on clicks. Page switches cancel
 * an edit left open on the other page, or set the change button's visibility, text and
 * clickability from an invoice status; clicks toggle editing or post a submit event over EventBus.
 * It tints the status bar and fetches an upload token at creation, and back navigation goes
 * straight to the default handling.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.InvoicePagerAdapter;
import com.cn.jalnenex.InvoiceBean;
import com.cn.quarevex.InvoiceAddTaxFragFix;
import com.cn.quarevex.InvoiceCommonFragFix;
import com.cn.quaroro.ApiClient;
import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

import app.event.EventMessage;
import app.core.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 发票界面
 */
public class InvoiceActFix extends BaseAct {

    @Bind(R.id.change)
    public TextView mChange;
    @Bind(R.id.mtab_container)
    public AdvancedPagerSlidingTabStrip mTabContainer;
    @Bind(R.id.mviewpager)
    public CustomViewPager mViewPager;

    /**
     * Public, unlike in InvoiceAct; page 0 is cast to InvoiceCommonFragFix and page 1 to
     * InvoiceAddTaxFragFix.
     */
    public InvoicePagerAdapter adapter;
    public int mScreenHeight;
    public int mScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        // Bind must precede initViews, which uses the bound views.
        initViews();

        StatusBarUtils.setColor(this, R.color.yellow_text);
        StatusBarUtils.setLightMode(this);

        requestQiNiuToken();
    }

    protected void initViews() {
        Display display = getWindowManager().getDefaultDisplay();
        mScreenHeight = display.getHeight();
        mScreenWidth = display.getWidth();

        adapter = new InvoicePagerAdapter(getSupportFragmentManager());
        // Keeping all pages alive lets the listener read state from the page that isn't shown.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);
        mTabContainer.setViewPager(mViewPager);
        mViewPager.setCanScroll(false);

        /**
         * 切换viewPager修改状态和标题
         */
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             * 切换viewPager设置发票相关的一些状态信息
             * @param position
             */
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {// 普通发票
                    // Entering page 0 reads the added-tax fragment; with no savedInvoice yet it
                    // returns and the button keeps its current state.
                    InvoiceAddTaxFragFix item = (InvoiceAddTaxFragFix) adapter.instantiateItem(mViewPager, 1);
                    InvoiceBean invoice = item.savedInvoice;
                    if (invoice == null) {
                        return;
                    }
                    // An added-tax edit left open is cancelled: the button is hidden and
                    // refreshAddTaxInvoice is posted with false.
                    if (item.isEditing) {// 恢复编辑前的状态  发送事件恢复数据
                        mChange.setText("修改");
                        item.isEditing = false;
                        mChange.setVisibility(View.GONE);
                        EventBus.getDefault().post(new EventMessage("refreshAddTaxInvoice", false));
                    } else {
                        // The button follows the added-tax saved status: 0 hides it, 1 shows a
                        // non-clickable 审核中, and any other value, e.g. 2, shows a clickable 修改.
                        if (invoice.invoiceVerifiedStatus != 0) {// 增票
                            mChange.setVisibility(View.VISIBLE);
                            if (item.savedInvoice.invoiceVerifiedStatus == 1) {// 审核中
                                mChange.setText("审核中");
                                mChange.setClickable(false);
                            } else {
                                mChange.setText("修改");
                                mChange.setClickable(true);
                            }
                        } else {
                            mChange.setVisibility(View.GONE);
                        }
                    }
                } else if (position == 1) {// 增票
                    // Entering page 1 reads the common fragment; invoice gates the update, but
                    // suggestedInvoice supplies the status.
                    InvoiceCommonFragFix item = (InvoiceCommonFragFix) adapter.instantiateItem(mViewPager, 0);
                    if (item.invoice == null) {
                        return;
                    }
                    // Cancels an open common edit the same way, posting refreshCommonInvoice with
                    // false.
                    if (item.isModifying) {// 恢复编辑前的状态  发送事件恢复数据
                        mChange.setText("修改");
                        item.isModifying = false;
                        mChange.setVisibility(View.GONE);
                        EventBus.getDefault().post(new EventMessage("refreshCommonInvoice", false));
                    } else {
                        if (item.suggestedInvoice.invoiceVerifiedStatus != 0) {
                            mChange.setVisibility(View.VISIBLE);
                            if (item.suggestedInvoice.invoiceVerifiedStatus == 1) {// 审核中
                                mChange.setText("审核中");
                                mChange.setClickable(false);
                            } else {
                                mChange.setText("修改");
                                mChange.setClickable(true);
                            }
                        } else {
                            mChange.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Acts on whichever fragment is shown; a missing invoice makes the click do nothing.
        mChange.setOnClickListener(v -> {
            // 获取当前的位置
            if (adapter.getPrimaryFragment() instanceof InvoiceCommonFragFix) {// 普通发票
                InvoiceCommonFragFix fragment = (InvoiceCommonFragFix) adapter.getPrimaryFragment();
                InvoiceBean invoice = fragment.invoice;
                if (invoice == null) {
                    return;
                }
                // Status 1 also clears isModifying, so a half-started edit is dropped before the
                // toast.
                if (invoice.invoiceVerifiedStatus == 1) {
                    fragment.isModifying = false;
                    showToast("当前发票正在审核中,无法修改");
                    return;
                }
                // The first click unlocks the fields and relabels the button 提交; the next click
                // posts submitCommonInvoice.
                if (!fragment.isModifying) {
                    fragment.setFieldsEditable(true); // 设置字段可以编辑
                    fragment.isModifying = true;
                    mChange.setText("提交");
                } else {// 发送提交事件
                    EventBus.getDefault().post(new EventMessage("submitCommonInvoice", null));
                }
            } else if (adapter.getPrimaryFragment() instanceof InvoiceAddTaxFragFix) {// 增票
                // 判断当前输入框是否为可以编辑的
                InvoiceAddTaxFragFix fragment = (InvoiceAddTaxFragFix) adapter.getPrimaryFragment();
                // savedInvoice gates the click, while the status check reads currentInvoice.
                if (fragment.savedInvoice == null) {
                    return;
                }
                if (fragment.currentInvoice.invoiceVerifiedStatus == 1) {
                    fragment.isEditing = false;
                    showToast("当前发票正在审核中,无法修改");
                    return;
                }
                // Same two-step toggle, ending in submitAddTaxInvoice.
                if (!fragment.isEditing) {// 如果为false则表明是不可编辑的
                    fragment.setFieldsEnabled(true);
                    fragment.isEditing = true;
                    mChange.setText("提交");
                } else {// 发送提交事件
                    EventBus.getDefault().post(new EventMessage("submitAddTaxInvoice", null));
                }
            }
        });

    }

    /**
     * No unsaved-invoice prompt here; back always takes the default handling.
     */
    @Override
    public void OnBack(View view) {
        super.OnBack(view);
    }

    /**
     * 获取请求七牛服务器的token
     */
    private String qiNiuToken;

    /**
     * Null until the token request succeeds.
     */
    public String getQiNiuToken() {
        return qiNiuToken;
    }

    private void requestQiNiuToken() {

        ApiClient apiHandler = ApiClient.getInstance(this);
        apiHandler.getUploadToken(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response without uptoken leaves the token unchanged.
                if (response != null && response.getString("uptoken") != null) {
                    qiNiuToken = response.getString("uptoken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Unlike InvoiceAct, a failure is also reported to the user.
                showToast("获取上传凭证失败");
            }
        }, REQUEST_TAG);

    }
}
