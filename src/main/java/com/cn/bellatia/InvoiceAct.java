/*
 * Shows two invoice forms in a non-swipeable pager, with the common invoice on page 0 and the
 * added-tax invoice on page 1, seeded from two InvoiceBeans passed in the intent. One shared
 * change button tracks the selected page. Page switches cancel any edit on the other page and set
 * the button and form state from the current bean, while clicks first unlock the visible form and
 * then post a submit event over EventBus. A saveInvoiceSuccess event reloads both beans from the
 * server and rebroadcasts them. An upload token is fetched at creation for fragments to read, and
 * back navigation warns while a bean's status is 0.
 */
package com.cn.bellatia;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.InvoicePagerAdapter;
import com.cn.jalnenex.InvoiceBean;
import com.cn.quarevex.InvoiceAddTaxFrag;
import com.cn.quarevex.InvoiceCommonFrag;
import com.cn.quaroro.ApiClient;
import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

import app.event.EventMessage;
import app.common.ResponseUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发票界面
 */
public class InvoiceAct extends BaseAct {
    /**
     * Filled by the generated binder during ButterKnife.bind, which assigns the field directly, so
     * it can't be private.
     */
    @Bind(R.id.change)
    public TextView mChange;
    @Bind(R.id.mtab_container)
    public AdvancedPagerSlidingTabStrip mTabContainer;
    @Bind(R.id.mviewpager)
    public CustomViewPager mViewPager;

    /**
     * Built in initViews; the casts below assume page 0 holds an InvoiceCommonFrag and page 1 an
     * InvoiceAddTaxFrag.
     */
    private InvoicePagerAdapter adapter;
    public int mScreenHeight;
    public int mScreenWidth;

    /**
     * Bean at index 0 of the intent list, later replaced by refreshData; its invoiceVerifiedStatus
     * drives page 0, the click check and the back prompt.
     */
    public InvoiceBean mCommomInvoiceBean;
    /**
     * Bean at index 1; its taxpayer id decides page 1's form state, and its status the click and
     * back checks.
     */
    public InvoiceBean mAddTaxInvoiceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, and bind must run before initViews, which
        // dereferences the bound views.
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        initViews();
        requestQiNiuToken();
    }

    protected void initViews() {

        // Precondition: the extra is a list of at least two beans; a missing extra or a shorter
        // list throws here.
        List<InvoiceBean> mInvoiceBeans = (List<InvoiceBean>) getIntent().getSerializableExtra("invoiceBeans");
        mCommomInvoiceBean = mInvoiceBeans.get(0);
        mAddTaxInvoiceBean = mInvoiceBeans.get(1);
        Display display = getWindowManager().getDefaultDisplay();
        mScreenHeight=display.getHeight();
        mScreenWidth=display.getWidth();

        adapter = new InvoicePagerAdapter(getSupportFragmentManager(), true);
        // The limit equals the page count, so every page is kept alive; the listener below reaches
        // into the page that is not shown.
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
                // Entering page 0: an add-tax edit left open is cancelled by posting
                // refreshCommonInvoice and restoring the button text to 修改 before the common form
                // is set up.
                if (position == 0){
                    InvoiceAddTaxFrag fragment = (InvoiceAddTaxFrag) adapter.getItem(1);
                    if(fragment.isEditable){//恢复编辑前的状态  发送事件恢复数据
                        EventBus.getDefault().post(new EventMessage("refreshCommonInvoice",null));
                        mChange.setText("修改");
                        fragment.isEditable = false;
                    }
                    Fragment currentFragment = adapter.getPrimaryFragment();
                    InvoiceCommonFrag primaryItem = (InvoiceCommonFrag) currentFragment;
                    // Status 0 or 1 leaves the form editable with mSureBtn shown and hides the
                    // change button; any other value, e.g. 2, locks the fields and shows the
                    // button as 修改.
                    int invoiceVerifiedStatus = mCommomInvoiceBean.invoiceVerifiedStatus;//发票审核状态
                    if(invoiceVerifiedStatus == 0 || invoiceVerifiedStatus == 1){
                        primaryItem.setFieldsEnabled(true);
                        primaryItem.mSureBtn.setVisibility(View.VISIBLE);
                        mChange.setVisibility(View.GONE);
                    }else{
                        primaryItem.setFieldsEnabled(false);
                        primaryItem.mSureBtn.setVisibility(View.GONE);
                        mChange.setVisibility(View.VISIBLE);
                        mChange.setText("修改");
                    }
                    return;
                }
                // Entering page 1 mirrors page 0 with the roles swapped; the event posted here is
                // refreshAddTaxInvoice.
                if (position == 1){
                    InvoiceCommonFrag fragment = (InvoiceCommonFrag) adapter.getItem(0);
                    if(fragment.isEditable){ //恢复编辑前的状态  发送事件恢复数据
                        EventBus.getDefault().post(new EventMessage("refreshAddTaxInvoice",null));
                        mChange.setText("修改");
                        fragment.isEditable = false;
                    }
                    Fragment currentFragment = adapter.getPrimaryFragment();
                    InvoiceAddTaxFrag primaryItem = (InvoiceAddTaxFrag) currentFragment;
                    // StringUtils.isEmpty is true for null or an empty string, so an unset id
                    // gives an open form with its submit button, and a filled one a locked form
                    // behind 修改.
                    String invoiceTaxpayerIdcode = mAddTaxInvoiceBean.invoiceTaxpayerIdcode;//获取纳税人识别号判断是否已填写发票
                    if(StringUtils.isEmpty(invoiceTaxpayerIdcode)){
                        primaryItem.setFieldsEnabled(true);
                        primaryItem.mSubmit.setVisibility(View.VISIBLE);
                        mChange.setVisibility(View.GONE);
                    }else{
                        primaryItem.setFieldsEnabled(false);
                        primaryItem.mSubmit.setVisibility(View.GONE);
                        mChange.setVisibility(View.VISIBLE);
                        mChange.setText("修改");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Two-step toggle on the visible form: the first click unlocks it and relabels the button
        // 提交, the next posts that form's submit event; status 1 stops both with a toast.
        mChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取当前的位置
                if(adapter.getPrimaryFragment() instanceof InvoiceCommonFrag){
                    // Reads the activity's bean rather than the fragment, so the check follows the
                    // intent data or the last refreshData result.
                    if(mCommomInvoiceBean.invoiceVerifiedStatus == 1){
                        showToast("当前发票正在审核中,无法修改");
                        return;
                    }
                    InvoiceCommonFrag fragment = (InvoiceCommonFrag) adapter.getPrimaryFragment();
                    if(!fragment.isEditable){
                        fragment.setFieldsEnabled(true); //设置字段可以编辑
                        fragment.isEditable = true;
                        mChange.setText("提交");
                    }else{//发送提交事件
                        EventBus.getDefault().post(new EventMessage("submitCommonInvoice",null));
                    }
                    return;
                }
                // Same flow for the added-tax form, checked against mAddTaxInvoiceBean.
                if(adapter.getPrimaryFragment() instanceof InvoiceAddTaxFrag){
                    //判断当前输入框是否为可以编辑的
                    if(mAddTaxInvoiceBean.invoiceVerifiedStatus == 1){
                        showToast("当前发票正在审核中,无法修改");
                        return;
                    }
                    InvoiceAddTaxFrag fragment = (InvoiceAddTaxFrag) adapter.getPrimaryFragment();
                    if(!fragment.isEditable){//如果为false则表明是不可编辑的
                        fragment.setFieldsEnabled(true);
                        fragment.isEditable = true;
                        mChange.setText("提交");
                    }else{//发送提交事件
                        EventBus.getDefault().post(new EventMessage("submitAddTaxInvoice",null));
                    }
                }
            }
        });

    }


    /**
     * 发票未保存时提示是否退出
     */
    @Override
    public void OnBack(View view) {
        // The common bean is checked first; if its status is 0 only its prompt is shown, and the
        // return keeps a second dialog from stacking.
        if(mCommomInvoiceBean.invoiceVerifiedStatus == 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("普通发票未保存,是否要退出?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button closes the activity; the negative one only dismisses the
                    // dialog, keeping the screen open.
                    InvoiceAct.this.finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
            return;
        }
        // Reached only when the common status is not 0.
        if(mAddTaxInvoiceBean.invoiceVerifiedStatus == 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("增值税发票未保存,是否要退出?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InvoiceAct.this.finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
            return;
        }
        // Neither bean has status 0, e.g. both are 2, so the default back handling runs.
        super.OnBack(view);
    }
    /**
     * 保存发票成功后刷新发票数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void refreshData(EventMessage event) {
        // Runs on the main thread per the subscription; events other than saveInvoiceSuccess are
        // ignored.
        if (EventMessage.matches(event, "saveInvoiceSuccess")) {
            //调用获取发票状态接口
            apiClient.getInvoiceList(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The data is parsed as an array of InvoiceBean; like the intent list it must
                    // hold at least two entries, in the same order.
                    String arrayData = ResponseUtils.getData(response);
                    List<InvoiceBean> invoiceBeanList = JSON.parseArray(arrayData,InvoiceBean.class);
                    mCommomInvoiceBean = invoiceBeanList.get(0);
                    mAddTaxInvoiceBean = invoiceBeanList.get(1);
                    // Rebroadcasts the whole list so other subscribers can refresh with the new
                    // beans.
                    EventBus.getDefault().post(new EventMessage("invoiceBeanList",invoiceBeanList)); //刷新页面数据
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure both beans keep their previous values.
                    showToast("发票信息刷新失败,请稍后重试");
                }
            });
        }
    }

    /**
     * 获取请求七牛服务器的token
     */
    private String qiNiuToken;

    /**
     * Null until requestQiNiuToken succeeds; callers must handle that.
     */
    public String getQiNiuToken() {
        return qiNiuToken;
    }

    private void requestQiNiuToken() {

        ApiClient apiHandler = ApiClient.getInstance(this);
        apiHandler.getUploadToken(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only a non-null uptoken is stored; on error the stack trace is printed and the
                // token stays as it was.
                if (response != null && response.getString("uptoken") != null) {
                    qiNiuToken = response.getString("uptoken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        }, REQUEST_TAG);

    }
}
