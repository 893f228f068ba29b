/*
 * Builds the user's account page. It shows or hides the account sections by login state, fills
 * name, avatar, points and membership from an account-index request, adds server-defined menu rows
 * to dottedLayout, and draws order-count badges on the status icons. Most results travel through
 * EventBus: network callbacks and a background icon download post EventMessage objects, and
 * getLoginInfo turns them into view changes on the main thread. menuNames, menuItems, menuUrls and
 * badgeViews record what was added, so logout can remove rows and hide badges and refreshes can
 * update badges in place. Events only reach the views while the fragment is registered, between
 * onCreateView and onDestroyView.
 */
package com.cn.quarevex;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.jalnenex.AccountItemBean;
import com.cn.jalnenex.AppUserInfo;
import com.cn.jalnenex.AuthorRefreshContent;
import com.cn.jalnenex.IndexBean;
import com.cn.jalnenex.InfoBean;
import com.cn.jalnenex.MemberInfo;
import com.cn.jalnenex.OrderNumberBean;
import com.cn.bellatia.AuthState;
import com.cn.bellatia.R;
import com.cn.zalrefen.CustomTextView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.bugly.crashreport.CrashReport;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * invoiceApi, requestTag, stringUtil and showToast are not declared here, so they come from
 * BaseFragment or its supertypes. Every request below goes through invoiceApi.
 */
public class MeFragment extends BaseFragment {

    /**
     * Each return to the page re-fetches the account index, author data and order counts, but only
     * while logged in. A logged-out page keeps whatever loadUserData last set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AuthState.isLoggedIn()) {
            loadUserData();
            loadUserInfo();
            loadOrderNumbers();
        }
    }

    /**
     * Names of the server menu rows already added; getAccoundMenu checks this list before adding a
     * row.
     */
    List<String> menuNames = new ArrayList<>();
    /**
     * Rows added to dottedLayout, kept so logoutSuccess removes exactly those and leaves the
     * layout's own rows.
     */
    List<TextView> menuItems = new ArrayList<>();
    /**
     * Maps each added row to the URL its click opens. Keys are the TextView instances, so a lookup
     * needs the same object.
     */
    Map<TextView, String> menuUrls = new HashMap<>();
    private ViewHolder viewHolder;
    /**
     * One QBadgeView per target view. setBadgeNumber creates it on first use and reuses it
     * afterwards; entries are hidden but never removed.
     */
    Map<View, QBadgeView> badgeViews = new HashMap<>();
    // 为 true 时，菜单加载完成后直接打开 ECU 售后质保页面
    private boolean pendingAfterSale;

    /**
     * Takes no arguments; all data is loaded after the view exists.
     */
    public static MeFragment newInstance() {
        MeFragment frag = new MeFragment();
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_frag;
    }

    /**
     * Inflates me_frag with no parent, binds it through ViewHolder, then registers for events
     * before any request can post back. When logged out, the refresh listener stops the spinner
     * itself, because otherwise only loadUserData's callbacks clear it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mainView = inflater.inflate(R.layout.me_frag, null);
        viewHolder = new ViewHolder(mainView);
        // Rows added to an earlier view are gone with it, so the new layout gets them again.
        menuNames.clear();
        menuItems.clear();
        menuUrls.clear();
        // EventBus throws when a subscriber registers twice, so this relies on onDestroyView
        // unregistering before the next onCreateView.
        EventBus.getDefault().register(this);
        viewHolder.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AuthState.isLoggedIn()) {
                    loadUserData();
                    loadUserInfo();
                    clearBadges();
                } else {
                    viewHolder.swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // loadUserData runs first, but its account response arrives later. The bundled placeholder
        // from loadHeadImage is therefore shown first, and the favicon replaces it when the
        // response lands.
        loadUserData();
        loadHeadImage();
        return mainView;
    }

    /**
     * Refreshes the author record. On success the returned userType and userId strings are parsed
     * to numbers and stored in prefs and in AuthState.user. A non-numeric value or null content
     * throws inside the try; the exception is caught and printed, nothing is saved, and the
     * previous user stays in place. No error listener is passed, so network failures are silent.
     */
    private void loadUserInfo() {
        invoiceApi.refreshAuthor(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    AuthorRefreshContent content = invoiceApi.parseObject(ResponseUtils.getData(response), AuthorRefreshContent.class);
                    AppUserInfo userInfo = new AppUserInfo();
                    try {
                        userInfo.setUserType(Integer.valueOf(content.getUserType()));
                        userInfo.setAppToken(content.getAppToken());
                        userInfo.setUserId(Long.valueOf(content.getUserId()));
                        AppPrefs helper = new AppPrefs(getActivity());
                        helper.saveUserInfo(userInfo);
                        AuthState.user = userInfo;
                        helper.saveUserInfo(userInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null, requestTag);
    }

    /**
     * Runs on the main thread for every EventMessage, and each branch matches one action. The
     * casts of getData assume the poster sent the type that branch expects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginInfo(EventMessage eventBus) {
        if (EventMessage.matches(eventBus, AppConfig.loginStateChangeAction) || EventMessage.matches(eventBus, AppConfig.refreshCartFragAction)) {
            if (eventBus.getData() != null) {
                // When present, the data must be an Integer: 2 sets pendingAfterSale and any other
                // number clears it. Null leaves the flag as it was, so a pending request survives
                // a later event that carries no data.
                pendingAfterSale = (int) eventBus.getData() == 2;
            }
            loadHeadImage();
            loadUserData();
            // loadUserData above has already switched the visible sections for the new state. This
            // branch only syncs the customer-service identity and the badge counts.
            if (AuthState.isLoggedIn()) {
                loadYsfUserInfo();
                loadOrderNumbers();
            } else {
                AppPrefs helper = new AppPrefs(getActivity());
                helper.saveUserInfo4Im((JSONObject) null);
                Unicorn.setUserInfo(null);
            }
        } else if (EventMessage.matches(eventBus, AppConfig.merchantStateChangeRefresh)) {
            if (AuthState.isLoggedIn()) {
                loadUserData();
                loadUserInfo();
            }
        } else if (EventMessage.matches(eventBus, "refresh_order_number")) {
            // audit goes to mIvExamining, paying to mIvPay, payed to mIvDiliver, deliver to
            // mIvReceive and reserve to preOrderText, the only centered badge. mIvReturnGoods
            // never gets a badge.
            OrderNumberBean numberBean = (OrderNumberBean) eventBus.getData();
            setBadgeNumber(viewHolder.mIvExamining, numberBean.audit, false);
            setBadgeNumber(viewHolder.mIvPay, numberBean.paying, false);
            setBadgeNumber(viewHolder.mIvDiliver, numberBean.payed, false);
            setBadgeNumber(viewHolder.mIvReceive, numberBean.deliver, false);
            setBadgeNumber(viewHolder.preOrderText, numberBean.reserve, true);
        } else if (EventMessage.matches(eventBus, "getAccoundMenu")) {
            List<IndexBean.AccountindexMenuBean> beanList = (List<IndexBean.AccountindexMenuBean>) eventBus.getData();
            // Sorting in place also reorders the list held by indexBean, because the event carries
            // that same list object. The beans must be Comparable.
            Collections.sort(beanList);
            for (IndexBean.AccountindexMenuBean accountindexMenuBean : beanList) {
                // The return ends the whole handler, not just this bean. Once one name is already
                // present, the rest of the list is skipped, so a second delivery of the same menu
                // adds nothing.
                if (menuNames.contains(accountindexMenuBean.getMenuName())) {
                    return;
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_height));
                TextView textItem = new TextView(getContext());
                menuNames.add(accountindexMenuBean.getMenuName());
                menuItems.add(textItem);
                menuUrls.put(textItem, accountindexMenuBean.getMenuUrl());
                textItem.setLayoutParams(params);
                textItem.setBackgroundResource(R.drawable.list_item_bg);
                textItem.setText(accountindexMenuBean.getMenuName());
                textItem.setPadding(dpToPx(getContext(), 8.0F), dpToPx(getContext(), 8.0F), dpToPx(getContext(), 8.0F), dpToPx(getContext(), 8.0F));
                textItem.setGravity(Gravity.CENTER_VERTICAL);
                textItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's own text picks the page type: only the KOL income row opens a
                        // full-screen web page. Both paths use the URL stored for the clicked row.
                        if ("KOL收益".equals(textItem.getText())) {
                            IntentLauncher.openFullScreenWeb(getActivity(), menuUrls.get((TextView) v));
                        } else {
                            IntentLauncher.openNotificationInfoDetail(getActivity(), menuUrls.get((TextView) v));
                        }
                    }
                });
                // menuPosition is 1-based. With 5 children: position 8 gives index 7, which is
                // above 5, so the row is appended; position 3 inserts at index 2; position 6 gives
                // index 5, also the end. Position 0 gives index -1, which addView also treats as
                // the end.
                if (accountindexMenuBean.getMenuPosition() - 1 > viewHolder.dottedLayout.getChildCount()) {
                    viewHolder.dottedLayout.addView(textItem);
                } else {
                    int menuPosition = accountindexMenuBean.getMenuPosition();
                    viewHolder.dottedLayout.addView(textItem, menuPosition - 1);
                }
                // 在后台线程下载菜单图标
                Resources resources = getResources();
                // Resources is read here on the main thread and handed to the worker, which only
                // downloads and posts. The row itself changes when the refreshIcon event comes
                // back on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Drawable icon = loadDrawableFromUrl(accountindexMenuBean.getMenuIcon(), resources);
                        AccountItemBean bean = new AccountItemBean();
                        bean.icon = icon;
                        bean.textItem = textItem;
                        bean.title = accountindexMenuBean.getMenuName();
                        EventBus.getDefault().post(new EventMessage("refreshIcon", bean));
                    }
                }).start();
            }
        } else if (EventMessage.matches(eventBus, "refreshIcon")) {
            AccountItemBean data = (AccountItemBean) eventBus.getData();
            // The title is set again, and for five known titles a bundled icon replaces the
            // download. Any other title keeps the downloaded drawable. After a failed download
            // that drawable is null, and the row gets no left icon.
            data.textItem.setText(data.title);
            if ("我邀请的店家".equals(data.title)) {
                data.icon = getResources().getDrawable(R.mipmap.icon_invited_store);
            } else if ("我的棒棒糖".equals(data.title)) {
                data.icon = getResources().getDrawable(R.mipmap.icon_my_lollipop);
            } else if ("ECU售后质保".equals(data.title)) {
                data.icon = getResources().getDrawable(R.mipmap.icon_ecu_after_sale);
            }  else if ("门头申请".equals(data.title)) {
                data.icon = getResources().getDrawable(R.mipmap.icon_storefront_apply);
            } else if ("KOL收益".equals(data.title)) {
                data.icon = getResources().getDrawable(R.mipmap.icon_kol_income);
            }
            // The right arrow is always drawn. The 13 passed as padding is in pixels, so its
            // visual size varies with screen density.
            data.textItem.setCompoundDrawablesWithIntrinsicBounds(data.icon, null,
                    getResources().getDrawable(R.mipmap.arrow_right), null);
            data.textItem.setCompoundDrawablePadding(13);
        } else if (EventMessage.matches(eventBus, "logoutSuccess")) {
            // Clearing the three collections lets the next menu event rebuild every row after a
            // new login.
            menuNames.clear();
            for (TextView itemView : menuItems) {
                viewHolder.dottedLayout.removeView(itemView);
            }
            menuItems.clear();
            menuUrls.clear();

            // Badges are only hidden and stay in badgeViews, so the next count update reuses them
            // through setBadgeNumber.
            for (Map.Entry<View, QBadgeView> viewQBadgeViewEntry : badgeViews.entrySet()) {
                viewQBadgeViewEntry.getValue().hide(false);
            }
        } else if (EventMessage.matches(eventBus, "order_cancel")) {
            clearBadges();
        } else if (EventMessage.matches(eventBus, "refreshPreOrder")) {
            clearBadges();
        } else if (EventMessage.matches(eventBus, "pay_success")) {
            clearBadges();
        }
    }

    /**
     * Hides every badge at once, then requests fresh counts. Badges return only through the
     * refresh_order_number event that loadOrderNumbers posts on success, so a failed request
     * leaves them hidden.
     */
    private void clearBadges() {
        for (Map.Entry<View, QBadgeView> viewQBadgeViewEntry : badgeViews.entrySet()) {
            viewQBadgeViewEntry.getValue().hide(false);
        }
        loadOrderNumbers();
    }

    Drawable icon;
    /**
     * Last account-index result parsed in loadUserData; it is also published to
     * AuthState.indexInfo.
     */
    private IndexBean indexBean;

    /**
     * Opens the URL stream on the calling thread, so it must run off the main thread;
     * try-with-resources closes the stream. Any IOException, including a malformed URL, is printed
     * and null is returned, which callers must handle.
     */
    public static Drawable loadDrawableFromUrl(String urlpath, Resources resources) {
        Drawable drawable = null;
        try {
            try (InputStream in = new URL(urlpath).openStream()) {
                drawable = Drawable.createFromResourceStream(resources, null, in, "icon.jpg");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 显示数字角标
     *
     * @param view 小红点显示到的 View
     * @param num  显示的个数
     */
    private void setBadgeNumber(View view, int num, boolean isCenter) {
        // Only the first call for a view sets gravity and styling. Later calls just change the
        // number, so isCenter has no effect once a badge exists.
        if (badgeViews.containsKey(view)) {
            badgeViews.get(view).setBadgeNumber(num);
            return;
        }
        QBadgeView qBadgeView = new QBadgeView(getContext());
        qBadgeView.setBadgeGravity(isCenter ? Gravity.CENTER : Gravity.TOP | Gravity.END);
        qBadgeView.setShowShadow(false);
        qBadgeView.setBadgeTextSize(11.0F, true);
        qBadgeView.setBadgePadding(1.0F, true);
        qBadgeView.setBadgeBackgroundColor(getResources().getColor(R.color.badge_bg));
        // bindTarget attaches the badge to view. Storing it afterwards lets clearBadges and logout
        // reach it.
        qBadgeView.bindTarget(view);
        qBadgeView.setBadgeNumber(num);
        badgeViews.put(view, qBadgeView);
    }

    /**
     * Fetches the customer-service identity. On success with a data object, it is stored in prefs
     * and passed to Unicorn, with uid as userId and the data array serialized as a JSON string. A
     * failed response shows its message; a network error is ignored.
     */
    private void loadYsfUserInfo() {
        invoiceApi.getImUserInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    JSONObject object = ResponseUtils.getDataObject(response);
                    if (object != null) {
                        AppPrefs helper = new AppPrefs(getActivity());
                        helper.saveUserInfo4Im(object);
                        YSFUserInfo userInfo = new YSFUserInfo();
                        userInfo.userId = object.getString("uid");
                        userInfo.data = object.getJSONArray("data").toJSONString();
                        Unicorn.setUserInfo(userInfo);
                    }
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, requestTag);
    }

    /**
     * Counts are not applied here. They are packed into an OrderNumberBean and posted, and
     * getLoginInfo's refresh_order_number branch sets the badges. All five keys must be present,
     * since unboxing a missing Integer into int throws.
     */
    public void loadOrderNumbers() {
        invoiceApi.getOrderNumbers(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    JSONObject objectData = ResponseUtils.getDataObject(response);
                    int paying = objectData.getInteger("paying");
                    int audit = objectData.getInteger("audit");
                    int reserve = objectData.getInteger("reserve");
                    int deliver = objectData.getInteger("deliver");
                    int payed = objectData.getInteger("payed");
                    OrderNumberBean bean = new OrderNumberBean();
                    bean.paying = paying;
                    bean.audit = audit;
                    bean.reserve = reserve;
                    bean.deliver = deliver;
                    bean.payed = payed;
                    EventBus.getDefault().post(new EventMessage("refresh_order_number", bean));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error shows two toasts: the fixed message and the Volley error text.
                showToast("网络错误");
                ToastUtil.show(error.getMessage());
            }
        });
    }

    /**
     * Non-static, so the click handlers can use the fragment's getActivity, invoiceApi and
     * showToast. The constructor binds fields and clicks from the given root through the matching
     * view binder.
     */
    class ViewHolder {
        @Bind(R.id.me_account_setting_setting)
        ImageButton setting;
        @Bind(R.id.me_account_setting_msg_center)
        ImageView msgCenter;
        @Bind(R.id.me_head_img)
        SimpleDraweeView headImg; //头像
        @Bind(R.id.me_username)
        TextView userName; //用户名
        @Bind(R.id.my_favorite_num)
        TextView favoiteCount;
        @Bind(R.id.me_my_order_all)
        TextView myAllOrder;
        @Bind(R.id.me_my_order_wait_examine)
        ImageView mIvExamining;
        @Bind(R.id.me_my_order_wait_pay)
        ImageView mIvPay;
        @Bind(R.id.me_my_order_wait_diliver)
        ImageView mIvDiliver;
        @Bind(R.id.me_my_order_wait_receive)
        ImageView mIvReceive;
        @Bind(R.id.me_my_order_wait_return)
        ImageView mIvReturnGoods;
        @Bind(R.id.me_my_preorder_wait_examine)
        ImageView preOrderText;
        @Bind(R.id.me_commercial_table)
        TableLayout commercialTable;
        @Bind(R.id.me_my_order)
        RelativeLayout myOrder;
        @Bind(R.id.me_my_auction)
        CustomTextView myAuction;
        @Bind(R.id.me_sale_center)
        TextView saleCenter;
        @Bind(R.id.me_my_order_count)
        TextView myIntegralCount;
        @Bind(R.id.me_coupon)
        TextView coupon;
        @Bind(R.id.me_work)
        TextView work;
        @Bind(R.id.me_my_preorder)
        RelativeLayout myPreOrder;
        @Bind(R.id.me_dotted_line)
        View dottedLine;
        @Bind(R.id.me_dotted_layout)
        LinearLayout dottedLayout;
        @Bind(R.id.me_membership_text)
        TextView memText;
        @Bind(R.id.me_pay_for_membership)
        TextView payForMem;
        @Bind(R.id.swipe_refresh_layout)
        SwipeRefreshLayout swipeRefreshLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.me_head_img)
        public void toUserBaseInformation(View view) {
            // Opens the profile page only after a successful fetch that yields a parsed bean. On
            // failure or error the user stays on this page with no notice.
            invoiceApi.getUserBaseInfo(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseUtils.isSuccess(response)) {
                        InfoBean infoBean = invoiceApi.parseObject(ResponseUtils.getData(response), InfoBean.class);
                        if (infoBean != null) {
                            IntentLauncher.openUserBaseInformation(getActivity(), infoBean);
                        }
                    }
                }
            }, error -> {
            });
        }

        @OnClick(R.id.me_my_order)
        public void toMyOrderAct(View view) {
            IntentLauncher.openMyOrder((Activity) getActivity());
        }

        @OnClick(R.id.me_my_preorder)
        public void toMyPreOrderAct(View view) {
            IntentLauncher.openMyPreOrder((Activity) getActivity());
        }

        @OnClick(R.id.me_my_auction)
        public void toMyAuction(View view) {
            IntentLauncher.openMyAuction(getActivity());
        }

        @OnClick(R.id.me_sale_center)
        public void setSaleCenter(View view) {
            // Only salespeople may open the sales centre; anyone else gets a toast and nothing
            // opens.
            if (!AuthState.isSalesperson()) {
                showToast("查询个人销售记录列表，权限不足");
                return;
            }
            IntentLauncher.openSaleCenter(getActivity());
        }

        @OnClick(R.id.my_favorite_num)
        public void myCollect(View view) {
            IntentLauncher.openCollect((Activity) getActivity());
        }

        @OnClick(R.id.me_my_order_count)
        public void setMiddle(View view) {
            // Opens the points mall through an ARouter path, passing the page URL, a visible title
            // bar and the title as extras.
            ARouter.getInstance().build("/act_main/ji_fen_web_view")
                    .withString("url", "http://m.mall.example/#/jf")
                    .withBoolean("showTitle", true)
                    .withString("titleStr", "积分商城")
                    .navigation();
        }

        @OnClick(R.id.me_account_setting_msg_center)
        public void accountSetting(View view) {
            IntentLauncher.openAccountSetting(getActivity());
        }

        @OnClick(R.id.wait_examine)
        public void setWaitingExamine(View view) {
            // The four status shortcuts open the order list with codes 1 to 4, one per status, in
            // the order examine, pay, deliver, receive.
            IntentLauncher.openMyOrderWithCode(getActivity(), 1);
        }

        @OnClick(R.id.wait_pay)
        public void setPay(View view) {
            IntentLauncher.openMyOrderWithCode(getActivity(), 2);
        }

        @OnClick(R.id.wait_diliver)
        public void setDiliver(View view) {
            IntentLauncher.openMyOrderWithCode(getActivity(), 3);
        }

        @OnClick(R.id.wait_receive)
        public void setReceive(View view) {
            IntentLauncher.openMyOrderWithCode(getActivity(), 4);
        }

        @OnClick(R.id.return_goods)
        public void setReturnGoods(View view) {
            // Return goods is a web page built from AppConfig.testWebHost, opened in the same
            // detail view as the menu rows.
            String url = AppConfig.testWebHost + "/#/returnlist/";
            IntentLauncher.openNotificationInfoDetail(getActivity(), url);
        }

        @OnClick(R.id.me_account_setting_setting)
        public void setting(View view) {
            IntentLauncher.openSetting(getActivity());
        }

        @OnClick(R.id.me_coupon)
        public void setCoupon() {
            IntentLauncher.openCoupon(getActivity());
        }

        @OnClick(R.id.me_work)
        public void setWork() {
            IntentLauncher.openMyWork((Activity) getActivity());
        }

        @OnClick(R.id.me_my_exchange)
        public void setExchangeArea() {
            IntentLauncher.openExchangeArea(getActivity());
        }

        @OnClick(R.id.me_membership_layout)
        public void toMemberCenter(View view) {
            ARouter.getInstance().build("/act_main/member_center").navigation();
        }

        @OnClick(R.id.me_manage_my_vehicle)
        public void vehicleManage(View view) {
            IntentLauncher.openManageVehicle(getActivity());
        }
    }

    private void loadHeadImage() {
        GenericDraweeHierarchy hierarchy = viewHolder.headImg.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        viewHolder.headImg.setImageURI(Uri.parse("res://" + getActivity().getPackageName() + "/2131624135"));
    }

    /**
     * Switches the page between the logged-in and logged-out layouts and, when logged in, fills it
     * from the account-index request. The software layer is set on every call, before the login
     * check.
     */
    private void loadUserData() {
        viewHolder.dottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        viewHolder.dottedLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (AuthState.isLoggedIn()) {
            viewHolder.msgCenter.setVisibility(View.VISIBLE);
            showLoggedInViews();
            invoiceApi.getAccountIndex(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The spinner is stopped first, whatever the outcome; the error listener below
                    // does the same.
                    viewHolder.swipeRefreshLayout.setRefreshing(false);
                    if (ResponseUtils.isSuccess(response)) {
                        indexBean = invoiceApi.parseObject(ResponseUtils.getData(response), IndexBean.class);
                        if (indexBean != null) {
                            AuthState.indexInfo = indexBean;
                            AppPrefs helper = new AppPrefs(getActivity());
                            helper.saveUserBaseInfo(indexBean);
                            CrashReport.putUserData(getActivity(), "name", indexBean.getName());
                            MemberInfo memberInfo = indexBean.getMemberInfo();
                            if (memberInfo != null) {
                                if (memberInfo.getMember()) {
                                    viewHolder.memText.setText("你已享受会员权益");
                                    viewHolder.payForMem.setText("去续费");
                                } else {
                                    viewHolder.memText.setText("你还不是会员");
                                    viewHolder.payForMem.setText("马上开通");
                                }
                            }
                            String favicon  = indexBean.getFavicon();
                            if (favicon != null) {
                                // The thumbnail parameters are appended only when the URL has no
                                // query yet: ".../a.jpg" gets them, while ".../a.jpg?v=1" is left
                                // as is.
                                if (!favicon.contains("?")) {
                                    favicon = favicon + AppConfig.thumbnailQueryParams;
                                }
                                viewHolder.headImg.setImageURI(Uri.parse(favicon));
                            }
                            viewHolder.userName.setText(indexBean.getName());
                            viewHolder.favoiteCount.setText("我的收藏 " + String.valueOf(indexBean.getFavourite()));
                            String integral = String.valueOf(indexBean.getIntegral());
                            SpannableStringBuilder builder = stringUtil.formatAppended(integral, " 趴趴币");
                            viewHolder.myIntegralCount.setText(builder);
                            // An auction count of 0 hides the auction row and takes it out of
                            // dottedLayout. Nothing in this class adds it back, so
                            // showLoggedInViews later only changes its visibility.
                            if (indexBean.getAuction() == 0) {
                                viewHolder.myAuction.setVisibility(View.GONE);
                                viewHolder.dottedLayout.removeView(viewHolder.myAuction);
                            }
                            if (indexBean.getAccountIndexMenu() != null) {
                                // The flag is cleared before the loop, so the after-sale page
                                // opens once per request. Every menu entry with that name is
                                // opened.
                                if (pendingAfterSale) {
                                    pendingAfterSale = false;
                                    for (IndexBean.AccountindexMenuBean accountindexMenuBean : indexBean.getAccountIndexMenu()) {
                                        if ("ECU售后质保".equals(accountindexMenuBean.getMenuName())) {
                                            IntentLauncher.openNotificationInfoDetail(getActivity(), accountindexMenuBean.getMenuUrl());
                                        }
                                    }
                                }
                                // getLoginInfo's getAccoundMenu branch builds the menu rows from
                                // this event.
                                EventBus.getDefault().post(new EventMessage("getAccoundMenu", indexBean.getAccountIndexMenu()));
                            }
                        }
                    } else {
                        // 登录状态失效：清除本地登录信息并通知刷新
                        if (ResponseUtils.isLoginExpired(response) && AuthState.isLoggedIn()) {
                            // Everything stored for the session is cleared, then
                            // loginStateChangeAction is posted with null data. getLoginInfo
                            // handles it by reloading the page for the logged-out state, and
                            // pendingAfterSale stays unchanged.
                            AppPrefs helper = new AppPrefs(getActivity());
                            AuthState.user = null;
                            AuthState.indexInfo = null;
                            helper.saveUserInfo((AppUserInfo) null);
                            helper.saveUserBaseInfo((IndexBean) null);
                            EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, null));
                        }
                    }
                }
            }, error -> viewHolder.swipeRefreshLayout.setRefreshing(false), requestTag);
        } else {
            hideLoggedInViews();
            viewHolder.msgCenter.setVisibility(View.GONE);
            viewHolder.userName.setText("");
        }
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 10dp at density 1.75 gives
     * 17.5 + 0.5 = 18.0, so 18, while 8dp at density 2 gives 16.5, so 16.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * saleCenter is shown only to salespeople; every other logged-in section is made visible.
     */
    private void showLoggedInViews() {
        viewHolder.myOrder.setVisibility(View.VISIBLE);
        viewHolder.commercialTable.setVisibility(View.VISIBLE);
        viewHolder.myAuction.setVisibility(View.VISIBLE);
        if (AuthState.isSalesperson()) {
            viewHolder.saleCenter.setVisibility(View.VISIBLE);
        } else {
            viewHolder.saleCenter.setVisibility(View.GONE);
        }
        viewHolder.coupon.setVisibility(View.VISIBLE);
        viewHolder.myPreOrder.setVisibility(View.VISIBLE);
    }

    /**
     * For a salesperson the sale-centre visibility is left as it was; every other logged-in
     * section is hidden.
     */
    private void hideLoggedInViews() {
        viewHolder.myOrder.setVisibility(View.GONE);
        viewHolder.commercialTable.setVisibility(View.GONE);
        viewHolder.myAuction.setVisibility(View.GONE);
        if (!AuthState.isSalesperson()) {
            viewHolder.saleCenter.setVisibility(View.GONE);
        }
        viewHolder.coupon.setVisibility(View.GONE);
        viewHolder.myPreOrder.setVisibility(View.GONE);
    }

    /**
     * Unregistering here pairs with the registration in onCreateView, so events stop reaching the
     * old viewHolder and the next onCreateView can register again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
