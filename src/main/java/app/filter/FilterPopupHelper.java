/*
 * Builds and wires the search screen's drop-down popups: a two-option sort popup, per-tab property
 * popups with a two-column multi-select grid, and a vehicle popup whose list comes from a network
 * request. User choices become strings passed to searchParamStore's addDynamicParam and
 * removeDynamicParam, the activity's tab title views are restyled, and EventBus messages such as
 * "search" and "refreshToggleTitle" announce the change. The activity is held weakly and read
 * through activityRef.get() at each use. The vehicle adapter is cached across bindings, while
 * property adapters are kept per tab index so a rebuilt tab's old adapter can be unregistered from
 * EventBus.
 */
package app.filter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.CarSeriesBean;
import com.cn.jalnenex.ChildFilterFragBean;
import com.cn.jalnenex.ManageVehicleBean;
import com.cn.jalnenex.SearchHotKeyBean;
import com.cn.quaroro.ApiClient;
import com.cn.bellatia.MyApplication;
import com.cn.bellatia.SearchAct_NewVer;
import com.cn.bellatia.AuthState;
import com.cn.bellatia.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.IntentLauncher;
import app.common.NewSearchBridge;
import app.common.ResponseUtils;
import app.event.AppLog;
import app.event.EventMessage;
import app.event.ListUtils;
import app.util.DensityUtils;
import app.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 过滤条件弹窗管理器
 */
public class FilterPopupHelper {

    /**
     * Held weakly; both adapters' subscribers unregister themselves once get() returns null, while
     * the other methods dereference it directly and expect the activity to be alive.
     */
    private WeakReference<SearchAct_NewVer> activityRef;
    /**
     * Built once from the activity and shared by the popups and both adapters, so any param added
     * in one place can be removed in another.
     */
    public NewSearchBridge searchParamStore;

    public FilterPopupHelper(SearchAct_NewVer actNewVer) {
        this.activityRef = new WeakReference<>(actNewVer);
        searchParamStore = new NewSearchBridge(activityRef.get());
    }

    /**
     * Pairs a PopupWindow with a name string.
     */
    public static class PopupHolder {
        public PopupWindow popupWindow;
        public String popupName;

        public PopupHolder(PopupWindow popupWindow, String popupName) {
            this.popupWindow = popupWindow;
            this.popupName = popupName;
        }
    }

    /**
     * 创建一个排序弹窗
     */
    public PopupWindow createSortPopup(boolean isNewCar) {
        // Shows two options of which exactly one is selected; isNewCar picks which one starts
        // selected, and either click flips both.
        View v = View.inflate(activityRef.get(), R.layout.layout_newcar_second, null);
        TextView buttonNewOrUse = v.findViewById(R.id.btn_new_or_used);
        final TextView customView = v.findViewById(R.id.tv_custom);
        buttonNewOrUse.setSelected(isNewCar);
        customView.setSelected(!isNewCar);
        // The last constructor argument makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //按钮点击事件
        buttonNewOrUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the clicked view and setting the other to the opposite keeps exactly
                // one selected; for example, clicking this button while it is selected deselects
                // it, selects customView and removes new_product_sort=1.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    customView.setSelected(false);
                    searchParamStore.addDynamicParam("new_product_sort=1");
                } else {
                    customView.setSelected(true);
                    searchParamStore.removeDynamicParam("new_product_sort=1");
                }
                // The flag sent is true exactly when new_product_sort=1 was just added.
                EventBus.getDefault().post(new EventMessage("refreshNewSort", view.isSelected()));
                EventBus.getDefault().post(new EventMessage("search", null));
                popupWindow.dismiss();
            }
        });
        //按钮点击事件
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    buttonNewOrUse.setSelected(false);
                    searchParamStore.removeDynamicParam("new_product_sort=1");
                } else {
                    buttonNewOrUse.setSelected(true);
                    searchParamStore.addDynamicParam("new_product_sort=1");
                }
                // Negated because customView being selected means new_product_sort=1 is off, so
                // both buttons report the same meaning in refreshNewSort.
                EventBus.getDefault().post(new EventMessage("refreshNewSort", !view.isSelected()));
                EventBus.getDefault().post(new EventMessage("search", null));
                popupWindow.dismiss();
            }
        });
        //配置弹窗
        setupPopup(popupWindow, -1);
        return popupWindow;
    }

    /**
     * 创建一个过滤条件弹窗
     */
    public PopupWindow createFilterPopup(int tabIndex) {
        View popupView = View.inflate(activityRef.get(), R.layout.layout_filter_items, null);
        // Full width, with the height from computePopupHeight, about half of the screen minus 150
        // dp.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, computePopupHeight(), true);
        setupPopup(popupWindow, tabIndex);
        return popupWindow;
    }

    /**
     * 配置弹窗
     */
    private void setupPopup(final PopupWindow popupWindow, final int tabIndex) {
        //设置窗口属性
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null, empty background is set because on some platform versions a PopupWindow
        // needs a background before outside touches dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activityRef.get().getResources(), (Bitmap) null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal always hides the bgBlack overlay; it deselects the tab title only for
                // a real tab index, which here is used as the title index directly.
                activityRef.get().bgBlack.setVisibility(View.GONE);
                if (tabIndex != -1) {
                    activityRef.get().tabContainerDynamic.titleViews.get(tabIndex).setSelected(false);
                }
            }
        });
    }

    /**
     * 绑定侧边栏监听
     */
    public void bindDrawerListener() {
        // Only closing the drawer has an effect: it posts firstFilter, resets the first tabLayout
        // filter entry and unlocks the drawer; the other callbacks just log.
        activityRef.get().drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                AppLog.info("addDrawerListeneronDrawerSlide");
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                AppLog.info("addDrawerListeneronDrawerOpened");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                AppLog.info("addDrawerListeneronDrawerClosed");
                EventBus.getDefault().post(new EventMessage("firstFilter", null));
                //侧边栏重置
                activityRef.get().tabLayout.setCloseState(activityRef.get().tabLayout.filterEntries.get(0));
                activityRef.get().drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                AppLog.info("addDrawerListeneronDrawerStateChanged");
            }
        });
    }

    /**
     * 属性列表弹窗绑定
     */
    public void bindPropertyPopup(View view, final List<ChildFilterFragBean> propertyValuesBeen, final int tabIndex) {
        // Wires one property tab's popup; Confirm is labelled "确定" and the view-all row is hidden.
        Button btnReset = view.findViewById(R.id.btn_property_reset);
        Button btnConfirm = view.findViewById(R.id.btn_property_done);
        btnConfirm.setText("确定");
        RelativeLayout relatPropertyViewAll = view.findViewById(R.id.relat_property_view_all);
        relatPropertyViewAll.setVisibility(View.GONE);

        RecyclerView propertyRecyclerview = view.findViewById(R.id.search_filter_property_recyclerview);
        propertyRecyclerview.setLayoutManager(new GridLayoutManager(activityRef.get(), 2, GridLayoutManager.VERTICAL, false));
        // The old adapter for the same tab is unregistered first, otherwise it would keep
        // receiving sync_dynamic_item events for a list no longer shown.
        DynamicItemAdapter oldAdapter = propertyAdapters.get(tabIndex);
        if (oldAdapter != null) {
            EventBus.getDefault().unregister(oldAdapter);
        }
        // The new adapter registers itself with EventBus in its constructor.
        final DynamicItemAdapter dynamicAdapter = new DynamicItemAdapter(MyApplication.getInstance(), propertyValuesBeen, tabIndex);
        propertyAdapters.put(tabIndex, dynamicAdapter);
        propertyRecyclerview.setAdapter(dynamicAdapter);
        //重置回调
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each selected bean the param is removed and both events are posted;
                // clearSelection runs only after the loop because clearing first would leave
                // nothing to iterate.
                for (ChildFilterFragBean bean : dynamicAdapter.selectedItems) {
                    searchParamStore.removeDynamicParam(bean.getPropertyParamValue());
                    //通知弹出窗口取消选中状态点击事件
                    EventBus.getDefault().post(new EventMessage("remove_single_item", bean));
                    //通知外侧Tab标题状态更新事件
                    EventBus.getDefault().post(new EventMessage("refreshToggleTitle", tabIndex));
                }
                dynamicAdapter.clearSelection();
            }
        });
        //确定回调
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Params are added only here, on confirm; item clicks only remove params on
                // deselection.
                ArrayList<ChildFilterFragBean> selectedPropertyValues = dynamicAdapter.selectedItems;
                StringBuilder tabTitleName = new StringBuilder();
                for (ChildFilterFragBean bean : selectedPropertyValues) {
                    String propertyParamValue = bean.getPropertyParamValue();
                    searchParamStore.addDynamicParam(propertyParamValue);
                    // Values are joined with commas; selecting values A then B gives the title
                    // "A,B".
                    if (!TextUtils.isEmpty(tabTitleName)) tabTitleName.append(",");
                    tabTitleName.append(bean.getPropertyValue());
                }
                // Property tabs sit one slot after the vehicle tab, which is index 0. Property tab
                // i therefore maps to titleViews, titles and popupViews at i + 1.
                TextView tabView = activityRef.get().tabContainerDynamic.titleViews.get(tabIndex + 1);
                // With nothing selected, the title reverts to the tab's default text and
                // unselected style.
                if (TextUtils.isEmpty(tabTitleName)) {
                    String defaultName = activityRef.get().tabContainerDynamic.titles.get(tabIndex + 1);
                    tabTitleName = new StringBuilder(defaultName);
                    setUnselectedStyle(tabView);
                } else {
                    setSelectedStyle(tabView);
                }
                tabView.setText(tabTitleName);
                EventBus.getDefault().post(new EventMessage("search", null));
                activityRef.get().tabContainerDynamic.popupViews.get(tabIndex + 1).popupWindow.dismiss();
            }
        });
    }

    /**
     * 车型列表弹窗绑定
     */
    public void bindVehiclePopup(View view) {
        // Wires the vehicle popup: a padded two-column grid, an add-vehicle link, and Confirm and
        // Reset buttons.
        TextView chooseVehicle = view.findViewById(R.id.choose_vehicle);
        Button done_reset = view.findViewById(R.id.btn_property_reset);
        Button done_ok = view.findViewById(R.id.btn_property_done);
        final RecyclerView recyclerView = view.findViewById(R.id.search_filter_property_recyclerview);
        int padding = activityRef.get().getResources().getDimensionPixelSize(R.dimen.px66);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setLayoutManager(new GridLayoutManager(activityRef.get(), 2, GridLayoutManager.VERTICAL, false));
        final ApiClient apiClient = ApiClient.getInstance(activityRef.get());
        // A cached adapter is reused, so the list is fetched only until one request succeeds;
        // after a failure vehicleAdapter stays null and the next binding requests again.
        if (vehicleAdapter != null) {
            recyclerView.setAdapter(vehicleAdapter);
        } else {
            apiClient.requestManageVehicles(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Only a success response builds the adapter; any other response leaves the
                    // list empty with no message.
                    if (ResponseUtils.isSuccess(response)) {
                        JSONArray array = response.getJSONArray("data");
                        final List<ManageVehicleBean> manageVehicleBeen = apiClient.parseArray(array, ManageVehicleBean.class);
                        vehicleAdapter = new VehicleAdapter(MyApplication.getInstance(), manageVehicleBeen);
                        recyclerView.setAdapter(vehicleAdapter);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.show(error.getMessage());
                }
            });
        }
        //添加车型
        chooseVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to login instead of the add-vehicle screen.
                if (!AuthState.isLoggedIn()) {
                    IntentLauncher.openLogin(activityRef.get());
                } else {
                    IntentLauncher.openAddVehicleType(activityRef.get(), 1);
                }
            }
        });
        //确定回调
        done_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVehicleConfirm();
            }
        });
        //清除回调
        done_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset first drops the car_apply params and selection, then runs the same confirm
                // path so the title, keyword and search update at once.
                clearCarApply();//清除车型参数
                onVehicleConfirm();//应用修改到主界面
            }
        });
    }

    /**
     * 清除车型参数
     */
    public void clearCarApply() {
        // Sets carApplyCleared so the next onVehicleConfirm also resets the keyword and search
        // text.
        EventBus.getDefault().post(new EventMessage("isFromCarType", false));
        Intent intent = new Intent(activityRef.get().getApplicationContext(), SearchAct_NewVer.class);
        intent.putExtra("code", 1);
        this.carApplyCleared = true;
        activityRef.get().carBrandName = null;
        // Walks the activity's dynamic params by index, and for a name containing car_apply
        // removes it from the store and from that list.
        for (int i = 0; i < activityRef.get().getDynamicParams().size(); i++) {
            String pName = (String) activityRef.get().getDynamicParams().get(i);
            if (pName.contains("car_apply")) {
                searchParamStore.removeDynamicParam(pName);
                activityRef.get().getDynamicParams().remove(pName);
            }
        }
        // The adapter's clearSelection also removes the car_apply param of its selected vehicle.
        if (vehicleAdapter != null) {
            vehicleAdapter.clearSelection();
        }
    }

    /**
     * 车型列表
     */
    VehicleAdapter vehicleAdapter;
    // The property list adapter of each tab, unregistered when the tab's list is rebuilt.
    private final Map<Integer, DynamicItemAdapter> propertyAdapters = new HashMap<>();
    /**
     * Filled by VehicleAdapter on a searchHotKey event; onVehicleConfirm compares hotKeyText with
     * the search box.
     */
    private String hotKeyText;
    private String hotKeyUrl;
    /**
     * Set by clearCarApply, then read and reset by onVehicleConfirm.
     */
    private boolean carApplyCleared;

    /**
     * Single-select vehicle list; a selection changes params only on removal, and onVehicleConfirm
     * adds the chosen car_apply param.
     */
    public class VehicleAdapter extends RecyclerView.Adapter {

        private List<ManageVehicleBean> vehicles;
        private Context adapterContext;
        /**
         * Tracks the one selected vehicle and the row view currently showing it; both are null
         * when nothing is selected.
         */
        private TextView selectedView = null;
        private ManageVehicleBean selectedVehicle = null;

        /**
         * Registers itself for refreshCommonData; it unregisters only when the activity reference
         * is gone.
         */
        public VehicleAdapter(Context context, List<ManageVehicleBean> propertyValuesBeen) {
            //注册事件
            EventBus.getDefault().register(this);
            adapterContext = context;
            vehicles = propertyValuesBeen;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(adapterContext, R.layout.layout_dynamic_single_tab_list_item, null);
            TextView textView = view.findViewById(R.id.title);
            textView.setTextColor(ContextCompat.getColor(adapterContext, R.color.color_222323));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // With no vehicles no row is bound, matching getItemCount returning 0.
            if (ListUtils.isEmpty(vehicles)) return;
            final TextView textView = holder.itemView.findViewById(R.id.title);
            textView.setText(vehicles.get(position).getCarBrandSeries().trim());
            //列表复用状态修正
            if (vehicles.get(position).equals(selectedVehicle)) {
                textView.setSelected(true);
                // Rebinding moves selectedView to the recycled view that now shows the selected
                // vehicle.
                selectedView = textView;
            } else {
                textView.setSelected(false);
            }
            //子项UI点击事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //当前点击的是之前选中的车品牌
                    if (vehicles.get(position).equals(selectedVehicle)) {
                        //取消选中状态
                        selectedView.setSelected(false);
                        selectedView = null;
                        // vehicleAdapter is this same adapter once it has been assigned, so this
                        // removes the current vehicle's car_apply param.
                        searchParamStore.removeDynamicParam("car_apply=" + vehicleAdapter.selectedVehicle.getSearchParam());
                        selectedVehicle = null;
                    } else {
                        //存在之前选中的车品牌，删除之前选中的车品牌搜索条件
                        if (selectedVehicle != null) {
                            searchParamStore.removeDynamicParam("car_apply=" + vehicleAdapter.selectedVehicle.getSearchParam());
                            selectedView.setSelected(false);
                        }
                        selectedVehicle = vehicles.get(position);
                        selectedView = textView;
                        selectedView.setSelected(true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Caps the rows at six; with 10 vehicles only positions 0 to 5 are ever bound.
            if (ListUtils.isEmpty(vehicles))
                return 0;
            if (vehicles.size() > 6) {
                return 6;
            }
            return vehicles.size();
        }

        /**
         * Removes the selected vehicle's param before dropping the selection, then clears the
         * view's state.
         */
        public void clearSelection() {
            if (selectedVehicle != null) {
                searchParamStore.removeDynamicParam("car_apply=" + selectedVehicle.getSearchParam());
                selectedVehicle = null;
            }
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = null;
        }

        /**
         * Runs on the main thread: refreshCommonData shows brand plus model on title 0 and closes
         * that popup, cancelCommonData clears the selection, and searchHotKey stores the hot key
         * in the helper.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void refreshCommonData(EventMessage event) {
            if (activityRef.get() == null) {
                EventBus.getDefault().unregister(this);
                return;
            }
            if (EventMessage.matches(event, "refreshCommonData")) {
                CarSeriesBean item = (CarSeriesBean) event.getData();
                TextView tv_car_apply = activityRef.get().tabContainerDynamic.titleViews.get(0);
                tv_car_apply.setText(item.getBrandName() + item.getModel());
                setSelectedStyle(tv_car_apply);
                activityRef.get().tabContainerDynamic.popupViews.get(0).popupWindow.dismiss();
            } else if (EventMessage.matches(event, "cancelCommonData")) {
                clearSelection();
            } else if (EventMessage.matches(event, "searchHotKey")) {
                SearchHotKeyBean hotKeyItem = (SearchHotKeyBean) event.getData();
                hotKeyText = hotKeyItem.contentText;
                hotKeyUrl = hotKeyItem.searchUrl;
            }
        }
    }

    /**
     * Before any successful vehicle request the adapter is null, so only the title resets, the
     * popup closes and a search is posted.
     */
    private void onVehicleConfirm() {
        final TextView textView = activityRef.get().tabContainerDynamic.titleViews.get(0);
        if (vehicleAdapter == null) {
            setUnselectedStyle(textView);
            textView.setText("选择车型");
            activityRef.get().tabContainerDynamic.popupViews.get(0).popupWindow.dismiss();
            EventBus.getDefault().post(new EventMessage("search", null));
            return;
        }
        // With no selection, clearCarApply runs and sets carApplyCleared, so the keyword reset
        // below always follows.
        if (vehicleAdapter.selectedVehicle == null) {
            clearCarApply();
        } else {
            String paramText = vehicleAdapter.selectedVehicle.getSearchParam();
            searchParamStore.addDynamicParam("car_apply=" + paramText);
        }
        activityRef.get().tabContainerDynamic.popupViews.get(0).popupWindow.dismiss();
        //是否清除了车型参数后的搜索
        if (carApplyCleared) {
            carApplyCleared = false;
            activityRef.get().carBrandName = null;
            // The activity's search map loses car_apply and gets keyWord from the trimmed search
            // box text.
            Map<String, String> param = activityRef.get().getSearchParam();
            param.remove("car_apply");
            param.put("keyWord", activityRef.get().searchEditText.getText().toString().trim());
            // A stored hot key that differs from the box text becomes the new search text;
            // otherwise the box is emptied.
            if (!TextUtils.isEmpty(hotKeyText) && !hotKeyText.equals(activityRef.get().searchEditText.getText().toString().trim())) {
                activityRef.get().setSearchText(hotKeyText);
            } else {
                activityRef.get().setSearchText("");
            }
        }
        // Posted only after the param store and keyword are updated.
        EventBus.getDefault().post(new EventMessage("search", null));
        if (vehicleAdapter.selectedVehicle == null) {
            setUnselectedStyle(textView);
            textView.setText("选择车型");
        } else {
            setSelectedStyle(textView);
            textView.setText(vehicleAdapter.selectedVehicle.getCarBrandSeries());
        }
    }

    /**
     * Multi-select property list for one tab; selectedItems holds beans and selectedViews the
     * bound views showing them.
     */
    public class DynamicItemAdapter extends RecyclerView.Adapter {

        private List<ChildFilterFragBean> items;
        private Context adapterContext;
        private int parentTabIndex;
        private ArrayList<ChildFilterFragBean> selectedItems = new ArrayList<>();
        private ArrayList<View> selectedViews = new ArrayList<>();

        public DynamicItemAdapter(Context context, List<ChildFilterFragBean> propertyValuesBeen, int dynamicTabIndex) {
            // Registers with EventBus only if not already registered, so the same instance is
            // never registered twice.
            if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            }
            adapterContext = context;
            parentTabIndex = dynamicTabIndex;
            items = propertyValuesBeen;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(adapterContext, R.layout.layout_dynamic_list_items, null);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (ListUtils.isEmpty(items)) return;
            final TextView textView = holder.itemView.findViewById(R.id.title);
            textView.setText(items.get(position).getPropertyValue().trim());
            //列表复用状态修正
            if (selectedItems.contains(items.get(position))) {
                textView.setSelected(true);
                if (!selectedViews.contains(textView)) {
                    selectedViews.add(textView);
                }
            } else {
                textView.setSelected(false);
                if (selectedViews.contains(textView)) {
                    selectedViews.remove(textView);
                }
            }
            //子项UI点击事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting only records the bean and posts events, since its param is added
                    // on Confirm; deselecting removes the param at once.
                    textView.setSelected(!textView.isSelected());
                    if (textView.isSelected()) {
                        selectedItems.add(items.get(position));
                        selectedViews.add(view);
                        //通知弹出窗口选中状态点击事件
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("add_single_item", items.get(position)));
                        //通知外侧Tab标题状态更新事件
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("refreshToggleTitle", parentTabIndex));
                    } else {
                        selectedItems.remove(items.get(position));
                        selectedViews.remove(view);
                        searchParamStore.removeDynamicParam(items.get(position).getPropertyParamValue());
                        //通知弹出窗口取消选中状态点击事件
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("remove_single_item", items.get(position)));
                        //通知外侧Tab标题状态更新事件
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("refreshToggleTitle", parentTabIndex));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (ListUtils.isEmpty(items))
                return 0;
            return items.size();
        }

        /**
         * Clears the selection state only; callers remove params themselves, as the Reset handler
         * does first.
         */
        public void clearSelection() {
            selectedItems.clear();
            for (View v : selectedViews) {
                v.setSelected(false);
            }
            selectedViews.clear();
        }

        /**
         * sync_dynamic_item data is [tab index, bean, checked]; for example [2, bean, true] adds
         * bean only in tab 2's adapter, then rebinds that row so its view picks up the state.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void refreshDynamicTab(EventMessage event) {
            if (activityRef.get() == null) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
                return;
            }
            if (EventMessage.matches(event, "sync_dynamic_item")) {
                ArrayList<Object> objectArray = (ArrayList<Object>) event.getData();
                int currentParentIndex = (int) objectArray.get(0);
                ChildFilterFragBean currentClickBean = (ChildFilterFragBean) objectArray.get(1);
                boolean isCheckedState = (boolean) objectArray.get(2);
                if (parentTabIndex != currentParentIndex) {
                    return;
                }
                if (isCheckedState) {
                    if (!selectedItems.contains(currentClickBean)) {
                        selectedItems.add(currentClickBean);
                    }
                    int currentPosition = items.indexOf(currentClickBean);
                    notifyItemChanged(currentPosition);
                } else {
                    selectedItems.remove(currentClickBean);
                    int currentPosition = items.indexOf(currentClickBean);
                    notifyItemChanged(currentPosition);
                }
            }
        }
    }

    /**
     * 计算弹出窗口高度
     */
    public int computePopupHeight() {
        // For a 1920 px screen where 150 dp is 450 px, the height is (1920 - 450) / 2 = 735 px.
        int screenHeight = DensityUtils.getScreenHeight(activityRef.get());
        int fixHeight = DensityUtils.dp2px(activityRef.get(), 150f);
        int popupHeight = (screenHeight - fixHeight) / 2;
        return popupHeight;
    }

    /**
     * Same 10 dp by 5 dp padding and single line as the selected style, with a plain background
     * and dark text.
     */
    private void setUnselectedStyle(TextView tv) {
        tv.setBackground(ContextCompat.getDrawable(activityRef.get(), R.drawable.search_textview_bg));
        tv.setPadding(DensityUtils.dp2px(activityRef.get(), 10f), DensityUtils.dp2px(activityRef.get(), 5f),
                DensityUtils.dp2px(activityRef.get(), 10f), DensityUtils.dp2px(activityRef.get(), 5f));
        tv.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_222323));
        tv.setMaxLines(1);
    }

    /**
     * Selected tab look: selected-tab background and blue text.
     */
    private void setSelectedStyle(TextView textView) {
        textView.setBackground(ContextCompat.getDrawable(activityRef.get(), R.drawable.bg_tab_selected));
        textView.setPadding(DensityUtils.dp2px(activityRef.get(), 10f), DensityUtils.dp2px(activityRef.get(), 5f),
                DensityUtils.dp2px(activityRef.get(), 10f), DensityUtils.dp2px(activityRef.get(), 5f));
        textView.setTextColor(ContextCompat.getColor(activityRef.get(), R.color.color_00a0e9));
        textView.setMaxLines(1);
    }
}
