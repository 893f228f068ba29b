/*
 * Builds a horizontal row of equal-width filter tabs for a search screen and turns tab taps into
 * popup, drawer and sort actions. Each FilterEntry builds one tab: a LinearLayout wrapping a
 * single TextView whose tag string holds that tab's state ("close"/"open",
 * "priceDefault"/"priceUp"/"priceDown" or "filter"). bindClick reads that tag on each tap, moves
 * the tab to its next state through the set*State methods, and updates the shared NewSearchBridge
 * sort parameters before posting EventBus messages. selectedPosition records which tab is
 * highlighted, and selecting another tab resets the old one's state.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cn.bellatia.R;
import com.cn.bellatia.SearchAct_NewVer;

import app.common.NewSearchBridge;
import app.common.TrackingEvents;
import app.event.EventMessage;
import app.event.ListUtils;
import app.util.DensityUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FilterTabLayout extends LinearLayout {
    private Context                    context;
    /**
     * Index into filterEntries of the highlighted tab, which is also its child index here; -1
     * until addTabs sets it to 0, and the click handler uses it as a list index, so tabs must be
     * added before any tap.
     */
    int                                selectedPosition=-1;
    /**
     * Entry i's container is always added as child i of this layout, so list positions and child
     * indices stay aligned; replaceSecondTab keeps that pairing when it swaps index 1.
     */
    public ArrayList<FilterEntry>      filterEntries   = new ArrayList<>();
    /**
     * Only bindFilters assigns this and queryParams; taps, setOpenState and setCloseState
     * dereference searchActivity, so bindFilters must have run before the user can interact.
     */
    private SearchAct_NewVer           searchActivity;
    private NewSearchBridge            queryParams;

    public FilterTabLayout(Context context) {
        this(context, null);
    }

    public FilterTabLayout(final Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FilterTabLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setHorizontal();
    }


    private void setHorizontal() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Does nothing if tabs already exist or the list is empty; unlike bindFilters it sets neither
     * the activity nor the query parameters.
     */
    public void setFilterItems(ArrayList<FilterEntry> filterEntiries){
        if (getChildCount() > 0 || ListUtils.isEmpty(filterEntiries)) {
            return;
        }
        this.filterEntries = filterEntiries;
        addTabs();
    }

    /**
     * A first call with a non-empty list builds every tab; later calls with a non-empty list
     * replace only the second tab; an empty list only refreshes the activity and a new
     * NewSearchBridge.
     */
    public void bindFilters(ArrayList<FilterEntry> filterEntiries, SearchAct_NewVer searchAct) {
        this.searchActivity = searchAct;
        queryParams = new NewSearchBridge(searchAct);
        if (getChildCount() <= 0 && !ListUtils.isEmpty(filterEntiries)) {
            this.filterEntries = filterEntiries;
            addTabs();
            return;
        }
        if (getChildCount() > 0 && !ListUtils.isEmpty(filterEntiries)) {
            replaceSecondTab(filterEntiries);
            return;
        }
    }

    private void replaceSecondTab(ArrayList<FilterEntry> filterEntiries) {
        // Needs at least two entries in both lists; the old view at child 1 is removed and the new
        // container inserted at the same index, then its click listener is rebound so position 1
        // still maps to the new entry.
        FilterEntry filterEntiry =filterEntiries.get(1);
        filterEntries.set(1, filterEntiry);
        removeViewAt(1);
        addView(filterEntiry.container, 1);
        bindClick(1,(TextView) filterEntiry.container.getChildAt(0));
    }

    private void addTabs() {
        for (int i = 0; i < filterEntries.size(); i++) {
            // Copied into a final local so each listener captures its own index rather than the
            // loop variable.
            final int position= i;
            final TextView tabView = (TextView) filterEntries.get(position).container.getChildAt(0);
            if(position==0){
                selectedPosition=position;
                tabView.setSelected(false);
            }
            bindClick(position, tabView);
            addView(filterEntries.get(i).container);
        }
    }

    /**
     * Dispatches on the TextView's tag, so the tag must be set before the first tap; createTabView
     * sets it for every tab.
     */
    private void bindClick(final int position,final TextView tabView){
        tabView.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View view) {
                // A closed tab opens: arrow flips up, the popup is shown, the dim overlay appears,
                // and an entry with expandType 3 also opens the side drawer.
                if ("close".equals(tabView.getTag())) {
                    setOpenState(filterEntries.get(position));
                    if(filterEntries.get(position).expandType==FilterEntry.EXPAND_TYPE_FILTER_BUTTON){
                        //通知打开右侧抽屉
                        EventBus.getDefault().post(new EventMessage("secondFilter","openFromSearchTab"));
                        searchActivity.drawerLayout.openDrawer(5);
                    }
                } else if ("open".equals(tabView.getTag())) {
                    setCloseState(filterEntries.get(position));
                }
                else if("priceDefault".equals(tabView.getTag())){
                    setPriceUpState(filterEntries.get(position));
                    queryParams.removeDynamicParam("sort=desc");
                    queryParams.addDynamicParam("sort=asc");
                    EventBus.getDefault().post(new EventMessage("search",null));
                }
                else if("priceUp".equals(tabView.getTag())){
                    setPriceDownState(filterEntries.get(position));
                    queryParams.removeDynamicParam("sort=asc");
                    queryParams.addDynamicParam("sort=desc");
                    EventBus.getDefault().post(new EventMessage("search",null));
                }
                else if("priceDown".equals(tabView.getTag())){
                    setPriceUpState(filterEntries.get(position));
                    queryParams.addDynamicParam("sort=asc");
                    queryParams.removeDynamicParam("sort=desc");
                    EventBus.getDefault().post(new EventMessage("search",null));
                }
                else if("filter".equals(tabView.getTag())){
                    searchActivity.drawerLayout.openDrawer(5);
                    TrackingEvents.track(searchActivity, TrackingEvents.moreSearchList);
                    EventBus.getDefault().post(new EventMessage("firstFilter",null));
                    return;
                }
                // When another tab takes the selection, the previous one is unhighlighted and
                // reset: an open dropdown is closed and a price tab goes back to default, which
                // clears its arrow icon but leaves the query's sort parameter in place.
                if(selectedPosition!=position){
                    filterEntries.get(selectedPosition).container.getChildAt(0).setSelected(false);
                    Object currentTag=filterEntries.get(selectedPosition).container.getChildAt(0).getTag();
                    if("open".equals(currentTag)){
                        setCloseState(filterEntries.get(selectedPosition));
                    }
                    else if("priceDefault".equals(currentTag)||"priceUp".equals(currentTag)||"priceDown".equals(currentTag)){
                        setPriceDefaultState(filterEntries.get(selectedPosition));
                    }

                    selectedPosition=position;
                    tabView.setSelected(true);
                }
            }
        });
    }

	public void setPriceDefaultState(FilterEntry entry) {
        TextView tabView =(TextView) entry.container.getChildAt(0);
        tabView.setTag("priceDefault");
        tabView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,R.mipmap.icon_price), null);
    }

    public  void setPriceUpState(FilterEntry entry) {
        TextView tabView = (TextView) entry.container.getChildAt(0);
        tabView.setTag("priceUp");
        tabView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,R.mipmap.icon_price_up), null);
    }

    public  void setPriceDownState(FilterEntry entry) {
        TextView tabView =(TextView) entry.container.getChildAt(0);
        tabView.setTag("priceDown");
        tabView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,R.mipmap.icon_price_down), null);
    }

	/**
	 * Only changes tag, icon and overlay; it does not dismiss the popup itself.
	 */
	public  void setCloseState(FilterEntry entry) {
		TextView tabView = (TextView) entry.container.getChildAt(0);
		tabView.setTag("close");
		tabView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				ContextCompat.getDrawable(context,R.mipmap.arrow_down), null);
		searchActivity.bgBlack.setVisibility(View.GONE);
	}

	public void setOpenState(FilterEntry entry) {
		TextView tabView2 = (TextView) entry.container.getChildAt(0);
		tabView2.setTag("open");
		tabView2.setCompoundDrawablesWithIntrinsicBounds(null, null,
				ContextCompat.getDrawable(context,R.mipmap.arrow_up), null);
		// showPopup returns early when the entry has no popup, but the tag, icon and overlay still
		// switch to open.
		entry.showPopup();
        searchActivity.bgBlack.setVisibility(View.VISIBLE);
    }

    /**
     * Inner class so it can use the outer context, call setCloseState and anchor its popup under
     * FilterTabLayout.this.
     */
    public class FilterEntry {
		/**
		 * 更多筛选 点击打开右侧筛选
		 */
		public static final int   EXPAND_TYPE_FILTER_BUTTON      = 3;
		
		public LinearLayout       container;
		public PopupWindow        popup;
		public int                expandType;
		TranslateAnimation translateAnimation;

		public FilterEntry(String title, int imgRes, int expandType, PopupWindow popup, boolean isSelect) {
			this.expandType = expandType;
			this.popup = popup;
            container = createTabView(title, imgRes);
            container.setSelected(isSelect);
            setupAnimation();
		}

		/**
		 * The animation slides the popup content down from its own measured height above to its
		 * resting place over 300 ms; for a 400 px content view it starts at y = -400. The same
		 * animation object is reused by showPopup.
		 */
		private void setupAnimation() {
			if (popup == null) return;
			int height = DensityUtils.getViewHeight(popup.getContentView());

			translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f,
                    TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, -height,
                    TranslateAnimation.ABSOLUTE, 0F);
			translateAnimation.setDuration(300);


			popup.getContentView().startAnimation(translateAnimation);
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Resets tab state when the popup is dismissed by other means; the "open"
					// check skips entries that setCloseState has already closed.
					Object tag = container.getChildAt(0).getTag();
					if ("open".equals(tag)) {
						setCloseState(FilterEntry.this);
					}
				}
			});
		}

		/**
		 * imgRes selects a style rather than naming a resource: 2 gives a down arrow with tag
		 * "close", 4 gives the filter icon and colour with tag "filter", and any other value gives
		 * the price icon with tag "priceDefault".
		 */
		private LinearLayout createTabView(String title, int imgRes) {
			TextView textView = new TextView(context);
			textView.setPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10),
                    DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));
			LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(layoutParams);
			textView.setTextColor(ContextCompat.getColorStateList(context,R.color.color_grey_666));
			textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, imgRes == 2 ? R.mipmap.arrow_down : R.mipmap.icon_price), null);

			textView.setCompoundDrawablePadding(DensityUtils.dp2px(context, 3));
			textView.setGravity(Gravity.CENTER);
			textView.setText(title);
			textView.setMaxLines(1);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			if (imgRes == 4) {
				textView.setTag("filter");
				textView.setTextColor(ContextCompat.getColor(context,R.color.main_text_light));
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,R.mipmap.search_filter_icon), null);
			} else {

				textView.setTag(imgRes == 2 ? "close" : "priceDefault");
			}

			LinearLayout linearLayout = new LinearLayout(context);
			// Zero width with weight 1 makes all tabs split the row's width equally whatever their
			// title lengths.
			LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
			linearLayoutParams.weight = 1.0f;

			linearLayout.setLayoutParams(linearLayoutParams);
			linearLayout.addView(textView);
			linearLayout.setGravity(Gravity.CENTER);
			return linearLayout;
		}

		/**
		 * Restarts the slide-in animation on every open and anchors the popup below the whole tab
		 * row rather than the tapped tab.
		 */
		public void showPopup() {
			if (popup == null) return;
			popup.getContentView().startAnimation(translateAnimation);
			popup.showAsDropDown(FilterTabLayout.this);
		}
	}

}
