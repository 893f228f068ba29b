/*
 * Lets the user pick up to brandCount brands grouped by category, then posts the chosen ids on
 * EventBus. onLoad fetches a JSON object whose keys are category names and whose values are brand
 * arrays. It fills brandsByCategory and the category list and shows the first category's brands.
 * Tapping a category swaps the brand grid to that category. Tapping a brand toggles it in
 * selectedBrands under the current category key and is refused at the limit. The confirm button
 * joins all selected ids with commas, posts member_brands_selected and finishes.
 */
package com.cn.quanovo;

import com.cn.bellatia.R;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.MemberBrandItem;
import com.cn.bellatia.databinding.ActivitySelectBrandBinding;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import app.event.EventMessage;
import app.common.ResponseUtils;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/act_main/member_brand_select")
public class SelectBrandAct extends BaseProjAct {
    ActivitySelectBrandBinding binding;

    CategoryTabAdapter categoryAdapter;
    MemberBrandAdapter brandAdapter;
    /**
     * brandsByCategory caches the server data per category. selectedBrands holds the picks per
     * category and is also passed to brandAdapter's constructor.
     */
    Map<String, List<MemberBrandItem>> brandsByCategory = new HashMap<>();
    Map<String, List<MemberBrandItem>> selectedBrands = new HashMap<>();

    @Autowired
    String brandType = null;
    @Autowired
    Integer brandCount = 0;

    @Autowired
    String brandIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);
        binding = DataBindingUtil.setContentView(this, R.layout.act_select_brand_for_member);
        // Injection runs before the tip text is built, so the text shows the routed brandCount
        // rather than the default 0.
        ARouter.getInstance().inject(this);
        initLoader();
        binding.tipText.setText("最多可选"+brandCount+"个品牌");

        binding.categoryList.setLayoutManager(new LinearLayoutManager(this));
        binding.categoryList.addItemDecoration(new SpaceItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.bg_white));
        categoryAdapter = new CategoryTabAdapter(new ArrayList<>(), this, (view1, data) -> {
            // The category is found by the tapped view's layout position within the list the
            // adapter passes.
            int pos = binding.categoryList.getChildLayoutPosition(view1);
            brandAdapter.getBrandItems().clear();
            // The grid is refilled from the cached map without a new request, and the highlight
            // moves afterwards.
            brandAdapter.getBrandItems().addAll(brandsByCategory.get(data.get(pos)));
            brandAdapter.setSelectedKey(data.get(pos));
            brandAdapter.notifyDataSetChanged();
            categoryAdapter.selectCategory(view1, pos);
        });
        binding.categoryList.setAdapter(categoryAdapter);
        brandAdapter = new MemberBrandAdapter(this, selectedBrands, "");
        brandAdapter.setClickBehavior((view, data) -> {
            int pos = binding.brandList.getChildLayoutPosition(view);
            // -1 means the view has no layout position, so the tap is ignored.
            if (pos == -1) {
                return;
            }
            int catIndex = categoryAdapter.getSelectedPosition();
            String key = categoryAdapter.getCategories().get(catIndex);
            // A category's list is created on its first pick and kept even when it becomes empty.
            // Every key therefore maps to a non-null list, which the counting loops depend on.
            if (selectedBrands.get(key) == null) {
                selectedBrands.put(key, new ArrayList<>());
            }
            // A second tap on a selected brand removes it, so removal works even at the limit.
            // contains and remove rely on the item's equals.
            if (selectedBrands.get(key).contains(data.get(pos))) {
                selectedBrands.get(key).remove(data.get(pos));
            } else {
                if (canSelectMore()) {
                    selectedBrands.get(key).add(data.get(pos));
                } else {
                    showToast("你只能选" + brandCount + "个品牌!");
                    return;
                }
            }
            brandAdapter.notifyItemChanged(pos);
            updateConfirmText();
        });
        binding.brandList.setLayoutManager(new GridLayoutManager(this, 2));
        binding.brandList.setAdapter(brandAdapter);
        onLoad(1);
        binding.confirmBtn.setOnClickListener((v) -> {
            // Example: picks with ids 3 and 7 build "3,7," and the trailing comma is cut, giving
            // "3,7". With no picks the string stays empty. Order follows HashMap iteration.
            String ids = "";
            for (String key : selectedBrands.keySet()) {
                for (MemberBrandItem item : selectedBrands.get(key)) {
                    ids += item.getId() + ",";
                }
            }
            if (ids.length() > 0) {
                ids = ids.substring(0, ids.length() - 1);
            }
            EventBus.getDefault().post(new EventMessage("member_brands_selected", ids));
            finish();
        });
    }

    private void updateConfirmText() {
        int num = 0;
        for (String key : selectedBrands.keySet()) {
            num += selectedBrands.get(key).size();
        }
        binding.confirmBtn.setText("确定(已选"+num+"个品牌)");
    }

    private boolean canSelectMore() {
        int num = 0;
        for (String key : selectedBrands.keySet()) {
            num += selectedBrands.get(key).size();
        }
        // Uses != rather than <. With brandCount 3, counts 0 to 2 allow another pick and 3 refuses
        // it. A brandCount of 0 refuses every pick.
        return num != brandCount;
    }

    @Override
    protected View getStateView() {
        return (View) findViewById(R.id.header_container);
    }

    @Override
    protected void onLoad(int loadFlag) {
        Map<String, String> map = new HashMap<>();
        // The request type comes from the routed brandType, which stays null when it is not
        // injected.
        map.put("type", brandType);
        apiHandler.requestMemberBrands(response -> {
            if (ResponseUtils.isSuccess(response)) {
                JSONObject data = response.getJSONObject("data");
                // Each key of data becomes a category. A key seen before has its list replaced,
                // while keys missing from a newer response stay in the map.
                for (String key : data.keySet()) {
                    List<MemberBrandItem> lst = JsonUtils.parseList(data.getJSONArray(key), MemberBrandItem.class);
                    brandsByCategory.put(key, lst);
                }
                categoryAdapter.getCategories().clear();
                // Category order follows the HashMap's key-set order, not the order in the
                // response.
                categoryAdapter.getCategories().addAll(brandsByCategory.keySet());
                categoryAdapter.notifyDataSetChanged();

                brandAdapter.getBrandItems().clear();
                // Shows the first category when there is at least one. This matches
                // selectedPosition starting at 0 in CategoryTabAdapter.
                if (!categoryAdapter.getCategories().isEmpty()) {
                    brandAdapter.getBrandItems().addAll(brandsByCategory.get(categoryAdapter.getCategories().get(0)));
                    brandAdapter.setSelectedKey(categoryAdapter.getCategories().get(0));
                }
                brandAdapter.notifyDataSetChanged();
            }
        }, this, map, REQUEST_TAG);
    }

    @Override
    public View getContentView() {
        return findViewById(R.id.container);
    }

}
