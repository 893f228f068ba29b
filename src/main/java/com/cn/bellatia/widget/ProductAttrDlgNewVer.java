/*
 * Shows a bottom sheet where the shopper picks a product's attribute values, sees its prices,
 * stock and reservation rules, and then adds a quantity to the cart or goes on to a reservation
 * checkout. The constructor sets the layout, binds views and calls setupViews. setupViews fills in
 * the prices, builds the attribute groups, sets up the action button and can replay clicks for a
 * preselected SKU. Picking a SKU copies that SKU's images, prices, stock, id and flags into the
 * shared productDetail, so later price, button and cart code reads the chosen SKU through the
 * SPU-level getters. The host activity can push new data through updateProductDetail or
 * refreshPrices, and dismiss cancels any requests still pending.
 */
package com.cn.bellatia.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.TextListAdapter;
import com.cn.jalnenex.ProductAttrBean;
import com.cn.jalnenex.ResProductAppNewVer;
import com.cn.jalnenex.ReserveGoodsRuleResBean;
import com.cn.bellatia.AuthState;
import com.cn.bellatia.BaseAct;
import com.cn.bellatia.ProductDetailNewVerAct;
import com.cn.bellatia.R;
import com.facebook.drawee.view.SimpleDraweeView;

import app.event.EventMessage;
import app.util.DensityUtils;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.common.SpannablePriceFormatter;
import app.common.TrackingEvents;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

public class ProductAttrDlgNewVer extends BaseBottomDialog {
    /**
     * The constructor's context, cast to the host activity; it supplies the cart count for the
     * badge and is the activity used for navigation and finishing.
     */
    private final ProductDetailNewVerAct productDetailAct;
    @Bind(R.id.gv_prices)
    GridView mGvPrices;
    @Bind(R.id.sku_stock)
    TextView mSkuStock;
    @Bind(R.id.return_range)
    TextView mReturnRange;
    @Bind(R.id.property_container)
    protected PropertyLayoutVer3 properyContainer;
    @Bind(R.id.title_img)
    protected SimpleDraweeView titleImg;
    @Bind(R.id.title)
    protected TextView title;
    @Bind(R.id.factory_number)
    protected TextView factoryNumber;
    @Bind(R.id.action_btn)
    protected Button mActionBtn;
    @Bind(R.id.num_edit)
    protected NumEditLayout numEdit;
    @Bind(R.id.retail_price)
    protected TextView retailPrice;
    @Bind(R.id.trade_price)
    protected TextView tradePrice;
    @Bind(R.id.iv_cart)
    protected ImageView mIvCart;//购物车
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.preOrderRule)
    protected SelectableLayout preOrderRule;

    private QBadgeView badgeView;//角标提示
    private ProgressDlg progressDlg;
    /**
     * The outer key is the attribute group name and the inner map goes from value to bean;
     * insertion order sets the order in which groups are added and their indexes 0, 1, 2 and so
     * on.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ProductAttrBean>> productAttrs;
    private ResProductAppNewVer productDetail;
    /**
     * Set when adding while logged out. It is cleared when an add-to-cart response arrives or another SKU is picked.
     */
    private boolean pendingAddToCart;
    /**
     * The id captured when an add was tried while logged out; the cart request uses it only while
     * pendingAddToCart is still set and it is not 0.
     */
    private long pendingSpuId;
    private Context context;
    /**
     * The SKU to preselect when the dialog opens; -1 means no preselection.
     */
    private long skuId;
    /**
     * Stays null until updateProductDetail runs; while it holds exactly two entries, refreshPrices
     * leaves the price views alone.
     */
    private Map<String, Double> skuPriceMap;

    /**
     * While false, the prices are shown as ranges; it becomes true when a SKU is picked, or when
     * the product has only one SKU.
     */
    private boolean skuSelected = false;

    public ProductAttrDlgNewVer(Context context, ResProductAppNewVer productDetail,
                                LinkedHashMap<String, LinkedHashMap<String, ProductAttrBean>> productAttrs
            , long skuId) {
        super(context, R.style.BaseDialogTheme);
        this.productDetail = productDetail;
        this.productAttrs = productAttrs;
        this.context = context;
        this.skuId = skuId;
        // The context must be a ProductDetailNewVerAct; any other context fails this cast.
        productDetailAct = (ProductDetailNewVerAct) context;
        setContentView(R.layout.dlg_product_attr_v2);
        // Binding needs the content view to be set first, because every bound field is looked up
        // inside it.
        ButterKnife.bind(this);
        setDlgLocation(Gravity.BOTTOM);
        // The badge must exist before setupViews, because bindPrices either hides it or binds it
        // to the cart icon.
        badgeView = new QBadgeView(getContext());
        setupViews();
    }


    private void setupViews() {
        bindPrices();
        showAttributes();
        // This runs after showAttributes, so for a single-SKU product its button state replaces
        // the one that updateSkuActionButton set there.
        updateActionButton();
        // The listener writes each new count straight back into numEdit, and doAddToCart later
        // reads that count.
        numEdit.setOnNumChanged(new NumEditLayout.NumChangeListener() {
            @Override
            public void onNumChanged(int newNum, Object o) {
                numEdit.setNum(newNum);
            }
        });
        // The preselection runs only when a SKU id was passed and the container holds attribute
        // views to click.
        if (skuId != -1 && properyContainer.attrTextViews != null) {
            selectInitialAttrs();
        }
    }

    /**
     * Finds the SKU whose id matches skuId; the loop keeps the last match. It then clicks every
     * attribute view whose text equals one of that SKU's sale values. This runs after
     * showAttributes has attached the item listener.
     */
    private void selectInitialAttrs() {
        ResProductAppNewVer.SkusBean productDetailSku = null;
        for (ResProductAppNewVer.SkusBean sku : productDetail.getSkus()) {
            if (sku.getSkuId() == skuId) {
                productDetailSku = sku;
            }
        }
        for (AttrTextView attr : properyContainer.attrTextViews) {
            for (String s : productDetailSku.getSaleAttrValue()) {
                if (s.equals(attr.getText().toString())) {
                    attr.performClick();
                }
            }
        }
    }

    //设置价格
    private void bindPrices() {
        // A logged-out user sees no badge; a logged-in user sees the host's current cart count.
        if (!AuthState.isLoggedIn()) {
            badgeView.hide(true);
        } else {
            updateCartBadge(mIvCart, productDetailAct.mCartNumber);
        }
        // The image field is a comma-separated list and only its first entry is the header image;
        // for "a.jpg,b.jpg" the header shows a.jpg.
        String[] imss = this.productDetail.getImgs().split(",");
        titleImg.setImageURI(Uri.parse(imss[0]));
        SpannablePriceFormatter spanHelper = new SpannablePriceFormatter(getContext());
        // The view bound as tradePrice carries the retail label: it shows the price range before a
        // SKU is chosen and a single price after.
        tradePrice.setText("零售价：￥" + (!skuSelected ? productDetail.getSpuRetailPriceRange() : productDetail.getSpuRetailPrice()));
        // When isFlagBorC is false, only the retail price is shown, in retailPrice, and the second
        // price line and the kol line are hidden.
        if (!productDetail.isFlagBorC()) {
            retailPrice.setText(spanHelper.formatLabelValue("零售价：￥", "" + (!skuSelected ? productDetail.getSpuRetailPriceRange() : productDetail.getSpuRetailPrice())));
            tradePrice.setVisibility(View.GONE);
            mReturnRange.setVisibility(View.GONE);
        } else {
            List<String> strings = new ArrayList<>();
            if (!TextUtils.isEmpty(productDetail.getKolInfo())) {
                mReturnRange.setText(productDetail.getKolInfo());
                mReturnRange.setVisibility(View.VISIBLE);
            } else {
                mReturnRange.setVisibility(View.GONE);
            }
            if (skuSelected) {
                if (productDetail.getSpuProductPrices() != null) {
                    // The first price entry becomes the main line and the rest fill the grid; for
                    // entries A 10, B 9 and C 8, retailPrice shows A：￥10 and the grid shows "B:
                    // ￥9" and "C: ￥8".
                    ResProductAppNewVer.SkusBean.PriceBean priceBean = productDetail.getSpuProductPrices().get(0);
                    for (int i = 1; i < productDetail.getSpuProductPrices().size(); i++) {
                        strings.add(productDetail.getSpuProductPrices().get(i).title + ": ￥" + productDetail.getSpuProductPrices().get(i).amount);
                    }
                    retailPrice.setText(skuSelected ? spanHelper.formatLabelValue(priceBean.title + "：￥", priceBean.amount) : spanHelper.formatYuanValue("批发价： ￥" + productDetail.getSpuTradePrice()));
                    tradePrice.setVisibility(skuSelected ? View.GONE : View.VISIBLE);
                    mGvPrices.setVisibility(!skuSelected ? View.GONE : View.VISIBLE);
                    mGvPrices.setAdapter(new TextListAdapter(productDetailAct, strings));
                } else {
                    tradePrice.setVisibility(View.VISIBLE);
                    // An activity price of -1.0 or 0 counts as none, so the code falls back to the
                    // trade price, and to the retail price if the trade price is also -1.0 or 0.
                    if (productDetail.getSpuActivityPrice() == -1.0 || productDetail.getSpuActivityPrice() == 0) {
                        if (productDetail.getSpuTradePrice() == -1.0 || productDetail.getSpuTradePrice() == 0) {
                            retailPrice.setText(spanHelper.formatLabelValue("零售价：￥", "" + (!skuSelected ? productDetail.getSpuRetailPriceRange() : productDetail.getSpuRetailPrice())));
                        } else {
                            retailPrice.setText(spanHelper.formatLabelValue("批发价：￥", "" + (!skuSelected ? productDetail.getSpuTradePriceRange() : productDetail.getSpuTradePrice())));
                        }
                    } else {
                        retailPrice.setText(spanHelper.formatLabelValue("折扣价：￥", "" + productDetail.getSpuActivityPrice()));
                    }
                }
            } else {
                // With no SKU chosen yet, a B-flagged product shows the trade price range.
                retailPrice.setText(spanHelper.formatLabelValue("批发价：￥", "" + (!skuSelected ? productDetail.getSpuTradePriceRange() : productDetail.getSpuTradePrice())));
            }
        }
    }

    //设置属性
    private void showAttributes() {
        // With no attributes, the container is hidden, the button is disabled and a toast is
        // shown; the method returns before the scroll view gets its fixed height.
        if (productAttrs == null || productAttrs.isEmpty()) {
            properyContainer.setVisibility(View.GONE);
            mActionBtn.setEnabled(false);
            showToast("商品没有属性,无法加入购物车");
            return;
        } else {
            // The scroll area is fixed at 300dp, converted to pixels for the current screen
            // density.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 300.0F));
            scrollView.setLayoutParams(lp);
        }
        // When the attribute data is inconsistent, the method stops before building any group, so
        // no item listener is attached.
        if (!hasConsistentAttrs()) {
            showToast("当前产品属性有误,无法正常显示");
            return;
        }
        properyContainer.initLayout(productDetail.getSpuId(), productDetail.getAttrValues());
        int padding = getContext().getResources().getDimensionPixelSize(
                R.dimen.product_attr_item_padding);
        properyContainer.setItemPadding(padding, padding);

        // singleSku is passed to every addAttrGroup call; count supplies each group's index.
        boolean singleSku = false;
        int count = 0;
        for (String groupName : productAttrs.keySet()) {
            // A product with only one SKU treats that SKU as chosen. Because this block sits
            // inside the group loop, it runs once for each group and writes the same values each
            // time.
            if (productDetail.getSkus().size() == 1) {
                singleSku = true;
                ResProductAppNewVer.SkusBean bean = productDetail.getSkus().get(0);
                //刷新产品详情,图片、价格、活动等
                productDetail.setImgs(bean.getImgs());
                productDetail.setSpuTradePrice(bean.getSkuTradePrice());
                productDetail.setSpuRetailPrice(bean.getSkuRetailPrice());
                productDetail.setSpuActivityPrice(bean.getActPrice());
                productDetail.setSpuRetailPrice(bean.getSkuRetailPrice());
                productDetail.setSpuStock(bean.getSkuStock());
                // From here on, spuId holds the SKU id; the cart request and updateProductDetail
                // both read it as the id of the chosen SKU.
                productDetail.setSpuId(bean.getSkuId());
                productDetail.setResActivities(bean.getResActivities());
                productDetail.setFlagGoodsCycle(bean.isFlagGoodsCycle());
                productDetail.setSpuProductPrices(bean.getResProductPrices());
                productDetail.setKolInfo(bean.getKolInfo());
                title.setText("产品编号 : " + bean.getSkuNumber());
                title.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(bean.getSkuFactoryNumber())) {
                    factoryNumber.setText("出厂编号 : " + bean.getSkuFactoryNumber());
                } else {
                    factoryNumber.setText("出厂编号 : 无");
                }
                // The stock and factory-number rows are shown only when getSelectOriginStock
                // returns 1; the stock text is updated either way.
                if (productDetail.getSelectOriginStock() == 1) {
                    mSkuStock.setVisibility(View.VISIBLE);
                    factoryNumber.setVisibility(View.VISIBLE);
                }
                mSkuStock.setText("实际库存: " + String.valueOf(bean.getRealStock()));
                updateSkuActionButton();
                skuSelected = true;
                EventBus.getDefault().post(new EventMessage("refresh_product_detail_by_sku", bean));
            }
            // A group with a null value map gets an empty map instead, so addAttrGroup always
            // receives a non-null map.
            properyContainer.addAttrGroup(groupName,
                    productAttrs.get(groupName) != null ? productAttrs.get(groupName)
                            : new LinkedHashMap<String, ProductAttrBean>()
                    , count++, singleSku);
        }

        // Clicks every item the container lists as selected; this happens before the item listener
        // below is attached.
        for (AttrTextView attrTextView : properyContainer.selectedItems) {
            attrTextView.performClick();
        }

        properyContainer
                .setItemClick(new PropertyLayoutVer3.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(long skuId) {
                        // If no SKU matches the picked id, an empty bean is used, and its values
                        // are still copied into productDetail.
                        ResProductAppNewVer.SkusBean bean = new ResProductAppNewVer.SkusBean();
                        List<ResProductAppNewVer.SkusBean> list = productDetail.getSkus();
                        for (int i = 0; i < list.size(); i++) {
                            long id = list.get(i).getSkuId();
                            if (id == skuId) {
                                bean = list.get(i);
                                break;
                            }
                        }
                        //刷新产品详情,图片、价格、活动等
                        productDetail.setImgs(bean.getImgs());
                        productDetail.setSpuTradePrice(bean.getSkuTradePrice());
                        productDetail.setSpuRetailPrice(bean.getSkuRetailPrice());
                        productDetail.setSpuActivityPrice(bean.getActPrice());
                        productDetail.setSpuRetailPrice(bean.getSkuRetailPrice());
                        productDetail.setSpuStock(bean.getSkuStock());
                        productDetail.setSpuId(bean.getSkuId());
                        // A new pick drops any pending logged-out add, so the old pendingSpuId is
                        // no longer used by the cart request.
                        pendingAddToCart = false;
                        productDetail.setResActivities(bean.getResActivities());
                        productDetail.setFlagGoodsCycle(bean.isFlagGoodsCycle());
                        productDetail.setSpuProductPrices(bean.getResProductPrices());
                        productDetail.setKolInfo(bean.getKolInfo());
                        title.setText("产品编号 : " + bean.getSkuNumber());
                        title.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(bean.getSkuFactoryNumber())) {
                            factoryNumber.setText("出厂编号 : " + bean.getSkuFactoryNumber());
                        } else {
                            factoryNumber.setText("出厂编号 : 无");
                        }
                        if (productDetail.getSelectOriginStock() == 1) {
                            mSkuStock.setVisibility(View.VISIBLE);
                            factoryNumber.setVisibility(View.VISIBLE);
                        }
                        mSkuStock.setText("实际库存: " + String.valueOf(bean.getRealStock()));
                        updateSkuActionButton();
                        skuSelected = true;
                        // The event carries the picked SKU bean to other subscribers so they can
                        // refresh the product page.
                        EventBus.getDefault().post(new EventMessage("refresh_product_detail_by_sku", bean));
                    }
                });
    }

    /**
     * Returns true only when the attribute value list, the sale attribute list and every SKU's
     * sale values have the same size. For example, with two groups such as colour and size, a SKU
     * holding only one value makes it return false.
     */
    private boolean hasConsistentAttrs() {
        int saleAttrCount = productDetail.getAttrValues().size();
        if (saleAttrCount == productDetail.getSaleAttr().size()) {
            // 尽早检测：skus保存的销售属性值数量一致性
            for (ResProductAppNewVer.SkusBean bean : productDetail.getSkus()) {
                if (saleAttrCount != bean.getSaleAttrValue().size()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    //更新产品详情
    public void updateProductDetail(ResProductAppNewVer newProductDetial) {
        // Before productDetail is replaced, this takes the chosen SKU's price list from the new
        // data; productDetail's spuId holds that SKU's id once a pick has happened.
        List<ResProductAppNewVer.SkusBean.PriceBean> priceBeans = null;
        if (skuSelected) {
            long id = this.productDetail.getSpuId();
            for (ResProductAppNewVer.SkusBean sku : newProductDetial.getSkus()) {
                if (sku.getSkuId() == id) {
                    priceBeans = sku.getResProductPrices();
                    break;
                }
            }
        }
        this.productDetail = newProductDetial;
        // A null or empty list leaves the new detail's own SPU price list in place.
        if (priceBeans != null && priceBeans.size() != 0) {
            this.productDetail.setSpuProductPrices(priceBeans);
        }

        skuPriceMap = newProductDetial.getSkuPriceMap(newProductDetial.getSpuId());
        // The map is used only when it holds exactly two entries, read as product_retail_price and
        // product_trade_price; with any other size, the ranges and single prices from the new
        // detail are shown instead.
        if (skuPriceMap.size() == 2) {
            SpannablePriceFormatter spanHelper = new SpannablePriceFormatter(getContext());
            tradePrice.setText("零售价：￥" + String.valueOf(skuPriceMap.get("product_retail_price")));
            if (!TextUtils.isEmpty(newProductDetial.getKolInfo())) {
                mReturnRange.setText(newProductDetial.getKolInfo());
                mReturnRange.setVisibility(View.VISIBLE);
            } else {
                mReturnRange.setVisibility(View.GONE);
            }
            List<String> strings = new ArrayList<>();
            if (skuSelected) {
                if (newProductDetial.getSpuProductPrices() != null) {
                    ResProductAppNewVer.SkusBean.PriceBean priceBean = newProductDetial.getSpuProductPrices().get(0);
                    for (int i = 1; i < newProductDetial.getSpuProductPrices().size(); i++) {
                        strings.add(newProductDetial.getSpuProductPrices().get(i).title + ": ￥" + newProductDetial.getSpuProductPrices().get(i).amount);
                    }
                    retailPrice.setText(skuSelected ? spanHelper.formatLabelValue(priceBean.title + "：￥", priceBean.amount + "") : spanHelper.formatYuanValue("批发价： ￥" + newProductDetial.getSpuTradePrice()));
                    tradePrice.setVisibility(skuSelected ? View.GONE : View.VISIBLE);
                    mGvPrices.setVisibility(!skuSelected ? View.GONE : View.VISIBLE);
                    mGvPrices.setAdapter(new TextListAdapter(productDetailAct, strings));
                    retailPrice.setVisibility(View.VISIBLE);
                } else {
                    // With a SKU chosen but no tiered price list, the trade price comes from the
                    // map through a string resource.
                    retailPrice.setText(spanHelper.formatPriceText(R.string.prompt_trade_price, skuPriceMap.get("product_trade_price")));
                    tradePrice.setVisibility(View.VISIBLE);
                    retailPrice.setVisibility(View.VISIBLE);
                }
            } else {
                retailPrice.setText(spanHelper.formatLabelValue("批发价：￥", "" + (!skuSelected ? newProductDetial.getSpuTradePriceRange() : newProductDetial.getSpuTradePrice())));
                tradePrice.setText("零售价：￥" + (!skuSelected ? newProductDetial.getSpuRetailPriceRange() : newProductDetial.getSpuRetailPrice()));
                tradePrice.setVisibility(View.VISIBLE);
                retailPrice.setVisibility(View.VISIBLE);
            }
        } else {
            retailPrice.setText(new SpannablePriceFormatter(getContext()).formatLabelValue("批发价：￥", "" + (!skuSelected ? newProductDetial.getSpuTradePriceRange() : newProductDetial.getSpuTradePrice())));
            tradePrice.setText("零售价：￥" + (!skuSelected ? newProductDetial.getSpuRetailPriceRange() : newProductDetial.getSpuRetailPrice()));
            tradePrice.setVisibility(View.VISIBLE);
            retailPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the cart if logged in, otherwise the login screen, and then closes both this dialog
     * and the host activity.
     */
    @OnClick(R.id.car_container)
    public void toCart(View v) {
        TrackingEvents.track(getContext(), TrackingEvents.shoppingCartGoods);
        if (AuthState.isLoggedIn()) {
            IntentLauncher.openCart((Activity) productDetailAct);
        } else {
            IntentLauncher.openLogin((Activity) productDetailAct);
        }
        dismiss();
        productDetailAct.finish();
    }

    //显示购物车数量
    private void updateCartBadge(View target, int number) {
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setShowShadow(false);
        badgeView.setBadgeTextSize(10.0F, true);
        badgeView.setBadgePadding(1.0F, true);
        badgeView.setBadgeBackgroundColor(getContext().getResources().getColor(R.color.red));
        badgeView.bindTarget(target);
        badgeView.setBadgeNumber(number);
    }

    //设置购买按钮
    private void updateSkuActionButton() {
        if (productDetail.isFlagGoodsCycle()) {
            mActionBtn.setText("立即预订");
            preOrderRule.removeAllViews();
            preOrderRule.setVisibility(View.VISIBLE);
            mActionBtn.setBackgroundColor(context.getResources().getColor(R.color.tomato));
            preOrderRule.setItems(productDetail.getReserveGoodsRuleResBeans(), new SelectableLayout.ItemBinder() {
                @Override
                public void bind(TextView view, ImageView imageView, int position) {
                    imageView.setImageResource(R.drawable.selector_check);
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    int btnSize = getContext().getResources().getDimensionPixelSize(
                            R.dimen.rule_select_btn_size);
                    lp.width = btnSize;
                    lp.height = btnSize;
                    imageView.setLayoutParams(lp);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            });
        } else {
            if (productDetail.getSpuStock() > 0) {
                preOrderRule.setVisibility(View.GONE);
                mActionBtn.setEnabled(true);
                mActionBtn.setText("加入购物车");
                mActionBtn.setBackgroundColor(context.getResources().getColor(R.color.real_orange));
            } else {
                // With no stock, state 2 gets the off-shelf label and any other state gets the
                // out-of-stock label; the button is disabled either way.
                if (productDetail.getState() == 2) {
                    mActionBtn.setEnabled(false);
                    mActionBtn.setBackgroundColor(context.getResources().getColor(R.color.gray));
                    mActionBtn.setText("产品已下架");
                    mActionBtn.setBackgroundColor(context.getResources().getColor(R.color.gray));
                } else {
                    mActionBtn.setEnabled(false);
                    mActionBtn.setText("暂时无货");
                    mActionBtn.setBackgroundColor(context.getResources().getColor(R.color.gray));
                }
            }
        }
    }

    //设置购买按钮
    private void updateActionButton() {
        // Starts from an enabled button with no rule views; the branches below disable it and add
        // views where needed.
        mActionBtn.setEnabled(true);
        preOrderRule.removeAllViews();
        if (productDetail.getSpuStock() > 0) {
            preOrderRule.setVisibility(View.GONE);
            mActionBtn.setEnabled(true);
            mActionBtn.setText("加入购物车");
            mActionBtn.setBackgroundColor(context.getResources().getColor(R.color.real_orange));
        } else {
            if (productDetail.getState() == 2) {
                mActionBtn.setEnabled(false);
                mActionBtn.setBackgroundColor(context.getResources().getColor(R.color.gray));
                mActionBtn.setText("产品已下架");
                mActionBtn.setBackgroundColor(context.getResources().getColor(R.color.gray));
            } else if (productDetail.isFlagGoodsCycle()) {
                mActionBtn.setText("立即预订");
                preOrderRule.setVisibility(View.VISIBLE);
                mActionBtn.setBackgroundColor(context.getResources().getColor(R.color.tomato));
                preOrderRule.setItems(productDetail.getReserveGoodsRuleResBeans(), new SelectableLayout.ItemBinder() {
                    @Override
                    public void bind(TextView view, ImageView imageView, int position) {
                        imageView.setImageResource(R.drawable.selector_check);
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        int btnSize = getContext().getResources().getDimensionPixelSize(
                                R.dimen.rule_select_btn_size);
                        lp.width = btnSize;
                        lp.height = btnSize;
                        imageView.setLayoutParams(lp);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });
            } else {
                preOrderRule.setVisibility(View.GONE);
                if (productDetail.getSpuStock() <= 0) {
                    mActionBtn.setEnabled(false);
                    mActionBtn.setText("暂时无货");
                    mActionBtn.setBackgroundColor(context.getResources().getColor(R.color.gray));
                }
                // The divider is shown only while the attribute container is visible.
                if (properyContainer.getVisibility() == View.VISIBLE) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            }
        }
    }

    //添加到购物车
    private void addToCart() {
        // When logged out, no request is sent; the current id is kept so that, after login, the
        // next add can use it.
        TrackingEvents.track(context, TrackingEvents.clickShoppingCart);
        if (AuthState.isLoggedIn()) {
            doAddToCart();
            TrackingEvents.track(getContext(), TrackingEvents.clickShoppingCart);
            EventBus.getDefault().post(new EventMessage("add2cart_", null));
        } else {
            showToast("当前未登录");
            pendingAddToCart = true;
            pendingSpuId = productDetail.getSpuId();
            IntentLauncher.openLogin((Activity) productDetailAct);
        }
    }

    @OnClick(R.id.action_btn)
    public void putIntoCart(View v) {
        addToCart();
        dismiss();
    }

    @OnClick(R.id.title_img)
    public void watchBigPics(View v) {
        IntentLauncher.openImageView((Activity) productDetailAct, productDetail.getImgs());
    }

    private void doAddToCart() {
        int num = numEdit.getNum();
        // A quantity of 0 is rejected before any attribute or stock check.
        if (num == 0) {
            showToast("产品数量不能为零");
            return;
        }

        // With several SKUs, every group must have a value selected; with exactly one SKU, its id
        // replaces spuId so the request names the SKU.
        if (productDetail.getSkus().size() > 1) {
            if (!properyContainer.isAllSelected()) {
                showToast("产品属性未选择");
                return;
            }
        } else if (productDetail.getSkus().size() == 1) {
            productDetail.setSpuId(productDetail.getSkus().get(0).getSkuId());
        }

        if (productDetail.getSpuStock() > 0) {
            // The badge goes up before the reply comes back; with a cart count of 3 and a quantity
            // of 2 it shows 5, and it goes back to 3 on failure or error.
            updateCartBadge(mIvCart, productDetailAct.mCartNumber + num);
            showProgress();
            apiClient.addToCart(new Response.Listener<JSONObject>() {
                                                                   @Override
                                                                   public void onResponse(JSONObject response) {
                                                                       // Every reply, success or not, shows the server
                                                                       // message, clears the pending flag and posts a cart
                                                                       // refresh with the current id.
                                                                       showToast(ResponseUtils.getMessage(response));
                                                                       pendingAddToCart = false;
                                                                       TrackingEvents.track(getContext(), TrackingEvents.joinShoppingCart);
                                                                       EventBus.getDefault().post(new EventMessage(
                                                                               "CART_REFRESH", productDetail.getSpuId()));
                                                                       // 加入失败时恢复角标数量
                                                                       if (!ResponseUtils.isSuccess(
                                                                               response)) {
                                                                           updateCartBadge(mIvCart, productDetailAct.mCartNumber);
                                                                       }
                                                                       hideProgress();
                                                                   }
                                                               },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            updateCartBadge(mIvCart, productDetailAct.mCartNumber);
                            hideProgress();
                        }
                    },
                    pendingAddToCart ? pendingSpuId == 0 ? productDetail.getSpuId() : pendingSpuId : productDetail.getSpuId(), num, 1);
        } else {
            // With no stock, only reservable products go on, to a checkout with the selected rule;
            // other products send nothing.
            if (productDetail.isFlagGoodsCycle()) {
                if (!preOrderRule.hasSelection()) {
                    showToast("请选择预定规则");
                    return;
                }
                // getSelectedRuleId returns -1 when no rule is selected, but the hasSelection
                // check above returns before that can happen here.
                long ruleId = getSelectedRuleId();
                long prId = productDetail.getSpuId();
                if (productDetail != null && productDetail.getSkus().size() == 1) {
                    prId = productDetail.getSkus().get(0).getSkuId();
                }
                IntentLauncher.openPaySettlementByProduct(
                        (Activity) context, prId, num, ruleId, 2);
                dismiss();
            }
        }
    }

    /**
     * Rebinds the prices and the button only when updateProductDetail has not stored a two-entry
     * price map, so those map-based prices are not overwritten.
     */
    public void refreshPrices() {
        if (skuPriceMap == null || skuPriceMap.size() != 2) {
            bindPrices();
            updateActionButton();
        }
    }

    private boolean isAttrSelectionValid() {
        // True when the container is hidden or every group has a selection.
        return properyContainer.getVisibility() != View.VISIBLE || properyContainer.isAllSelected();
    }

    private boolean canPurchase() {
        // False only when there is stock, the reservation flag is set and no rule is selected;
        // every other case counts as purchasable.
        return productDetail.getSpuStock() <= 0 || !productDetail.isFlagGoodsCycle() || preOrderRule.hasSelection();
    }

    /**
     * Uses the selected position as an index into the reservation rule list and returns that
     * rule's id, or -1 when nothing is selected.
     */
    public long getSelectedRuleId() {
        if (preOrderRule != null) {
            int selected = preOrderRule.getSelectedPosition();
            if (selected != -1) {
                ReserveGoodsRuleResBean reserveRule = productDetail.getReserveGoodsRuleResBeans().get(selected);
                return reserveRule.getRuleId();
            }
        }
        return -1;
    }


    @Override
    public void dismiss() {
        checkStateBeforeDismiss();
        super.dismiss();
        // After the dialog closes, any apiClient requests filed under requestTag are cancelled.
        apiClient.cancelAll(requestTag);
    }

    private void checkStateBeforeDismiss() {
        boolean isAttrSelectionValid = isAttrSelectionValid();
        boolean canPurchase = canPurchase();
        long selectedId = getSelectedRuleId();
        int num = numEdit.getNum();
    }

    /**
     * Creates the progress dialog on first use and shows it through the host's fragment manager;
     * the isAdded and isShowing check stops it being shown twice. The context must be a BaseAct.
     */
    public void showProgress() {
        if (progressDlg == null) {
            progressDlg = new ProgressDlg();
        }
        if (!progressDlg.isAdded() && !progressDlg.isShowing()) {
            progressDlg.show(((BaseAct) context).getSupportFragmentManager(),
                    "progressDlg_");
        }
    }

    public void hideProgress() {
        if (progressDlg != null) {
            // The reference is dropped after dismissing, so the next showProgress builds a new
            // dialog.
            progressDlg.dismiss();
            progressDlg = null;
        }
    }
}
