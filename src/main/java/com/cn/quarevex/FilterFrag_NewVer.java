/*
 * Drives a filter drawer hosted by SearchAct_NewVer. Filter data and price ranges arrive as
 * EventBus messages: they build a FilterAdapter in a three-column grid and fill the price bar,
 * while add and remove messages keep adapter.selectedChildren in step with the user's taps. Submit
 * turns those choices and the chosen price into parameters on NewSearchBridge and
 * PriceFilterParams, posts a search, closes the drawer and rewrites the activity's tab titles.
 * Cancel clears the same choices without closing. The selection and highlight handlers read
 * adapter and filterData, so they expect a "refresh_filter_property" message to have arrived
 * first.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.rallazo.FilterAdapter;
import com.cn.jalnenex.ChildFilterFragBean;
import com.cn.jalnenex.ParentFilterFragBean;
import com.cn.bellatia.R;
import com.cn.bellatia.SearchAct_NewVer;
import com.cn.bellatia.widget.CategoryBar;
import app.holder.ParentFilterFragViewHolder;

import app.common.NewSearchBridge;
import app.listener.ViewClickListener;
import app.filter.PriceFilterParams;
import app.event.EventMessage;
import app.event.ListUtils;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterFrag_NewVer extends BaseFragment {
    /**
     * Holds the drawer views other than the back button; it is created in onCreateView after the
     * fragment itself is bound.
     */
    ViewHolder viewHolder;
    /**
     * The one highlighted price item and its text. An empty string means no price is chosen, while
     * the view can still be set after a deselect.
     */
    View selectedPriceView;
    String selectedPrice = "";
    /**
     * Shallow copy of the last non-empty list from "refresh_filter_property"; highlightChildItem
     * reads full child counts from it for expanded parents.
     */
    ArrayList<ParentFilterFragBean> parentFilterBeans = new ArrayList<>();//筛选数据副本
    FilterAdapter adapter;
    NewSearchBridge filterHelper;
    /**
     * Built anew by each setupFilterList, so it stays null until filter data first arrives.
     */
    public PriceFilterParams filterData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Registering here and unregistering in onDestroyView limits event delivery to the time
        // the views exist, which refreshView needs because it writes to them.
        EventBus.getDefault().register(this);
        viewHolder = new ViewHolder(rootView);
        filterHelper = new NewSearchBridge(getActivity());

        return rootView;
    }

    /**
     * 商品价格区间
     */
    private void initPriceBar(List<String> priceRange) {
        // Each tap changes at most one selection. For example, tapping A selects it, tapping B
        // unselects A and selects B, and tapping B again clears selectedPrice but leaves
        // selectedPriceView on B; that is how submit later sends an empty price.
        viewHolder.priceBar.setItems(priceRange, 3, new ViewClickListener() {
            @Override
            public void OnClick(View v, int position, Object data) {
                // Items whose data is not a String are ignored, and the selection stays unchanged.
                if (data instanceof String) {
                    String currentPrice = (String) data;
                    //再次点击已选项时取消选中
                    if (selectedPrice.equals(currentPrice)) {
                        v.setSelected(false);
                        selectedPrice = "";
                    } else {
                        //只保留一个选中项
                        if (selectedPriceView != null) {
                            selectedPriceView.setSelected(false);
                        }
                        selectedPriceView = v;
                        v.setSelected(true);
                        selectedPrice = currentPrice;
                    }
                }
            }
        });
    }

    /*组装数据*/
    private void setupFilterList(List<ParentFilterFragBean> newDatas) {
        // Each refresh replaces filterData and the adapter. The previous adapter is unregistered
        // from the bus first, so it no longer reacts to selection events.
        filterData = new PriceFilterParams(newDatas, ((SearchAct_NewVer) getActivity()));

        if (adapter != null) {
            adapter.unregisterBus();
        }
        adapter = new FilterAdapter(((SearchAct_NewVer) getActivity()), this,
                filterData.getSinglePropertyList(), filterData.getMultiPropertyList());
        viewHolder.filterRecyclerView.setAdapter(adapter);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Rows of view type 0 span all three columns and every other row takes one cell. Each
        // parent therefore sits on its own line, with its children three per row beneath it.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //父项占满一行
                return adapter.getItemViewType(position) == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        viewHolder.filterRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * A non-static inner class, so its click handlers read and reset the fragment's adapter,
     * filterData and price selection directly.
     */
    class ViewHolder {
        @Bind(R.id.on_back)
        ImageView onBack;
        @Bind(R.id.price_bar)
        CategoryBar priceBar;
        @Bind(R.id.all_classification)
        TextView allClassification;
        @Bind(R.id.filter_recyclerView)
        RecyclerView filterRecyclerView;
        @Bind(R.id.cancel)
        Button cancel;
        @Bind(R.id.submit)
        Button submit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.all_classification)
        public void setAllClassification(View view) {
            // Only posts "secondFilter" with no data; the drawer stays open and no selection
            // changes.
            EventBus.getDefault().post(new EventMessage("secondFilter", null));
        }

        @OnClick(R.id.cancel)
        public void setCancel(View view) {
            // With no adapter there is no filter data yet, so cancel just closes the drawer.
            if (adapter == null) {
                closeDrawer();
                return;
            }

            // Clears the child selections, tells listeners through "cancelCommonData", and drops
            // the price range and the price highlight. The drawer stays open, and no search runs
            // until submit.
            adapter.clearSelection();
            EventBus.getDefault().post(new EventMessage("cancelCommonData", null));

            //清除参数
            filterData.applyPriceRange(null);
            if (selectedPriceView != null) {
                selectedPriceView.setSelected(false);
            }
            selectedPriceView = null;
            selectedPrice = "";
        }

        //应用筛选条件
        @OnClick(R.id.submit)
        public void setSubmit(View view) {

            // Before any filter data has loaded, submit likewise only closes the drawer.
            if (adapter == null) {
                closeDrawer();
                return;
            }

            //从筛选页中取出已选择的项
            SearchAct_NewVer activity = ((SearchAct_NewVer) getActivity());
            // With nothing selected, the dynamic parameters are cleared, filter entry 0 is reset
            // to its "分类" label and unselected, and entry 3 goes back to the light text colour.
            // Otherwise each selected child's property value is added and entry 3 turns red.
            if (ListUtils.isEmpty(adapter.selectedChildren)) {
                filterHelper.clearDynamicParams();
                TextView categoryTabTitle = (TextView) activity.tabLayout.filterEntries.get(0).container.getChildAt(0);
                categoryTabTitle.setText("分类");
                categoryTabTitle.setSelected(false);

                TextView tabAttr = (TextView) activity.tabLayout.filterEntries.get(3).container.getChildAt(0);
                tabAttr.setTextColor(ContextCompat.getColor(getContext(), R.color.main_text_light));
            } else {
                for (ChildFilterFragBean bean : adapter.selectedChildren) {
                    String value   = bean.getPropertyParamValue();
                    filterHelper.addDynamicParam(value);
                }
                TextView tabAttr = (TextView) activity.tabLayout.filterEntries.get(3).container.getChildAt(0);
                tabAttr.setTextColor(ContextCompat.getColor(getContext(), R.color.redAccent));
            }

            //应用价格条件
            if (filterData != null && selectedPriceView != null) {
                // A range tapped off again is applied empty, which clears it, and leaves the tab as it is.
                filterData.applyPriceRange(selectedPrice);
                if (!TextUtils.isEmpty(selectedPrice)) {
                    TextView tabAttr = (TextView) activity.tabLayout.filterEntries.get(3).container.getChildAt(0);
                    tabAttr.setTextColor(ContextCompat.getColor(getContext(), R.color.redAccent));
                }
            }

            // The search is posted before the drawer closes and before the tab titles below are
            // rewritten.
            EventBus.getDefault().post(new EventMessage("search", null));
            closeDrawer();

            //用前3个父项的已选值更新顶部标签（下标1~3）
            ArrayList<ParentFilterFragViewHolder> holders = adapter.parentHolders;
            if (ListUtils.isEmpty(holders)) {
                return;
            }
            // Parent holder i drives dynamic tab i + 1, for at most three holders. Five holders
            // update tabs 1 to 3, while two holders update only tabs 1 and 2.
            int showSize = holders.size() < 3 ? holders.size() : 3;
            for (int i = 0; i < showSize; i++) {
                //目标项：下标1，2，3
                ParentFilterFragViewHolder parentHolder = holders.get(i);
                String parentTvValue = parentHolder.titleView.getText().toString();
                TextView categoryTabTitle2 = activity.tabContainerDynamic.titleViews.get(i + 1);
                // An empty title or "全部" restores the tab's default title and normal style. Any
                // other value becomes the title, and the selected style is applied only when it
                // differs from the default, so a value equal to the default keeps the tab's
                // current style.
                if (TextUtils.isEmpty(parentTvValue) || parentTvValue.equals("全部")) {
                    //重置为默认标题
                    categoryTabTitle2.setText(activity.tabContainerDynamic.titles.get(i + 1));
                    //恢复默认样式
                    applyNormalTabStyle(categoryTabTitle2);
                } else {
                    //先更新原有内容
                    categoryTabTitle2.setText(parentTvValue);
                    //更新选中样式
                    if (!parentTvValue.equals(activity.tabContainerDynamic.titles.get(i + 1))) {
                        applySelectedTabStyle(categoryTabTitle2);
                    }
                }
            }
        }
    }



    /**
     * Wired to the back button by the fragment's own binder.
     */
    @OnClick(R.id.on_back)
    public void onShutdownDrawerView(View view){
        closeDrawer();
    }

    public void closeDrawer(){
        // Casts the host activity, so the fragment must be hosted by SearchAct_NewVer.
        SearchAct_NewVer activity = ((SearchAct_NewVer) getActivity());
        activity.shutDownDrawer();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.filter_drawer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, stops event delivery and detaches the current adapter from
        // the bus, undoing what onCreateView and setupFilterList set up.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.unregisterBus();
        }
    }

    /*接受刷新*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(EventMessage eventBusEv) {
        //刷新获取过来的筛选数据
        if (EventMessage.matches(eventBusEv, "refresh_filter_property")) {
            ArrayList<ParentFilterFragBean> parentFilterFragBeen = (ArrayList<ParentFilterFragBean>) eventBusEv.getData();
            // A null or empty list is ignored, so the previous filter list and adapter stay in
            // place.
            if (!ListUtils.isEmpty(parentFilterFragBeen)) {
                //保存数据副本
                parentFilterBeans = (ArrayList<ParentFilterFragBean>) parentFilterFragBeen.clone();
                //刷新数据
                setupFilterList(parentFilterFragBeen);
            }
        }

        //添加选中的子项
        if (EventMessage.matches(eventBusEv, "add_single_item")) {
            ChildFilterFragBean childFilterFragBean = (ChildFilterFragBean) eventBusEv.getData();
            // Duplicate adds are ignored, so "refreshAttr" true is posted and the item redrawn
            // only when the child is newly selected.
            if (!adapter.selectedChildren.contains(childFilterFragBean)) {
                adapter.selectedChildren.add(childFilterFragBean);
                //子项列表背景颜色处理
                highlightChildItem(childFilterFragBean);
                EventBus.getDefault().post(new EventMessage("refreshAttr", true));
            }
        }

        //移除选中的子项
        if (EventMessage.matches(eventBusEv, "remove_single_item")) {
            ChildFilterFragBean childFilterFragBean = (ChildFilterFragBean) eventBusEv.getData();
            // "refreshAttr" false is posted only when this removal empties the selection. The item
            // is redrawn even if it was not selected.
            adapter.selectedChildren.remove(childFilterFragBean);
            if (adapter.selectedChildren.size() == 0) {
                EventBus.getDefault().post(new EventMessage("refreshAttr", false));
            }
            //子项列表背景颜色处理
            highlightChildItem(childFilterFragBean);
        }

        //刷新价格区间
        if (EventMessage.matches(eventBusEv, "refresh_priceRange")) {
            List<String> newPriceRanges = (List<String>) eventBusEv.getData();
            initPriceBar(newPriceRanges);
        }
    }


    //子项列表背景颜色处理
    private void highlightChildItem(ChildFilterFragBean childFilterFragBean) {
        // Finds the child's adapter position by walking the first three parents in order, counting
        // one row per parent plus its visible children, and redraws only that row. For example,
        // parent 0 closed with five children takes positions 0 to 3, so parent 1 sits at 4 and its
        // second child at 6. Both single and adapter.parentHolders must hold at least three
        // entries, and a child that is not found is not redrawn.
        ArrayList<ParentFilterFragBean> single = filterData.getSinglePropertyList();

        int pos = -1;//定位当前全局位置
        int maxSize = 3;//父项数目及收起时显示的子项数目
        for (int i = 0; i < maxSize; i++) {
            ParentFilterFragBean parentFilterFragBean = single.get(i);
            List<ChildFilterFragBean> childList = parentFilterFragBean.getChildList();
            int allSize = childList.size(); //当前父项下一共有多少子项
            pos++;
            ParentFilterFragViewHolder pVh = adapter.parentHolders.get(i);
            View parentView = pVh.itemView;
            Object tag = parentView.getTag();//展开或收起状态
            int itemCount;
            // A closed or untagged parent shows at most three children, an open one shows the full
            // count from the saved copy, and any other tag counts none.
            if (tag == null || tag.equals("isClose")) {
                itemCount = allSize > maxSize ? maxSize : allSize;
            } else if (tag.equals("isOpen")) {
                itemCount = parentFilterBeans.get(i).getChildList().size();
            } else {
                itemCount = 0;
            }
            /*遍历当前显示的子项，找到后停止*/
            for (int j = 0; j < itemCount; j++) {
                pos++;/*当前在全局的位置*/
                if (childFilterFragBean.equals(childList.get(j))) {
                    adapter.notifyItemChanged(pos);
                    return;//结束
                }
            }
        }
    }

    /**
     * A red bordered background and red text mark a tab that carries a chosen filter value.
     */
    private void applySelectedTabStyle(TextView tv) {
        tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.layer_border_r_p));
        tv.setPadding(DensityUtils.dipToPx(getActivity(), 10), DensityUtils.dipToPx(getActivity(), 5),
                DensityUtils.dipToPx(getActivity(), 10), DensityUtils.dipToPx(getActivity(), 5));
        tv.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.redAccent));
        tv.setMaxLines(1);
    }
    /**
     * A black bordered background and the default text selector; the padding and one-line limit
     * match applySelectedTabStyle.
     */
    private void applyNormalTabStyle(TextView textView) {
        textView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.layer_border_r_black));
        textView.setPadding(DensityUtils.dipToPx(getActivity(), 10), DensityUtils.dipToPx(getActivity(), 5),
                DensityUtils.dipToPx(getActivity(), 10), DensityUtils.dipToPx(getActivity(), 5));
        textView.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.main_text_selector));
        textView.setMaxLines(1);
    }
}
