/*
 * Shows coupons on a tabbed pager and fetches the coupon list once, handing the results to the
 * pages through EventBus events rather than direct calls. setupViewPager installs the adapter,
 * links the tab strip to the pager and posts loadData to run after the pager has made its pages.
 * loadData posts one event for available coupons and one for invalid coupons. It picks the
 * first-load or refresh event codes by isRefreshList. On a network error it posts the matching
 * error codes with no data.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.CouponPagerAdapter;
import com.cn.jalnenex.CouponBean;
import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;
import app.common.AppConfig;
import app.common.ResponseUtils;
import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class CouponAct extends BaseAct{
    @Bind(R.id.back) ImageButton back;
    @Bind(R.id.tab_container) AdvancedPagerSlidingTabStrip tabContainer;
    @Bind(R.id.view_pager) CustomViewPager viewPager;
    /**
     * When true, loadData reports through the refresh event codes instead of the first-load ones;
     * nothing in this class sets it to true.
     */
    public boolean isRefreshList = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtils.setColor(this, R.color.white);
        //设置状态栏风格
        StatusBarUtils.applyStyle(this);
        setupViewPager();
    }

    private void setupViewPager() {
        CouponPagerAdapter couponViewpagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(couponViewpagerAdapter);
        // Retains up to two pages on each side of the current one, instead of the pager's default
        // of one.
        viewPager.setOffscreenPageLimit(2);
        tabContainer.setViewPager(viewPager);
        //加载优惠券数据 (once the pager has made its pages, which subscribe to the first-load events)
        viewPager.post(this::loadData);
    }
    public void loadData() {
        netManager.getCouponList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Starting from an empty CouponBean means a failed response still posts both
                // events, carrying whatever getAvailable and getInvalids return on an empty bean.
                CouponBean list = new CouponBean();
                if (ResponseUtils.isSuccess(jsonObject)) {
                     // Only a successful response replaces the empty bean with the parsed data.
                     list = netManager.parseObject(ResponseUtils.getData(jsonObject), CouponBean.class);
                } else {
                    ToastUtil.show(ResponseUtils.getMessage(jsonObject));
                }
                if(isRefreshList){
                    EventBus.getDefault().post(new EventMessage(AppConfig.couponRefreshAvailable,list.getAvailable()));
                    EventBus.getDefault().post(new EventMessage(AppConfig.couponRefreshInvalid,list.getInvalids()));
                }else {
                    EventBus.getDefault().post(new EventMessage(AppConfig.couponFirstLoadAvailable,list.getAvailable()));
                    EventBus.getDefault().post(new EventMessage(AppConfig.couponFirstLoadInvalid,list.getInvalids()));
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(volleyError.getMessage());
                // Error events carry null data, so receivers can tell them apart from results only
                // by event code.
                if(isRefreshList){
                    EventBus.getDefault().post(new EventMessage(AppConfig.couponRefreshAvailableError,null));
                    EventBus.getDefault().post(new EventMessage(AppConfig.couponRefreshInvalidError,null));
                }else {
                    EventBus.getDefault().post(new EventMessage(AppConfig.couponFirstLoadAvailableError,null));
                    EventBus.getDefault().post(new EventMessage(AppConfig.couponFirstLoadInvalidError,null));
                }
            }
        });
    }
    @OnClick(R.id.back) public void setBack(){
        onBackPressed();
    }
}
