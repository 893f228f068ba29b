/*
 * Builds the order confirmation screen from intent extras and two server calls, then submits the
 * order. loadAddress picks the default consignee, and loadGoods adds goods lines whose price ×
 * count addLine sums into total. submitOrder sends the address and remark plus whichever product,
 * rule and refitment ids are positive, then opens the pay center and flags the order so onStop
 * closes this screen. onAddressChanged follows the address screens through EventBus.
 */
package com.cn.bellatia;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.CartBean;
import com.cn.jalnenex.Consignee;
import com.cn.jalnenex.ResProductAppNewVer;
import com.cn.quaroro.ApiClient;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;

import com.android.volley.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单: the goods to buy, the receiving address and a remark; submitting creates the order and
 * opens the pay center. The goods are one product ("proId", "number", with "ruleId" for a reserve)
 * or, with orderType alone, the checked cart lines; a refitment case sends "refitmentId" and
 * "productStr".
 */
public class PaySettlementAct extends BaseAct {
    // reserve (周期购) orders are paid as a prepayment
    private static final int ORDER_TYPE_RESERVE = 2;

    /**
     * This is 1 unless the intent says otherwise; it is sent as orderType, and when it equals
     * ORDER_TYPE_RESERVE the pay center gets pay type 2.
     */
    private int orderType;
    /**
     * This is a SKU id: loadGoods matches it against sku.getSkuId() and submitOrder sends it as
     * skuId. It is -1 when absent, and any value ≤ 0 means there is no single product.
     */
    private long proId;
    private int number;
    /**
     * ruleId and refitmentId default to -1 and are sent only when positive.
     */
    private long ruleId;
    private long refitmentId;
    private String productStr;
    private Consignee consignee;
    /**
     * Running sum of price × count over the lines shown; loadGoods resets it to 0 before any lines
     * are added.
     */
    private double total;
    /**
     * Set once the order exists, so onStop closes this screen when the pay center covers it.
     */
    private boolean orderSubmitted;

    private TextView addressName;
    private TextView addressDetail;
    private ViewGroup itemsLayout;
    private TextView totalView;
    private EditText remark;
    private View submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_settlement);
        addressName = findViewById(R.id.settle_address_name);
        addressDetail = findViewById(R.id.settle_address_detail);
        itemsLayout = findViewById(R.id.settle_items);
        totalView = findViewById(R.id.settle_total);
        remark = findViewById(R.id.settle_remark);
        submit = findViewById(R.id.settle_submit);

        orderType = getIntent().getIntExtra("orderType", 1);
        proId = getIntent().getLongExtra("proId", -1);
        number = getIntent().getIntExtra("number", 1);
        ruleId = getIntent().getLongExtra("ruleId", -1);
        refitmentId = getIntent().getLongExtra("refitmentId", -1);
        productStr = getIntent().getStringExtra("productStr");

        // With no address yet, the editor opens for a new one since there is nothing to choose
        // from; otherwise the chooser opens with the current address.
        findViewById(R.id.settle_address_layout).setOnClickListener(v -> {
            if (consignee != null) {
                IntentLauncher.openChooseReceiveAddress(this, consignee);
            } else {
                IntentLauncher.openReceiveAddressEdit(this, null, true);
            }
        });
        submit.setOnClickListener(v -> submitOrder());
        loadAddress();
        loadGoods();
    }

    private void loadAddress() {
        apiRequest.getConsigneeList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    List<Consignee> list = apiRequest.parseList(ResponseUtils.getListData(response), Consignee.class);
                    // Starts from the first address and ends on the last one flagged default, so
                    // with no default the first is used; an empty or null list leaves null, which
                    // showAddress renders as the prompt to add an address.
                    consignee = null;
                    if (list != null && !list.isEmpty()) {
                        consignee = list.get(0);
                        for (Consignee item : list) {
                            if (item.getIsDefault() == 1) {
                                consignee = item;
                            }
                        }
                    }
                    showAddress();
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, this);
    }

    private void showAddress() {
        if (consignee == null) {
            addressName.setText("请添加收货地址");
            addressDetail.setText("");
        } else {
            addressName.setText(consignee.getConsignee() + "  " + consignee.getMobileNumber());
            addressDetail.setText(consignee.getProvinces() + " " + consignee.getAddress());
        }
    }

    private void loadGoods() {
        // Clearing the views and the total first means a second call does not double the lines or
        // the sum.
        itemsLayout.removeAllViews();
        total = 0;
        // Only one source is loaded: a positive proId wins, and the cart is used only when there
        // is no refitment id. With a refitment id and no product, no lines are loaded here.
        if (proId > 0) {
            apiClient.getProductDetail(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseUtils.isSuccess(response)) {
                        ResProductAppNewVer product = apiClient.parseObject(ResponseUtils.getData(response), ResProductAppNewVer.class);
                        if (product != null) {
                            // isFlagBorC picks the trade price, otherwise the retail price. The
                            // SPU price and image are used when no SKU has id proId, and a
                            // matching SKU without images keeps the SPU image.
                            double price = product.isFlagBorC() ? product.getSpuTradePrice() : product.getSpuRetailPrice();
                            String img = product.getImgs();
                            if (product.getSkus() != null) {
                                for (ResProductAppNewVer.SkusBean sku : product.getSkus()) {
                                    if (sku.getSkuId() == proId) {
                                        price = product.isFlagBorC() ? sku.getSkuTradePrice() : sku.getSkuRetailPrice();
                                        img = sku.getImgs() != null ? sku.getImgs() : img;
                                    }
                                }
                            }
                            addLine(product.getSpuName(), "", img, price, number);
                        }
                    } else {
                        showToast(ResponseUtils.getMessage(response));
                    }
                }
            }, this, proId, REQUEST_TAG);
        } else if (refitmentId <= 0) {
            apiClient.getCartList(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (ResponseUtils.isSuccess(response)) {
                        JSONObject data = apiClient.parseObject(ResponseUtils.getData(response), JSONObject.class);
                        List<CartBean> lines = data == null ? null : apiClient.parseList(data.getJSONArray("content"), CartBean.class);
                        if (lines != null) {
                            for (CartBean line : lines) {
                                // Only cart lines with checked == 1 become lines here; unchecked
                                // ones add nothing to the total.
                                if (line.getChecked() == 1) {
                                    addLine(line.getBsProduct().getName(), line.getSkuAttr(), line.getBsProduct().getImgs(),
                                            line.getDiscountPrice(), line.getNumber());
                                }
                            }
                        }
                    } else {
                        showToast(ResponseUtils.getMessage(response));
                    }
                }
            }, this);
        }
        // Runs before either response arrives, so the screen shows 合计：￥0.00 until addLine updates
        // it.
        showTotal();
    }

    /**
     * Each line adds price × num to total and refreshes it: one line at 12.5 × 2 shows "￥12.5 × 2"
     * and makes the total 25.0, shown as 合计：￥25.00.
     */
    private void addLine(String name, String attr, String img, double price, int num) {
        View line = LayoutInflater.from(this).inflate(R.layout.item_settle_line, itemsLayout, false);
        ((TextView) line.findViewById(R.id.settle_line_name)).setText(name);
        ((TextView) line.findViewById(R.id.settle_line_attr)).setText(attr);
        ((TextView) line.findViewById(R.id.settle_line_price)).setText("￥" + price + " × " + num);
        if (img != null) {
            // a comma-separated image list shows its first image
            ((SimpleDraweeView) line.findViewById(R.id.settle_line_img)).setImageURI(Uri.parse(img.split(",")[0]));
        }
        itemsLayout.addView(line);
        total += price * num;
        showTotal();
    }

    private void showTotal() {
        totalView.setText(String.format("合计：￥%.2f", total));
    }

    private void submitOrder() {
        // With no address no request is sent; the user must choose one first.
        if (consignee == null) {
            showToast("请选择收货地址");
            return;
        }
        ApiClient.RequestParams params = apiClient.createParams();
        params.put("orderType", String.valueOf(orderType));
        params.put("addressId", String.valueOf(consignee.getId()));
        params.put("remark", remark.getText().toString().trim());
        if (proId > 0) {
            params.put("skuId", String.valueOf(proId));
            params.put("num", String.valueOf(number));
        }
        if (ruleId > 0) {
            params.put("ruleId", String.valueOf(ruleId));
        }
        if (refitmentId > 0) {
            params.put("refitmentId", String.valueOf(refitmentId));
            params.put("productStr", productStr);
        }
        // Clicks are blocked while the request runs and unblocked on both the response and the
        // error path, so a failure leaves the button usable.
        submit.setClickable(false);
        showProgressDlg();
        apiClient.submitOrder(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDlg();
                submit.setClickable(true);
                if (ResponseUtils.isSuccess(response)) {
                    JSONObject data = apiClient.parseObject(ResponseUtils.getData(response), JSONObject.class);
                    // This is -1 when the response has no data object; the value goes straight to
                    // the pay center.
                    long orderId = data == null ? -1 : data.getLongValue("orderId");
                    // the ordered cart lines are gone from the cart
                    EventBus.getDefault().post(new EventMessage("CART_REFRESH", null));
                    int payType = orderType == ORDER_TYPE_RESERVE ? 2 : 1;
                    // the order exists now: no second submit; the screen closes once the pay center shows
                    orderSubmitted = true;
                    submit.setEnabled(false);
                    IntentLauncher.openPayCenter(PaySettlementAct.this, orderId, payType, 1, orderType);
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, error -> {
            submit.setClickable(true);
            onErrorResponse(error);
        }, params.build());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Starting the pay center over this screen triggers onStop, so going back from it does not
        // return to a confirmation for an order already created.
        if (orderSubmitted) {
            finish();
        }
    }

    /**
     * The address picked in the address list, or a new address saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressChanged(EventMessage ev) {
        if (EventMessage.matches(ev, "ReceiveAddressListAct_setConsignee")) {
            consignee = (Consignee) ev.getData();
            showAddress();
        } else if (EventMessage.matches(ev, "REFRESH_RECEIVE_ADDRESS") && consignee == null) {
            loadAddress();
        }
    }
}
