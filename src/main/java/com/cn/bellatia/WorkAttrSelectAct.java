/*
 * Routed screen at "/act/WorkAttrSelectAct" where the user picks a product's attribute values
 * until they resolve to one SKU. onCreate reads the serialized product and the attribute-group map
 * from the intent. bindProduct then fills the header, builds one attribute group per map key and
 * listens for selections that carry a SKU id. selectedSku is set there, or up front when the
 * product has exactly one SKU, and the complete button posts it on the EventBus as "skuBean"
 * before the screen closes.
 */
package com.cn.bellatia;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cn.jalnenex.ProductAttrBean;
import com.cn.jalnenex.ResProductAppNewVer;
import com.cn.bellatia.widget.AttrTextView;
import com.cn.bellatia.widget.PropertyLayoutVer3;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.ProductAttrHolder;
import app.event.EventMessage;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/act/WorkAttrSelectAct")
public class WorkAttrSelectAct extends BaseAct {

    @Bind(R.id.mBack)
    ImageButton mBack;
    @Bind(R.id.mDescription)
    TextView mDescription;
    @Bind(R.id.mComplete)
    Button mComplete;
    @Bind(R.id.mContainer)
    protected PropertyLayoutVer3 mContainer;
    @Bind(R.id.mTitleImg)
    SimpleDraweeView mTitleImg;

    private ResProductAppNewVer.SkusBean selectedSku;

    /**
     * Maps each attribute group name to that group's values. The LinkedHashMap keeps the order in
     * which the groups are added to the container.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ProductAttrBean>> attrMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.act_work_attr_select);
        ButterKnife.bind(this);

        ResProductAppNewVer productDetail = (ResProductAppNewVer) getIntent().getSerializableExtra("productDetail");
        ProductAttrHolder serializableMap = (ProductAttrHolder) getIntent().getSerializableExtra("map");
        // The "map" extra is required here, since its holder is dereferenced without a check,
        // unlike productDetail, which bindProduct tests for null.
        attrMap = serializableMap.getMap();
        bindProduct(productDetail);
    }

    private void bindProduct(final ResProductAppNewVer productDetail) {
        if (productDetail != null) {
            // imgs holds comma-separated addresses, and only the first is shown, e.g. "a.jpg" from
            // "a.jpg,b.jpg".
            final String[] imss = productDetail.getImgs().split(",");
            mTitleImg.setImageURI(Uri.parse(imss[0]));
            mDescription.setText(productDetail.getSpuName());

            mContainer.initLayout(productDetail.getSpuId(),productDetail.getAttrValues());
            int pd = getResources().getDimensionPixelSize(R.dimen.value12);
            mContainer.setItemPadding(pd, pd);
            int i = 0;
            for (String key : attrMap.keySet()) {
                boolean isSingleSku = false;
                // With exactly one SKU there is nothing to choose, so that SKU is selected up
                // front and every group is flagged as single-SKU.
                if (productDetail.getSkus().size() == 1) {
                    isSingleSku = true;
                    selectedSku = productDetail.getSkus().get(0);
                }
                // The index i counts 0, 1, 2 in the map's key order, and a null group map is
                // replaced by an empty one.
                mContainer.addAttrGroup(key, attrMap.get(key) != null ? attrMap.get(key) : new LinkedHashMap<String, ProductAttrBean>(),
                        i++, isSingleSku);
            }


            // Clicks each item the container reports as selected once the groups are built,
            // replaying their selection through their own click handling.
            for (AttrTextView attrTextView : mContainer.selectedItems) {
                attrTextView.performClick();
            }
            mContainer.setItemClick(new PropertyLayoutVer3.OnItemSelectedListener() {
                @Override
                public void onItemSelected(long id) {
                    List<ResProductAppNewVer.SkusBean> skus = productDetail.getSkus();
                    // Linear search for the SKU whose id matches: with SKUs 11 and 12 and id 12,
                    // selectedSku becomes the second. If none matches, the previous selection
                    // stays.
                    for (int i = 0; i < skus.size(); i++) {
                        long skuId = skus.get(i).getSkuId();
                        if (skuId == id) {
                            selectedSku = skus.get(i);
                            break;
                        }
                    }
                }
            });
        }
    }

    @OnClick({R.id.mBack, R.id.mComplete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                onBackPressed();
                break;
            case R.id.mComplete:
                // Without a resolved SKU the screen stays open, and a toast asks the user to
                // choose attributes first.
                if (selectedSku != null) {
                    finish();
                    EventBus.getDefault().post(new EventMessage("skuBean", selectedSku));
                } else {
                    showToast("请先选择属性");
                }

                break;
        }
    }
}
