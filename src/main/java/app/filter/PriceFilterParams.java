/*
 * Splits each filter group's children into a first-three list and a rest list, and turns price
 * range text into start_price and end_price params held in a NewSearchBridge. The constructor
 * performs the split at once; applyPriceRange replaces the stored bounds on each call.
 */
package app.filter;

import android.text.TextUtils;

import com.cn.jalnenex.ChildFilterFragBean;
import com.cn.jalnenex.ParentFilterFragBean;
import com.cn.bellatia.SearchAct_NewVer;

import app.common.NewSearchBridge;
import app.event.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格、属性参数
 */
public class PriceFilterParams {
    /**
     * The last params passed to the store; applyPriceRange removes them before setting new ones.
     */
    public String startPriceParam;
    public String endPriceParam;
    public ArrayList<ParentFilterFragBean> singlePropertyList = new ArrayList<>();
    public ArrayList<ParentFilterFragBean> multiPropertyList = new ArrayList<>();
    private final NewSearchBridge paramStore;
    private final List<ParentFilterFragBean> sourceList;

    public PriceFilterParams(List<ParentFilterFragBean> sourceList, SearchAct_NewVer activity) {
        this.paramStore = new NewSearchBridge(activity);
        this.sourceList = sourceList;
        splitProperties();
    }

    /**
     * 属性拆分
     */
    public void splitProperties() {
        // For a group with 5 children, indices 0 to 2 go to the single list and 3 to 4 to the
        // multi list; a group with 2 children still gets a multi entry, with an empty list.
        if (ListUtils.isEmpty(sourceList)) return;
        for (ParentFilterFragBean allBean : this.sourceList) {
            ArrayList<ChildFilterFragBean> singlePropertyBeen = new ArrayList<>();
            ArrayList<ChildFilterFragBean> multiPropertyBeen = new ArrayList<>();
            List<ChildFilterFragBean> properties = allBean.getChildList();
            for (int i = 0; i < properties.size(); i++) {
                if (i < 3) {
                    singlePropertyBeen.add(properties.get(i));
                } else {
                    multiPropertyBeen.add(properties.get(i));
                }
            }
            //放回到属性对象
            singlePropertyList.add(new ParentFilterFragBean(allBean.getProductKey(), singlePropertyBeen));
            // Both lists keep the source order and the group's product key, so index i refers to
            // the same group in each.
            multiPropertyList.add(new ParentFilterFragBean(allBean.getProductKey(), multiPropertyBeen));
        }
    }

    public ArrayList<ParentFilterFragBean> getSinglePropertyList() {
        return singlePropertyList;
    }

    public ArrayList<ParentFilterFragBean> getMultiPropertyList() {
        return multiPropertyList;
    }

    /**
     * 价格参数解析
     */
    public void applyPriceRange(String priceRangeText) {
        // Empty text just removes the current bounds and leaves the fields unchanged.
        if (TextUtils.isEmpty(priceRangeText)) {
            paramStore.removeDynamicParam(startPriceParam);
            paramStore.removeDynamicParam(endPriceParam);
        } else {
            // The previous range's params go first, so no stale bound stays.
            paramStore.removeDynamicParam(startPriceParam);
            paramStore.removeDynamicParam(endPriceParam);
            String start, stop = "";
            // "100~200" splits at index 3 into start_price=100 and end_price=200; "100~" leaves
            // stop empty, so endPriceParam becomes null.
            if (priceRangeText.contains("~")) {
                int tide = priceRangeText.indexOf("~");
                start = priceRangeText.substring(0, tide);
                stop = priceRangeText.substring(tide + 1);
            } else {
                // Without "~" the first character is dropped, so "+300" gives start_price=300 and
                // no end bound.
                start = priceRangeText.substring(1);
            }
            this.startPriceParam = "start_price=" + start;
            this.endPriceParam = TextUtils.isEmpty(stop) ? null : "end_price=" + stop;
            paramStore.addDynamicParam(startPriceParam);
            paramStore.addDynamicParam(endPriceParam);
        }
    }
}
