/*
 * Shows a product's detail page inside its host activity: it loads the product for the proId in
 * the activity's intent, then fills the banner, title, prices, SKU details, stock tags and
 * promotion rows. loadProduct's success path stores product, posts it on EventBus, calls
 * refreshViews and, when sale attributes exist, builds saleAttrRows for the attribute dialog.
 * selectedSku is the shared state that steers every bind method: when it is set, SKU values take
 * the place of SPU values. It is set from the intent's skuId, from a product with exactly one SKU,
 * or from a "refresh_product_detail_by_sku" event. EventBus registration runs from onCreateView to
 * onDestroyView, and login, merchant and favourite events trigger fresh loads.
 */
package com.cn.quarevex;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.jalnenex.ProductAttrBean;
import com.cn.jalnenex.ResProductAppNewVer;
import com.cn.quanovo.MyViewPager;
import com.cn.bellatia.AuthState;
import com.cn.bellatia.ProductDetailNewVerAct;
import com.cn.bellatia.R;
import com.cn.bellatia.widget.FullDeductionActDlg;
import com.cn.bellatia.widget.PreferentialPackageDlg;
import com.cn.bellatia.widget.ProductAttrDlgNewVer;
import com.cn.bellatia.widget.RaPageIndicator;
import com.cn.bellatia.widget.SingleButtonDialog;
import com.cn.syderia.TiledWatermark;
import com.cn.zalrefen.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import app.common.AppConfig;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.dialog.TitledAlertDialog;
import app.event.EventMessage;
import app.event.ListUtils;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * rootView, invoiceApi, requestTag, stringUtil, showToast and showLoadResult are not declared here
 * and come from the BaseFragment superclass.
 */
public class ProductFragNewVer extends BaseFragment {

    /**
     * Read from the intent extra "proId", and -1 when that extra is missing. It keys the detail
     * request and goes into the CPA page URL.
     */
    public long proId;
    /**
     * Stays null until the first successful load and is replaced on every reload. refreshViews may
     * then overwrite its SPU-level prices, stock, images and id with the values of a preselected
     * SKU.
     */
    public ResProductAppNewVer product;
    @Bind(com.cn.bellatia.R.id.message)
    TextView message;
    @Bind(com.cn.bellatia.R.id.title)
    TextView title;
    @Bind(R.id.sub_title)
    TextView subTitle;
    @Bind(R.id.first_price)
    public CustomTextView firstPrice;
    @Bind(R.id.act_img)
    SimpleDraweeView actImg;
    @Bind(R.id.price_layout)
    public LinearLayout priceLayout;
    @Bind(R.id.textView5)
    TextView textView5;
    @Bind(R.id.watermark_area)
    LinearLayout watermarkArea;
    @Bind(R.id.stock_stage_credit)
    public LinearLayout stock_stage_credit;
    @Bind(R.id.stage_pay_layout)
    public RelativeLayout stagePayLayout;
    @Bind(R.id.fill_deduction_act1)
    public TextView fillDeductionAct1;
    @Bind(R.id.fill_deduction_layout)
    public LinearLayout fillDeductionLayout;
    @Bind(R.id.choose_specifaction)
    TextView chooseSpecifaction;
    @Bind(R.id.select_attr_container)
    RelativeLayout selectAttrContainer;
    @Bind(R.id.preferential_valume_rl)
    RelativeLayout preferentialValumeRl;
    @Bind(R.id.productParam)
    TextView productParam;


    @Bind(R.id.oeNumber)
    TableRow oeNumber;
    @Bind(R.id.attr1)
    TextView attr1;
    @Bind(R.id.product_number)
    TextView productNumber;
    @Bind(R.id.product_number_layout)
    TableRow productNumberLayout;
    @Bind(R.id.factory_number)
    TextView factoryNumber;
    @Bind(R.id.factory_number_layout)
    TableRow factoryNumberLayout;
    @Bind(R.id.brand)
    TextView brand;
    @Bind(R.id.stock)
    TextView stock;
    @Bind(R.id.fmsi)
    TextView fmsi;
    @Bind(R.id.fmsi_layout)
    TableRow fmsiLayout;
    @Bind(R.id.product_container)
    public LinearLayout productContainer;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * viewPager and pageIndicator are not bound by ButterKnife. initBanner finds them on first
     * use, so they stay null until the first successful load.
     */
    MyViewPager viewPager;
    RaPageIndicator pageIndicator;
    @Bind(R.id.banner_indicator)
    RaPageIndicator bannerIndicator;
    @Bind(R.id.cpa_tv)
    TextView cpaTv;
    @Bind(R.id.truth_stock)
    TextView mTruthStock;
    @Bind(R.id.truth_stock_layout)
    TableRow mTruthStockLayout;
    @Bind(R.id.return_range)
    TextView mReturnRange;
    /**
     * Makes spuId get captured only on the first successful load. That capture happens before
     * refreshViews, which can overwrite the product's SPU id with a SKU id.
     */
    private boolean firstLoad = true;
    /**
     * Maps each sale attribute name, in saleAttr order, to its distinct values in first-seen SKU
     * order. Each value carries a ProductAttrBean with the SKU ids having it. The map is never
     * cleared, so a reload overwrites rows by attribute name.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ProductAttrBean>> saleAttrRows = new LinkedHashMap<>();
    /**
     * null means no SKU is chosen, and the bind methods then fall back to product-level values or
     * to the -1024 placeholder built in bindPrices.
     */
    ResProductAppNewVer.SkusBean selectedSku;
    /**
     * Created once in showAttrDialog with the product, rows and skuId of that moment. refreshViews
     * and bindPrices push later changes to it.
     */
    private ProductAttrDlgNewVer attrDlg;
    private PreferentialPackageDlg packageDlg;
    /**
     * Only ever set to true, when a login-state event arrives and AuthState.isBuyer() holds.
     * bindPrices then forces the model's B-or-C flag and sends the product to attrDlg.
     */
    private boolean borcOverride;
    /**
     * Starts from the intent extra "skuId", or -1 when it is missing. bindPrices overwrites it
     * with the only SKU's id when the product has exactly one SKU.
     */
    private long skuId;
    /**
     * The SPU id captured on first load. collectNew sends it with the favourite request.
     */
    private long spuId;
    /**
     * The struck-through retail-price line that bindPrices appends to priceLayout. It is recreated
     * whenever it is missing or no longer a child of priceLayout.
     */
    private CustomTextView retailPriceTv;

    /**
     * Binding and EventBus registration happen before loadProduct, so the response callbacks find
     * bound views. The host activity must exist here, because both extras are read from its
     * intent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        proId = getActivity().getIntent().getLongExtra("proId", -1);
        skuId = getActivity().getIntent().getLongExtra("skuId", -1);

        loadProduct();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page tracking under a fixed page name. onPause ends the same page, so
        // the two calls stay paired.
        MobclickAgent.onPageStart("产品首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("产品首页");
        // viewPager exists only after a successful load has run initBanner, so a pause before then
        // has no video to stop.
        if (viewPager != null) {
            viewPager.pauseCurrentVideo();
        }
    }

    /****
     * 接口请求数据层
     ***/

    private void loadProduct() {
        // A success response with a body that parses calls refreshViews and builds the attribute
        // rows. A failure response hides the content and shows a dialog whose button finishes the
        // activity. A network error only hides the content. The method runs again on login and
        // merchant-state events, each time replacing product.
        invoiceApi.getProductDetail(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    product = invoiceApi.parseObject(ResponseUtils.getData(response), ResProductAppNewVer.class);//将第一层的data 数据赋值给ResProductApp
                    if (product != null) {
                        // spuId is taken before refreshViews can replace the product's SPU id with
                        // a preselected SKU's id. The shareId set here therefore holds the real
                        // SPU id.
                        if(firstLoad){
                            spuId = product.getSpuId();
                            product.setShareId(spuId);
                            firstLoad=false;
                        }
                        Log.e("myTest",String.valueOf(product.getSpuId()));
                        EventBus.getDefault().post(new EventMessage("product_detail",product));
                        // The views are refreshed before saleAttrRows is built, so a dialog shown
                        // from a refresh gets the rows built after it. showLoadResult(true) comes
                        // after the views are filled.
                        refreshViews();
                        showLoadResult(true);
                        // The rows are built only when sale attributes exist. With no attributes,
                        // saleAttrRows stays as it was, either empty or the rows from an earlier
                        // load.
                        if (!ListUtils.isEmpty(product.getSaleAttr())) {
                            buildSaleAttrRows();
                        }
                    }
                } else {
                    showLoadResult(false);
                    // The response may arrive after the fragment has left its activity, and in
                    // that case no dialog is shown.
                    if (getActivity() != null) {
                        TitledAlertDialog dlg = new TitledAlertDialog(getActivity(), v -> {
                            getActivity().finish();
                        }, ResponseUtils.getMessage(response));
                        dlg.show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoadResult(false);
            }
        }, proId, requestTag);
    }

    /**
     * Pass one groups SKU ids by attribute position and value. Pass two turns each attribute into
     * a row of unique values. Example: saleAttr [color,size] with SKUs 11=[red,S], 12=[red,M] and
     * 13=[blue,S] gives itemSkuMaps {0:{red:{11,12},blue:{13}}, 1:{S:{11,13},M:{12}}}. The color
     * row is then red→{11,12} and blue→{13}, both "can_selected". The size row is S→{11,13} and
     * M→{12}, both "no_selected".
     */
    private void buildSaleAttrRows() {
        List<String> saleAttr = product.getSaleAttr();
        List<ResProductAppNewVer.SkusBean> skus = product.getSkus();
        HashMap<Integer, HashMap<String, Set<Long>>> itemSkuMaps = new HashMap<>();//每条销售属性之下，关联的sku不能有重复的
        for (int skuIndex = 0; skuIndex < skus.size(); skuIndex++) {//遍历sku集合 将销售属性下面的所有 skuId取出
            ResProductAppNewVer.SkusBean currentSku = skus.get(skuIndex);
            List<String> saleAttrValue = currentSku.getSaleAttrValue();
            List<String> attrValueCopy = new ArrayList<>(saleAttrValue);

            for (int attrValueIndex = 0; attrValueIndex < saleAttrValue.size(); attrValueIndex++) {

                /**
                 * key  颜色名称
                 * value  可选的商品 skuid 的集合
                 */
                String key = saleAttrValue.get(attrValueIndex);//获取销售属性名称 存到key中
                // value starts as a fresh set and is swapped for the existing set for this
                // position and value, so SKU ids pile up under each value. The Set keeps a SKU id
                // only once.
                Set<Long> value = new HashSet<>();
                HashMap<String, Set<Long>> stringSetHashMap = itemSkuMaps.get(attrValueIndex);

                if (stringSetHashMap == null) {
                    stringSetHashMap = new HashMap<>();
                }
                if (itemSkuMaps.get(attrValueIndex) != null && itemSkuMaps.get(attrValueIndex).containsKey(key)) {
                    value = itemSkuMaps.get(attrValueIndex).get(key);
                }
                value.add(currentSku.getSkuId());

                stringSetHashMap.put(key, value);
                itemSkuMaps.put(attrValueIndex, stringSetHashMap);
            }

        }

        // Pass two walks the SKUs in list order, so each row lists its values in the order they
        // first appear among the SKUs.
        for (int rowIndex = 0; rowIndex < saleAttr.size(); rowIndex++) {//遍历销售属性集合
            LinkedHashMap<String, ProductAttrBean> currentRow = new LinkedHashMap<>();
            for (int skuIndex = 0; skuIndex < skus.size(); skuIndex++) {
                ResProductAppNewVer.SkusBean currentSku = skus.get(skuIndex);//获取颜色+款式集合 即sku集合
                List<String> saleAttrValue = currentSku.getSaleAttrValue();//获取销售属性 即颜色
                // A SKU whose value list is empty or shorter than the attribute list adds nothing
                // to the rows it lacks.
                if (ListUtils.isEmpty(saleAttrValue) || rowIndex >= saleAttrValue.size()) continue;

                String item = saleAttrValue.get(rowIndex);//销售属性名
                if (!currentRow.containsKey(item)) {//如果当前行还没有这个销售属性值则存入
                    // The lookup here finds an entry because this same SKU added the value at this
                    // position in pass one.
                    Set<Long> longs = itemSkuMaps.get(rowIndex).get(item);
                    ProductAttrBean productAttrBean = new ProductAttrBean();
                    productAttrBean.setProductId(longs);
                    // Only the first attribute row starts out selectable. Every later row starts
                    // as not selectable.
                    if (rowIndex == 0)
                        productAttrBean.setState("can_selected");//可选
                    else
                        productAttrBean.setState("no_selected");
                    currentRow.put(item, productAttrBean);
                }

            }
            // Rows are keyed by attribute name, so a name repeated in saleAttr keeps only its last
            // row.
            saleAttrRows.put(saleAttr.get(rowIndex), currentRow);
        }
    }

    /**
     * Joins the values with bare commas, so [red, M] gives "red,M". A single value is returned
     * unchanged and an empty list gives "".
     */
    public String joinSaleAttrValues(List<String> saleAttrValue) {
        if (saleAttrValue.size() == 1) return saleAttrValue.get(0);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < saleAttrValue.size(); i++) {
            if (i == 0) {
                builder.append(saleAttrValue.get(i));
            } else {
                builder.append("," + saleAttrValue.get(i));
            }
        }
        return builder.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_newver;
    }


    /****
     * 设置页面上各控件
     */

    private void refreshViews() {
        // The intent's skuId is applied only while no SKU is selected. The matching SKU's images,
        // prices, stock, activities, cycle flag, price list and KOL info are copied onto product,
        // so code that reads product-level values shows that SKU. The SPU id is overwritten with
        // the SKU id too.
        if (skuId != -1 && selectedSku == null) {
            for (ResProductAppNewVer.SkusBean skusBean : product.getSkus()) {
                if (skusBean.getSkuId() == skuId) {
                    selectedSku = skusBean;
                    product.setImgs(skusBean.getImgs());
                    product.setSpuTradePrice(skusBean.getSkuTradePrice());
                    product.setSpuRetailPrice(skusBean.getSkuRetailPrice());
                    product.setSpuActivityPrice(skusBean.getActPrice());
                    product.setSpuRetailPrice(skusBean.getSkuRetailPrice());
                    product.setSpuStock(skusBean.getSkuStock());
                    product.setSpuId(skusBean.getSkuId());
                    product.setResActivities(skusBean.getResActivities());
                    product.setFlagGoodsCycle(skusBean.isFlagGoodsCycle());
                    product.setSpuProductPrices(skusBean.getResProductPrices());
                    product.setKolInfo(skusBean.getKolInfo());
                }
            }
        }

        // initBanner and bindHeader run before bindPrices, which selects the only SKU of a
        // single-SKU product. On such a first load the banner and header read product-level
        // values, while prices and SKU details read that SKU.
        initBanner();
        bindHeader();

        bindPrices();
        // The favourite view belongs to the host activity's layout, not rootView, and its selected
        // state mirrors the product's favourite flag.
        View favView = getActivity().findViewById(R.id.fav);
        favView.setSelected(product.isFlagFavorites());

        // An open attribute dialog is told to refresh its prices so it matches the prices just
        // bound.
        if (attrDlg != null && attrDlg.isShowing()) {
            attrDlg.refreshPrices();
        }

        updateActionButton();

        if (!product.isFlagGroup()) {
            rootView.findViewById(R.id.preferential_valume_rl).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.preferential_valume_rl).setVisibility(View.VISIBLE);
        }
        // A single SKU is selected here as well. The label shows "已选 : " followed by joined
        // values, for example "已选 : red,M".
        if (!product.getSkus().isEmpty()) {
            chooseSpecifaction.setVisibility(View.VISIBLE);
            if (product.getSkus().size() == 1) {
                selectedSku = product.getSkus().get(0);
            }
            if (selectedSku != null) {
                chooseSpecifaction.setText("已选 : " + joinSaleAttrValues(selectedSku.getSaleAttrValue()));
            }
        }
        bindSkuInfo();

        // The watermark background is set only when there is watermark text. Without text the area
        // keeps whatever background it already had.
        if (!TextUtils.isEmpty(product.getPriceWatermark())) {
            TiledWatermark waterMarkDrawable = new TiledWatermark(product.getPriceWatermark(), getResources().getColor(R.color.watermark_text_color), getResources().getDimensionPixelSize(R.dimen.watermark_text_size), getResources().getColor(R.color.watermark_bg_color));
            watermarkArea.setBackground(waterMarkDrawable);
        }

        addStockTags();

        bindActivities();

        // The CPA entry shows only when the brand name equals one of these two exact strings.
        if ("CPA油门加速器".equals(product.getBrandName()) || "CPA外挂电脑".equals(product.getBrandName())){
            cpaTv.setVisibility(View.VISIBLE);
        }else  {
            cpaTv.setVisibility(View.GONE);
        }

    }

    /****
     * 标题，副标题数据绑定
     */
    private void bindHeader() {
        //主标题
        title.setText(product.getSpuName());


        //副标题
        subTitle.setText(product.getSpuDescribe());


        //活动标签
        if (selectedSku != null) {
            // With no open activity icon the image is hidden. An open icon makes it visible
            // again.
            if (selectedSku.isActOpen() && !TextUtils.isEmpty(selectedSku.getActIcon())) {
                actImg.setImageURI(Uri.parse(selectedSku.getActIcon()));
                actImg.setVisibility(View.VISIBLE);
            } else {
                actImg.setVisibility(View.GONE);
            }
        } else {
            if (product.isActOpen() && !TextUtils.isEmpty(product.getActIcon())) {
                actImg.setImageURI(Uri.parse(product.getActIcon()));
                actImg.setVisibility(View.VISIBLE);
            } else {
                actImg.setVisibility(View.GONE);
            }
        }
        // An empty title or subtitle is made non-clickable, so its line-limit toggle cannot run.
        if (StringUtils.isEmpty(product.getSpuName())){
            title.setClickable(false);
        }else {
            title.setClickable(true);
        }

        if (StringUtils.isEmpty(product.getSpuDescribe())){
            subTitle.setClickable(false);
        }else {
            subTitle.setClickable(true);
        }
    }

    private void addStockTags() {
        // Clearing first keeps repeated refreshes from stacking tags. Each call adds exactly three
        // tags: in stock or out of stock, then the two payment labels.
        stock_stage_credit.removeAllViews();
        // 显示 现货
        if (product.getSpuStock() > 0) {
            addStockTag("现货");
        } else {
            addStockTag("缺货");
        }
        //显示 分期付款
        addStockTag("分期付款");
        //显示 信用卡支付
        addStockTag("信用卡支付");
    }


    /****
     *  商品选择界面，控件信息绑定
     */

    private void bindSkuInfo() {
        // With no SKU selected, the product number, OE and factory rows are hidden, and the FMSI
        // row keeps its current state. Stock text in both branches comes from product stock, which
        // refreshViews may already have replaced with a SKU's stock.
        if (selectedSku == null) {
            brand.setText(product.getBrandName());
            productNumberLayout.setVisibility(View.GONE);
            oeNumber.setVisibility(View.GONE);
            factoryNumberLayout.setVisibility(View.GONE);


            if (product.getSpuStock() > 0) {
                stock.setText("现货");
            } else {
                stock.setText("缺货");
            }

        } else {
            brand.setText(product.getBrandName());
            if (!TextUtils.isEmpty(selectedSku.getSkuNumber())) {
                productNumber.setText(selectedSku.getSkuNumber());
                productNumberLayout.setVisibility(View.VISIBLE);
            } else {
                productNumberLayout.setVisibility(View.GONE);
            }

            String skuOe = selectedSku.getSkuOe();
            if (skuOe != null) {
                // Spaces are removed before the empty check, so " 12 34 " shows as "1234" and an
                // all-space value hides the row. The same rule applies to FMSI below.
                String oe = skuOe.replaceAll(" ", "");
                if (!TextUtils.isEmpty(oe)) {
                    attr1.setText(oe);
                    oeNumber.setVisibility(View.VISIBLE);
                } else {
                    oeNumber.setVisibility(View.GONE);
                }
            } else {
                oeNumber.setVisibility(View.GONE);
            }

            String skuFmsi = selectedSku.getSkuFmsi();
            if (skuFmsi != null) {
                String fmsi_ = skuFmsi.replaceAll(" ", "");
                if (!TextUtils.isEmpty(fmsi_)) {
                    fmsiLayout.setVisibility(View.VISIBLE);
                    fmsi.setText(fmsi_);
                } else {
                    fmsiLayout.setVisibility(View.GONE);
                }
            } else {
                fmsiLayout.setVisibility(View.GONE);
            }


            // The factory number also needs the product's origin-stock selector to equal 1.
            if (!TextUtils.isEmpty(selectedSku.getSkuFactoryNumber()) && product.getSelectOriginStock() == 1) {
                factoryNumberLayout.setVisibility(View.VISIBLE);
                factoryNumber.setText(selectedSku.getSkuFactoryNumber());
            } else {
                factoryNumberLayout.setVisibility(View.GONE);
            }
            if (product.getSpuStock() > 0) {
                stock.setText("现货");
            } else {
                stock.setText("缺货");
            }
        }
    }

    /****
     * 显示促销信息
     */
    private void bindActivities() {
        // The selected SKU's activities win over the product's. An empty or null list hides the
        // whole promotion block.
        List<ResProductAppNewVer.ResActivitiesBean> acts = new ArrayList<>();

        if (selectedSku == null) {
            acts = product.getResActivities();
        } else {
            acts = selectedSku.getResActivities();
        }

        if (ListUtils.isEmpty(acts)) {//促销活动如果为空
            hideFillDeduction();//活动显示位隐藏

        } else {
            showFillDeduction();//显露优惠活动
            // Two or more activities rebuild fillDeductionLayout with one single-line row each,
            // every row led by its type's icon. Exactly one activity reuses fillDeductionAct1 for
            // its title and icon.
            if (acts.size() >= 2) {
                //多个活动,
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fillDeductionLayout.setLayoutParams(layoutParams);
                fillDeductionLayout.setPadding(0, DensityUtils.dp2px(getContext(), 8), 0, 0);
                fillDeductionLayout.removeAllViews();
                for (int i = 0; i < acts.size(); i++) {
                    ResProductAppNewVer.ResActivitiesBean resActivitiesBean = acts.get(i);
                    TextView fullDeductionActTextview = createActivityView(resActivitiesBean.getType());
                    fullDeductionActTextview.setText(resActivitiesBean.getTitle());//绑定促销活动的信息
                    fillDeductionLayout.addView(fullDeductionActTextview);
                }

            } else if (acts.size() == 1) {
                //只有一个活动
                fillDeductionAct1.setText(acts.get(0).getTitle());
                Drawable drawableLeft = ContextCompat.getDrawable(getContext(), getActivityIconRes(acts.get(0).getType()));
                fillDeductionAct1.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            }

        }

        // Uncertified users never see promotions, even when showFillDeduction ran just above.
        if (AuthState.isStateUncertified()) {
            hideFillDeduction();
        }
    }

    /****
     * 价格绑定
     */
    private void bindPrices() {

        // model is the selected SKU, looked up again in the current product, or a placeholder
        // whose retail and trade prices are -1024. A -1024 price makes each price line fall back
        // to the product's range text, for example "零售价：￥" plus the SPU retail range.
        ResProductAppNewVer.SkusBean model;

        // A single-SKU product always selects that SKU and overwrites skuId, so the attribute
        // dialog and the CPA link use it.
        if (product.getSkus().size() == 1) {
            selectedSku=product.getSkus().get(0);
            skuId=selectedSku.getSkuId();
        }

        if (selectedSku != null) {
            // product is replaced on every reload, so the selection is matched again by id. The
            // prices then come from the fresh SKU object, not from one held over from an earlier
            // load or event.
            for (ResProductAppNewVer.SkusBean skusBean : product.getSkus()) {
                if (skusBean.getSkuId() == selectedSku.getSkuId()) {
                    selectedSku = skusBean;
                }
            }

            model = selectedSku;

        } else {
            model = new ResProductAppNewVer.SkusBean();
            model.setSkuRetailPrice(-1024);
            model.setSkuTradePrice(-1024);
            model.setFlagBorC(product.isFlagBorC());
            model.setActPrice(product.getSpuActivityPrice());
            model.setKolInfo(product.getKolInfo());
        }

        if (borcOverride) model.setFlagBorC(borcOverride);
        // In B-or-C mode the KOL info row is shown when text exists. The first line shows the
        // activity price when there is one, else the trade or price-list value. Otherwise only the
        // retail price is shown and the KOL row is hidden.
        if (product.isFlagBorC()) {
            if (!TextUtils.isEmpty(model.getKolInfo())) {
                mReturnRange.setText(model.getKolInfo());
                mReturnRange.setVisibility(View.VISIBLE);
            } else {
                mReturnRange.setVisibility(View.GONE);
            }
            // Both -1 and 0 count as no activity price.
            if (model.getActPrice() != -1 && model.getActPrice()!= 0) {
                // 活动价
                firstPrice.setText(stringUtil.formatLabelValue("活动价：", "￥" + model.getActPrice()));


                LinearLayout priceLayout = this.priceLayout;
                if (priceLayout != null) {
                    // Every child after the first is removed, from the end backwards, before one
                    // fresh retail line is appended. A layout with 3 children loses indexes 2 and
                    // 1, so repeated binds leave a single retail line.
                    int childCount = priceLayout.getChildCount();
                    if (childCount > 1) {
                        for (int i = childCount - 1; i > 0; i--) {
                            priceLayout.removeViewAt(i);
                        }
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    retailPriceTv = new CustomTextView(getContext());
                    retailPriceTv.setLayoutParams(layoutParams);
                    retailPriceTv.setTextSize(14f);
                    retailPriceTv.setText("零售价：" + "￥" + (model.getSkuRetailPrice() == -1024 ? product.getSpuRetailPriceRange() : model.getSkuRetailPrice()));
                    retailPriceTv.setLine(true);

                    priceLayout.addView(retailPriceTv);
                }


            } else {
                //无活动价
                //如果 resProductPriceList 有数据 则取resProductPriceList 第一个， 否则显示skuTradePrice
                if (model.getSkuTradePrice() == -1 || model.getSkuTradePrice() == 0) {

                    firstPrice.setText("零售价：" + "￥" + (model.getSkuRetailPrice() == -1024 ? product.getSpuRetailPriceRange() : model.getSkuRetailPrice()));

                } else {

                    String title = null;//价格名称
                    String priceRange = null;//价格

                    // A non-empty price list wins, and its first entry gives the title and amount.
                    // A null or empty list falls back to the trade price, or to the SPU trade range
                    // for the placeholder.
                    if (model.getResProductPrices() != null && model.getResProductPrices().size() != 0) {
                        if (model.getResProductPrices().size() != 0) {
                            ResProductAppNewVer.SkusBean.PriceBean priceBean = model.getResProductPrices().get(0);
                            title = priceBean.title;//价格名称
                            priceRange = priceBean.amount;//价格
                        }
                    } else {
                        title = "批发价";
                        priceRange = (model.getSkuTradePrice() == -1024 ? product.getSpuTradePriceRange() : String.valueOf(model.getSkuTradePrice()));
                    }
                    firstPrice.setText(stringUtil.formatLabelValue(title + "：", "￥" + priceRange));

                    // Created when missing or no longer in priceLayout. Otherwise only its text is updated.
                    if (retailPriceTv == null || retailPriceTv.getParent() != priceLayout) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        retailPriceTv = new CustomTextView(getContext());
                        retailPriceTv.setLayoutParams(layoutParams);
                        retailPriceTv.setTextSize(14f);
                        retailPriceTv.setText("零售价：" + "￥" + (model.getSkuRetailPrice() == -1024 ? product.getSpuRetailPriceRange() : model.getSkuRetailPrice()));
                        retailPriceTv.setLine(true);

                        priceLayout.addView(retailPriceTv);

                    } else {
                        retailPriceTv.setText("零售价：" + "￥" + (model.getSkuRetailPrice() == -1024 ? product.getSpuRetailPriceRange() : model.getSkuRetailPrice()));
                    }
                }
            }

        } else {
            // 显示零售价范围
            firstPrice.setText(stringUtil.formatLabelValue("零售价：", "￥" + (model.getSkuRetailPrice() == -1024 ? product.getSpuRetailPriceRange() : model.getSkuRetailPrice())));
            int childCount = this.priceLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (i == 0) {
                    continue;
                }
                this.priceLayout.removeViewAt(i);
            }

            // Outside B-or-C mode the KOL info row is always hidden.
            mReturnRange.setVisibility(View.GONE);
        }

        // The dialog receives the whole product only after a buyer login set borcOverride.
        if (attrDlg != null && borcOverride) {
            attrDlg.updateProductDetail(product);
        }
    }

    /****
     * 轮播图绑定（视频与图片）
     */
    private void initBanner() {
        // The pager and indicator are set up once: page changes move the indicator, and a banner
        // tap opens product.getImgs() as read at tap time, so it follows the latest load.
        if (viewPager == null) {
            viewPager = rootView.findViewById(R.id.view_pager);
            pageIndicator = (RaPageIndicator) rootView.findViewById(R.id.banner_indicator);
            viewPager.setPageListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    pageIndicator.setCurrentItem(position);
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            viewPager.setOnBannerClickListener((position, imgs) -> IntentLauncher.openImageView((Activity) getActivity(), product.getImgs()));
        }

        // Clearing before adding stops repeated refreshes from piling up pages. Videos are added
        // before images, and both come from comma-separated strings, so "a.jpg,b.jpg" gives two
        // image pages.
        viewPager.clearBanners();
        if (selectedSku == null) {
            if (!CollectionUtils.isEmpty(product.getVisualResources())) {//如果有视频，则通过viewpage显示视频
                String[] videos = product.getVisualResources().split(",");
                viewPager.addVideos(Arrays.asList(videos));
            }

            String[] imgs = product.getImgs().split(",");

            viewPager.addImages(Arrays.asList(imgs));
        } else {
            if (!CollectionUtils.isEmpty(selectedSku.getVisualResources())) {
                String[] videos = selectedSku.getVisualResources().split(",");
                viewPager.addVideos(Arrays.asList(videos));
            }

            String[] imgs = selectedSku.getImgs().split(",");

            viewPager.addImages(Arrays.asList(imgs));
        }
        // setup runs after all banners are added. The indicator gets one dot per page, videos
        // included, and starts on the first page.
        viewPager.setup();
        pageIndicator.setIndicatorResIds(R.drawable.shape_page_indicator_checked, R.drawable.shape_page_indicator);
        pageIndicator.setItems(viewPager.getCount(), R.dimen.px_16, null);
        pageIndicator.setCurrentItem(0);
    }

    /**
     * The promotion block is hidden by hiding the parent of fillDeductionLayout. stagePayLayout
     * then gets a 10dp bottom margin, against 0.7dp in showFillDeduction.
     */
    private void hideFillDeduction() {
        ((View) fillDeductionLayout.getParent()).setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(getContext(), 10));
        stagePayLayout.setLayoutParams(layoutParams);
    }

    private void showFillDeduction() {
        ((View) fillDeductionLayout.getParent()).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(getContext(), 0.7f));
        stagePayLayout.setLayoutParams(layoutParams);
    }

    /**
     * Builds one full-width promotion row for the two-or-more case. It has its type's icon on the
     * left, 10dp icon padding, 30dp right and 8dp bottom padding, and one ellipsized line.
     */
    private TextView createActivityView(int actType) {
        TextView fillDeductionActTextview = new TextView(getContext());
        RelativeLayout.LayoutParams wrap = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fillDeductionActTextview.setLayoutParams(wrap);
        int iconRes = getActivityIconRes(actType);
        Drawable drawableLeft = ContextCompat.getDrawable(getContext(), iconRes);
        fillDeductionActTextview.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        fillDeductionActTextview.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 10));
        fillDeductionActTextview.setGravity(Gravity.CENTER_VERTICAL);
        fillDeductionActTextview.setPadding(0, 0, DensityUtils.dp2px(getContext(), 30),
                DensityUtils.dp2px(getContext(), 8));
        fillDeductionActTextview.setEllipsize(TextUtils.TruncateAt.END);
        fillDeductionActTextview.setMaxLines(1);
        return fillDeductionActTextview;
    }

    /**
     * Types 1 and 3 have their own icons. Types 0 and 2, and any other value, get the default
     * price icon.
     */
    private int getActivityIconRes(int actType) {
        switch (actType) {
            case 0: {
                return R.drawable.ic_full_deduction_price_logo;
            }
            case 1: {
                return R.drawable.fulldeduction1;
            }
            case 2: {
                return R.drawable.ic_full_deduction_price_logo;
            }
            case 3: {
                return R.drawable.fulldeduction2;
            }
        }
        return R.drawable.ic_full_deduction_price_logo;

    }

    /**
     * Each tag uses dimension resources for padding, text size and left margin. The text size is
     * applied in raw pixels, so the dimen value is not scaled a second time as sp.
     */
    private void addStockTag(String title) {
        TextView action = new TextView(getContext());
        int lr = getContext().getResources().getDimensionPixelSize(R.dimen.px_5);
        int tb = getContext().getResources().getDimensionPixelSize(R.dimen.px_1);
        action.setPadding(lr, tb, lr, tb);
        int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.px_12);
        action.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        action.setText(title);
        action.setTextColor(ContextCompat.getColor(getContext(), R.color.light_orange));
        action.setBackgroundResource(R.drawable.stage_pay_single_selector);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.px_16);
        action.setLayoutParams(params);

        stock_stage_credit.addView(action);

    }

    /**
     * The button is shared with the host activity and reused across refreshes, so it is re-enabled
     * first. The checks run in order: state 2 disables it as delisted, then positive stock offers
     * add-to-cart, then the goods-cycle flag offers preorder, and anything else disables it as out
     * of stock.
     */
    private void updateActionButton() {
        ProductDetailNewVerAct act = (ProductDetailNewVerAct) getActivity();
        act.getActionButton().setEnabled(true);
        if (product.getState() == 2) {
            act.getActionButton().setEnabled(false);
            act.getActionButton().setBackgroundColor(getResources().getColor(R.color.gray_color));
            act.getActionButton().setText("产品已下架");
        }
        else if (product.getSpuStock() > 0) {
            act.getActionButton().setText("加入购物车");
            act.getActionButton().setBackgroundColor(getResources().getColor(R.color.text_color));
        }
        else if (product.isFlagGoodsCycle()) {
            act.getActionButton().setText("立即预订");
            act.getActionButton().setBackgroundColor(getResources().getColor(R.color.text_light_orange));
        } else {
            act.getActionButton().setEnabled(false);
            act.getActionButton().setBackgroundColor(getResources().getColor(R.color.gray_color));
            act.getActionButton().setText("暂时无货");
        }

    }


    /**** 点击方法层 ****/

    @OnClick(R.id.title)//产品标题
    public void setTitle(View view) {
        // The selected state records whether the text is expanded. A tap on collapsed text allows
        // up to 30 lines, a tap on expanded text returns it to 3, and the state then flips.
        if (!view.isSelected()) {
            ((TextView) view).setMaxLines(30);
        } else {
            ((TextView) view).setMaxLines(3);
        }
        view.setSelected(!view.isSelected());
    }

    @OnClick(R.id.sub_title)//产品副标题
    public void setSubTitle(View view) {
        if (!view.isSelected()) {
            ((TextView) view).setMaxLines(30);
        } else {
            ((TextView) view).setMaxLines(3);
        }
        view.setSelected(!view.isSelected());
    }

    /**
     * Opening the attribute picker is left to the host activity's add2Cart, which must be a
     * ProductDetailNewVerAct.
     */
    @OnClick(R.id.select_attr_container)//点击选择 【选择颜色+规格】
    public void chooseSpecifaction(View view) {

        ((ProductDetailNewVerAct) getActivity()).add2Cart(null);//弹出属性选择框
    }

    @OnClick(R.id.preferential_valume_rl)
    public void preferentialValume(View view) {
        // The package dialog is built once, from the group list of the product at the first tap.
        // Later reloads do not change its contents.
        if (packageDlg == null) {
            packageDlg = new PreferentialPackageDlg(getActivity(), product.getResGroupApps());
        }
        packageDlg.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound and the EventBus subscription ends together, so events stop reaching a
        // fragment whose view fields are null.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.stage_pay_layout)//分期布局
    public void stage_pay_layout(View view) {
        SingleButtonDialog dlg = new SingleButtonDialog(getActivity());
        dlg.show();
    }

    @OnClick(R.id.fill_deduction_layout)//满减
    public void setFillDeductionLayout(View v) {
        // A new dialog is built on each tap from the product-level activity list, which
        // refreshViews may have replaced with a preselected SKU's list.
        FullDeductionActDlg fullDeductionActDlg = new FullDeductionActDlg(getActivity(), product.getResActivities());
        fullDeductionActDlg.show();
    }

    /**
     * EventBus 接收分发响应
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void add2Cart(EventMessage event) {
        // "add2cart_" is compared by exact name, while the other events go through
        // EventMessage.matches. A page-selected event pauses the current video unless it also
        // matches "turnPage2First".
        if ("add2cart_".equals(event.getName())) {
            showAttrDialog();
        } else if (EventMessage.matches(event, "refresh_product_detail_by_sku")) {
            // The event data must be a SkusBean. bindPrices then matches it again by id against
            // the current product's SKUs.
            selectedSku = (ResProductAppNewVer.SkusBean) event.getData();
            refreshViews();
        } else if (!EventMessage.matches(event, "turnPage2First") && EventMessage.matches(event, "pd_view_pager_selected")) {
            if (viewPager != null) {
                viewPager.pauseCurrentVideo();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectNew(EventMessage ev) {
        // The event data must be the favourite View. On success its selected state flips, and the
        // toast depends on the state before the tap. Posting the login-state event then reaches
        // the second branch below and reloads the product. The request carries -1 when no product
        // has loaded.
        if (EventMessage.matches(ev, "collectNew")) {
            invoiceApi.collectProduct(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseUtils.isSuccess(response)) {
                        View view = (View) ev.getData();
                        boolean isSelected = view.isSelected();
                        if (isSelected) {
                            showToast("取消收藏成功");
                        } else {
                            showToast(ResponseUtils.getMessage(response));
                        }
                        view.setSelected(!isSelected);
                        EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction,null));
                    } else {
                        showToast(ResponseUtils.getMessage(response));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.show(error.getMessage());
                }
            }, product != null ? spuId : -1, requestTag);
        } else if (EventMessage.matches(ev, AppConfig.loginStateChangeAction)) {
            // Only a buyer turns the override on, and nothing turns it off again. Both state
            // events end in a full reload.
            if (AuthState.isBuyer()) {
                borcOverride = true;//用户身份确认信息
            }
            loadProduct();
        } else if (EventMessage.matches(ev, AppConfig.merchantStateChangeRefresh)) {
            loadProduct();
        }
    }

    /**
     * The dialog is created once and afterwards shown again as it is. Later changes reach it only
     * through refreshPrices and updateProductDetail. With no product loaded yet, a toast is shown
     * instead.
     */
    private void showAttrDialog() {
        if (attrDlg != null) {
            attrDlg.show();
        } else if (product != null) {
            attrDlg = new ProductAttrDlgNewVer(getActivity(), product,saleAttrRows, skuId);
            attrDlg.show();
        } else {
            showToast("当前产品属性为空");
        }
    }
    /**
     * Opens the CPA web page through ARouter's web-view route, with a title bar and fixed title.
     * The URL carries proId and skuId, and either may be -1 when its intent extra was missing.
     */
    @OnClick(R.id.cpa_tv)
    public void onCPA (View view){
        String url="http://m.shop.example/Ecu/cpa.html?spuId="+proId+"&skuId="+skuId;
        ARouter.getInstance().build("/act_main/web_view").withString("url", url)
                .withBoolean("showTitle", true).withString("titleStr", "CPA数据")
                .navigation();
    }


}
