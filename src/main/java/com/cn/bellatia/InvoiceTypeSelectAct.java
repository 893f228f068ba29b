package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.InvoiceBean;
import com.cn.quarevex.InvoiceAddTaxFragPay;
import com.cn.quarevex.InvoiceCommonFragPay;
import com.google.android.material.tabs.TabLayout;

import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;

import com.android.volley.Response;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单发票选择: no invoice, a common invoice or a VAT invoice for an order. The user's two saved
 * invoices (extra "invoiceBeans") go to the two invoice pages; the choice goes back to the order
 * as a "setInvoiceType_" event. "修改" (mToChange) opens the invoice management screen.
 */
public class InvoiceTypeSelectAct extends BaseAct {
    public static final int INVOICE_NO = 0;
    public static final int INVOICE_COMMON = 1;
    public static final int INVOICE_ADD_TAX = 2;

    /**
     * The invoice type chosen for an order (OrderDetail keeps one and passes it as "invoiceType").
     */
    public static class InvoiceType implements Serializable {
        public int type;

        public InvoiceType(int type) {
            this.type = type;
        }
    }

    public TextView mToChange;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View noInvoiceLayout;
    private List<InvoiceBean> invoiceBeans;
    private EventMessage addTaxEvent;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invoice_type_select);
        mToChange = findViewById(R.id.invoice_to_change);
        tabLayout = findViewById(R.id.invoice_type_tabs);
        viewPager = findViewById(R.id.invoice_type_pager);
        noInvoiceLayout = findViewById(R.id.invoice_no_layout);
        invoiceBeans = (List<InvoiceBean>) getIntent().getSerializableExtra("invoiceBeans");
        InvoiceType current = (InvoiceType) getIntent().getSerializableExtra("invoiceType");

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new InvoiceCommonFragPay() : new InvoiceAddTaxFragPay();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position + 1);
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
        tabLayout.addTab(tabLayout.newTab().setText("不开发票"));
        tabLayout.addTab(tabLayout.newTab().setText("普通发票"));
        tabLayout.addTab(tabLayout.newTab().setText("增值税发票"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showType(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        int type = current != null ? current.type : INVOICE_NO;
        TabLayout.Tab start = tabLayout.getTabAt(type);
        if (start != null) {
            start.select();
        }
        showType(type);

        mToChange.setOnClickListener(v -> IntentLauncher.openInvoice(this));
        findViewById(R.id.invoice_no_sure).setOnClickListener(v -> select(INVOICE_NO));
        // the invoice pages register for the invoices once the pager has made their views
        viewPager.post(this::postInvoices);
    }

    // tab 0 is no invoice, tabs 1 and 2 the two pager pages
    private void showType(int type) {
        if (type == INVOICE_NO) {
            noInvoiceLayout.setVisibility(View.VISIBLE);
            mToChange.setVisibility(View.GONE);
        } else {
            noInvoiceLayout.setVisibility(View.GONE);
            mToChange.setVisibility(View.VISIBLE);
            if (viewPager.getCurrentItem() != type - 1) {
                viewPager.setCurrentItem(type - 1);
            }
        }
    }

    /**
     * Back from the invoice management screen: the saved invoices may have changed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        apiClient.requestInvoiceList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    invoiceBeans = JSON.parseArray(ResponseUtils.getListData(response), InvoiceBean.class);
                    postInvoices();
                }
            }
        }, this);
    }

    private void postInvoices() {
        InvoiceBean common = findInvoice(INVOICE_COMMON, 0);
        InvoiceBean addTax = findInvoice(INVOICE_ADD_TAX, 1);
        // the VAT page takes it sticky; the common page reads the VAT invoice when it gets its own
        if (addTaxEvent != null) {
            EventBus.getDefault().removeStickyEvent(addTaxEvent);
        }
        addTaxEvent = new EventMessage("payAddTaxInvoiceBean", addTax);
        EventBus.getDefault().postSticky(addTaxEvent);
        EventBus.getDefault().post(new EventMessage("payCommonInvoiceBean", common));
    }

    // by invoiceType, else by the position the server lists it at
    private InvoiceBean findInvoice(int type, int index) {
        if (invoiceBeans == null) {
            return null;
        }
        for (InvoiceBean bean : invoiceBeans) {
            if (bean.invoiceType == type) {
                return bean;
            }
        }
        InvoiceBean atIndex = index < invoiceBeans.size() ? invoiceBeans.get(index) : null;
        // an invoice typed as the other kind is not taken by position: this page starts a new one
        if (atIndex != null && (atIndex.invoiceType == INVOICE_COMMON
                || atIndex.invoiceType == INVOICE_ADD_TAX)) {
            InvoiceBean none = new InvoiceBean();
            none.invoiceType = type;
            return none;
        }
        return atIndex;
    }

    public void selectInvoiceCommon(int invoiceId) {
        select(INVOICE_COMMON);
    }

    public void selectAddTaxInvoice(int invoiceId) {
        select(INVOICE_ADD_TAX);
    }

    // the order takes the user's saved invoice of this type
    private void select(int type) {
        EventBus.getDefault().post(new EventMessage("setInvoiceType_", new InvoiceType(type)));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (addTaxEvent != null) {
            EventBus.getDefault().removeStickyEvent(addTaxEvent);
        }
        super.onDestroy();
    }
}
