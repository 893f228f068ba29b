/*
 * Shows one order's details on an Android screen and lets the user act on that order. onCreate
 * reads the orderId and isInvoice extras and builds a ViewHolder. loadData then fetches the order,
 * and bindOrderData fills the holder with status, times, logistics, consignee, invoice, product
 * rows and deduction rows. It also sets two action buttons whose labels and handlers depend on the
 * order state. The loaded orderDetail is shared state that the copy, delete, rebuy, address and
 * invoice handlers read, so these only work once a load has succeeded. Address and invoice choices
 * made on other screens arrive as EventMessage posts to setConsignee, which updates the views and
 * sends the change to the server.
 */
package com.cn.bellatia;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.jalnenex.Consignee;
import com.cn.jalnenex.InvoiceBean;
import com.cn.jalnenex.ResBsLogistics;
import com.cn.jalnenex.ResOrderDetail;
import com.cn.jalnenex.ResOrderList;
import com.cn.quaroro.ApiClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.common.AppConfig;
import app.common.CustomerServiceLauncher;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.common.TrackingEvents;
import app.event.EventMessage;

import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetail extends BaseAct {

    /**
     * Stays -1 when the intent carries no "orderId" extra. loadData and confirmCancelOrder send
     * this value unchanged as the "orderId" request parameter.
     */
    private long orderId = -1;

    /**
     * Holds the screen's views and is built once in onCreate from the inflated layout. The binder
     * class assigns these fields by name, so renaming a field here means renaming it in the binder
     * too.
     */
    class ViewHolder {
        /**
         * Reached through the binder's debounced click listener on contactServer. The null check
         * skips the call while the order has not loaded. Otherwise the order number is sent after
         * a fixed prefix text and a newline.
         */
        @OnClick(R.id.contactServer)
        public void setContactServer(View view){
            if (orderDetail != null)
                CustomerServiceLauncher.openOrderService(OrderDetail.this, "订单详情：\n" + orderDetail.getOrderNumber());
        }

        @Bind(R.id.cardView)
        CardView cardView;

        /**
         * 复制的订单号
         */
        @Bind(R.id.copyOrderNumber)
        TextView copyOrderNumber;


        /**
         * 订单号
         */
        @Bind(R.id.orderNumber)
        TextView orderNumber;

        /**
         * 订单状态
         */
        @Bind(R.id.orderStatus)
        TextView orderStatus;


        /**
         * 下单时间
         */
        @Bind(R.id.orderTime)
        TextView orderTime;

        /**
         * 完成时间time
         */
        @Bind(R.id.finishOrderTime)
        TextView finishOrderTime;

        /**
         * Hidden in the layout until bindOrderData finds a non-empty finish time. The pay-time
         * layout below works the same way with the pay time.
         */
        @Bind(R.id.finishOrderTimeLayout)
        LinearLayout finishOrderTimeLayout;

        /**
         * 支付时间
         */
        @Bind(R.id.payOrderTime)
        TextView payOrderTime;


        /**
         * 支付时间layout
         */
        @Bind(R.id.payOrderTimeLayout)
        LinearLayout payOrderTimeLayout;



        /**
         * 物流结果
         */
        @Bind(R.id.logisticResult)
        TextView logisticResult;



        /**
         * 运单号
         */
        @Bind(R.id.logisticNumber)
        TextView logisticNumber;

        /**
         * 物流layout
         */
        @Bind(R.id.logisticLayout)
        RelativeLayout logisticLayout;


        /**
         * 收货人
         */
        @Bind(R.id.receiver)
        TextView receiver;

        /**
         * 收货人手机
         */
        @Bind(R.id.receiverMobilenum)
        TextView receiverMobilenum;


        /**
         * 收件地址
         */
        @Bind(R.id.receiveAddress)
        TextView receiveAddress;


        /**
         * 实付金额
         */
        @Bind(R.id.productPayAmount)
        TextView productPayAmount;

        /**
         * 运费
         */
        @Bind(R.id.freight)
        TextView freight;


        /**
         * 订单总价
         */
        @Bind(R.id.allAmount)
        TextView allAmount;


        /**
         * 备注
         */
        @Bind(R.id.remark)
        TextView remark;


        /**
         * 物流公司
         */
        @Bind(R.id.logisticCompay)
        TextView logisticCompay;


        /**
         * 发票信息
         */
        @Bind(R.id.invoiceInformation)
        TextView invoiceInformation;


        /**
         * 发票抬头
         */
        @Bind(R.id.invoiceHeader)
        TextView invoiceHeader;

        /**
         * 发票内容
         */
        @Bind(R.id.invoiceContent)
        TextView invoiceContent;


        /**
         * 商品列表
         */
        @Bind(R.id.productList)
        LinearLayout productList;



        /**
         * 删除订单
         */
        @Bind(R.id.delete)
        TextView delete;

        /**
         * 再次购买
         */
        @Bind(R.id.buyAgain)
        TextView buyAgain;


        /**
         * 联系客服
         */
        @Bind(R.id.contactServer)
        LinearLayout contactServer;

        /**
         * 积分部分
         */
        @Bind(R.id.integralPart)
        RelativeLayout integralPart;

        /**
         * 积分金额
         */
        @Bind(R.id.integralPrice)
        TextView integralPrice;


        /**
         * 优惠劵部分
         */
        @Bind(R.id.couponPart)
        RelativeLayout couponPart;

        /**
         * 优惠劵金额
         */
        @Bind(R.id.couponPrice)
        TextView couponPrice;


        /**
         * 有开发票信息
         */
        @Bind(R.id.hasInvoiceInfo)
        LinearLayout hasInvoiceInfo;


        @Bind(R.id.logisticNo)
        TextView logisticNo;

        /**
         * showNoLogistics makes this arrow INVISIBLE, so it keeps its space in the row while no
         * logistics data exists.
         */
        @Bind(R.id.logisticGo)
        ImageView logisticGo;


        @Bind(R.id.logistic_)
        TableLayout logistic_;

        /**
         * 根据享受优惠劵数和积分数来控制抵扣标题的显示
         */
        @Bind(R.id.deductions)
        View deductions;

        /**
         * 满减
         */
        @Bind(R.id.fullMinusPart)
        RelativeLayout fullMinusPart;

        /**
         * 满减金额
         */
        @Bind(R.id.fullMinusPartPrice)
        TextView fullMinusPartPrice;

        /**
         * 满赠
         */
        @Bind(R.id.fullPlusPart)
        LinearLayout fullPlusPart;

        /**
         * 满赠描述
         */
        @Bind(R.id.fullPlusTitle)
        TextView fullPlusTitle;

        /**
         * 满赠图片
         */
        @Bind(R.id.fullPlusImg)
        SimpleDraweeView fullPlusImg;

        /**
         * 发票整个布局
         */
        @Bind(R.id.mInvoiceContainer)
        LinearLayout mInvoiceContainer;

        /**
         * 地址容器
         */
        @Bind(R.id.mAddressContainer)
        LinearLayout mAddressContainer;

        /**
         * ButterKnife.bind fills every annotated field from the given view. When the constructor
         * returns, the fields are set; a missing view makes construction fail instead.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Assigned in onCreate before loadData starts, because the request callbacks and every later
     * handler write through it.
     */
    ViewHolder viewHolder;
    /**
     * Null until loadData parses a successful response. Delete, rebuy, invoice and address updates
     * call orderDetail.getId() without a null check, so they rely on the load having completed.
     */
    private ResOrderDetail orderDetail;



    /**
     * Order-type codes handed to OrderCancelListener. Only AUDIT and PAYING are passed within this
     * class.
     */
    public static final int ALL = 0;
    public static final int AUDIT = 1;
    public static final int PAYING = 2;
    public static final int PAYED = 3;
    public static final int DELIVER = 4;

    /**
     * Starts at INVOICE_NO. It is sent as the "invoiceType" extra when InvoiceTypeSelectAct opens,
     * and replaced when a "setInvoiceType_" message arrives.
     */
    private InvoiceTypeSelectAct.InvoiceType invoiceType = new InvoiceTypeSelectAct.InvoiceType(InvoiceTypeSelectAct.INVOICE_NO);
    /**
     * Replaced with an empty Consignee in bindOrderData and passed to the address chooser.
     * updateConsignee overwrites it with whatever the chooser returns, including null.
     */
    private Consignee consignee;
    /**
     * Read from the "isInvoice" extra, which defaults to true. When false, bindOrderData hides the
     * whole invoice container whatever the user's certification state.
     */
    private boolean isInvoice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.act_order_detail, null);
        setContentView(view);
        //状态栏为白色的时候将状态栏文字调为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, R.color.white);

        // The holder must exist before loadData runs, since the asynchronous response writes into
        // it.
        viewHolder = new ViewHolder(view);

        // Without the extra, orderId keeps -1, and the detail request asks for order "-1".
        orderId = getIntent().getLongExtra("orderId", -1);
        isInvoice = getIntent().getBooleanExtra("isInvoice", true);
        loadData();

        // Runs right after loadData has only queued the request, so the card settings apply before
        // any order data arrives.
        configureCardView();

    }

    private void configureCardView(){
        // On API 21 and above, the card's corner-overlap prevention and compatibility padding are
        // both turned off. Older versions keep the CardView defaults.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            viewHolder.cardView.setPreventCornerOverlap(false);
            viewHolder.cardView.setUseCompatPadding(false);
        }
    }

    /**
     * Sends the order id as a string parameter. On a success response it reports the load as
     * successful, parses the data part into ResOrderDetail and binds it. A null parse shows the
     * server message instead of binding. A non-success response or a network error reports the
     * load as failed, and the network error also shows its message.
     */
    private void loadData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));

        apiClient.requestOrderDetail(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (ResponseUtils.isSuccess(jsonObject)) {

                    // showLoadResult(true) runs before parsing, so when the parse returns null the
                    // screen state still follows the success path and only the toast differs.
                    showLoadResult(true);
                    orderDetail = apiClient.parseObject(ResponseUtils.getData(jsonObject), ResOrderDetail.class);
                    if (orderDetail != null) {
                        bindOrderData();
                    } else {
                        showToast(ResponseUtils.getMessage(jsonObject));
                    }
                } else {
                    showLoadResult(false);
                }
            }
        }, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                showLoadResult(false);
            }
        });
    }

    /**
     * Runs once per successful load and assumes orderDetail is non-null. Sections are filled top
     * to bottom. Later steps can override earlier ones: the deduction rows first set visibility
     * inside their branches, then have it decided again by a combined condition.
     */
    private void bindOrderData() {

        viewHolder.orderNumber.setText(orderDetail.getOrderNumber());

        viewHolder.copyOrderNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the order number to the system clipboard and confirms with a toast. A
                // null order number copies nothing and shows nothing.
                ClipboardManager myClip = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                if (orderDetail.getOrderNumber() != null) {
                    myClip.setText(orderDetail.getOrderNumber());
                    showToast("订单号已复制");
                }
            }
        });

        // getStateText turns the state code into a display label. The after-sale and button logic
        // below compares these labels, not the raw codes.
        viewHolder.orderStatus.setText(getStateText(orderDetail.getState()));
        viewHolder.orderTime.setText(orderDetail.getCreateTime());

//         若支付时间不为空，则显示
        if (!TextUtils.isEmpty(orderDetail.getPayTime())) {
            // The pay and finish rows only ever become visible here. An empty or null time leaves
            // them as the layout defines them.
            viewHolder.payOrderTimeLayout.setVisibility(View.VISIBLE);
            viewHolder.payOrderTime.setText(orderDetail.getPayTime().trim());
        }

//         若完成时间不为空，则显示
        if (!TextUtils.isEmpty(orderDetail.getFinishTime())) {
            viewHolder.finishOrderTimeLayout.setVisibility(View.VISIBLE);
            viewHolder.finishOrderTime.setText(orderDetail.getFinishTime().trim());
        }


        // Only "deliver" orders with at least one logistics entry show the first entry's text and
        // get a tappable logistics row. The tap posts the whole order as a sticky "item" message
        // before opening the logistics screen, so a subscriber that registers after the screen
        // starts still receives it.
        if ("deliver".equals(orderDetail.getState())){
            if (CollectionUtils.isNotEmpty(orderDetail.getBsLogistics())){
                ResBsLogistics bsLogistics = orderDetail.getBsLogistics().get(0);
                viewHolder.logisticResult.setText(bsLogistics.getContext());
                viewHolder.logisticLayout.setOnClickListener((v) -> {

                    EventBus.getDefault().postSticky(new EventMessage("item", orderDetail));
                    IntentLauncher.openLogistic(OrderDetail.this);
                });
            }else {
                showNoLogistics();
            }
        }

        // Any order whose logistics list is empty or absent gets the placeholders. A "deliver"
        // order without logistics therefore runs showNoLogistics twice, with the same result.
        if (!CollectionUtils.isNotEmpty(orderDetail.getBsLogistics())){
            showNoLogistics();
        }

        // Both allAmount here and productPayAmount below show getDealPrice after a ￥ sign. For
        // example, 99.5 shows as "￥99.5" in both.
        viewHolder.allAmount.setText("￥" + orderDetail.getDealPrice());

        // Starts as an empty Consignee, and the address chooser receives this object until the
        // user picks an address.
        consignee = new Consignee();

        viewHolder.receiver.setText(orderDetail.getConsignee());
        viewHolder.receiveAddress.setText(orderDetail.getAddress());
        viewHolder.receiverMobilenum.setText(orderDetail.getMobileNumber());


        // 支付方式为collect_app且为待付款状态下，才可进行修改
        if ("collect_app".equals(orderDetail.getPayWay()) && "paying".equals(orderDetail.getState())){
            // With pay way "collect_app" and state "paying", the address gets a right arrow with
            // 10px padding, and its container opens the address chooser. In any other case the
            // address stays read-only.
            viewHolder.receiveAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.arrow_right), null);
            viewHolder.receiveAddress.setCompoundDrawablePadding(10);
            viewHolder.mAddressContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentLauncher.openChooseReceiveAddress(OrderDetail.this, consignee);
                }
            });
        }

        viewHolder.productPayAmount.setText("￥" + orderDetail.getDealPrice());

        // An empty company or tracking number leaves the text already there, which is "暂无" when
        // showNoLogistics ran above.
        if (!TextUtils.isEmpty(orderDetail.getExpressCompanyNumber()))
            viewHolder.logisticCompay.setText(orderDetail.getExpressCompanyNumber());


        if (!TextUtils.isEmpty(orderDetail.getExpressNumber()))
            viewHolder.logisticNumber.setText(orderDetail.getExpressNumber());


        // A null remark shows "无", while an empty string is shown as empty.
        viewHolder.remark.setText(orderDetail.getRemark() == null ? "无" : orderDetail.getRemark());

        // Uncertified users do not see the invoice section. The points section starts hidden and is
        // shown further down only when points were deducted.
        viewHolder.mInvoiceContainer.setVisibility(AuthState.isStateUncertified() ? View.GONE : View.VISIBLE);
        // The points row is forced hidden here and only made visible again in the deduction step
        // when some product used points.
        viewHolder.integralPart.setVisibility(View.GONE);

        // Only when isInvoice is true is the section's content filled. When it is false, the else
        // branch hides the container even if the certification check above made it visible.
        if (isInvoice){
            // 从服务器获取发票类型
            if (orderDetail.getResInvoiceInfo() != null) {
                // After trimming, a null type or "common" shows an ordinary invoice with its
                // title, "no" clears the content, and "vat" shows the company name. Any other type
                // string leaves the invoice views as laid out. hasInvoiceInfo is hidden in each of
                // the three matched cases.
                if (orderDetail.getResInvoiceInfo().getType() == null || orderDetail.getResInvoiceInfo().getType().trim().equals("common")) {
                    viewHolder.invoiceHeader.setText(orderDetail.getResInvoiceInfo().getInvoiceTitle());
                    viewHolder.invoiceInformation.setText("普通发票");
                    viewHolder.hasInvoiceInfo.setVisibility(View.GONE);
                } else if (orderDetail.getResInvoiceInfo().getType().trim().equals("no")) {
                    viewHolder.invoiceInformation.setText("不开发票");
                    viewHolder.invoiceContent.setText("");
                    viewHolder.hasInvoiceInfo.setVisibility(View.GONE);
                } else if (orderDetail.getResInvoiceInfo().getType().trim().equals("vat")) {
                    viewHolder.invoiceHeader.setText(orderDetail.getResInvoiceInfo().getCompanyName());
                    viewHolder.invoiceInformation.setText("增值税发票");
                    viewHolder.hasInvoiceInfo.setVisibility(View.GONE);
                }
            }

            // 支付方式为collect_app且为待付款状态下，才可进行修改
            if ("collect_app".equals(orderDetail.getPayWay()) && "paying".equals(orderDetail.getState())){
                // The same "collect_app" plus "paying" condition makes the invoice editable. A tap
                // records a tracking event, shows a progress dialog that both outcomes dismiss,
                // and fetches the invoice list before opening InvoiceTypeSelectAct.
                viewHolder.invoiceInformation.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.arrow_right), null);
                viewHolder.invoiceInformation.setCompoundDrawablePadding(10);
                viewHolder.mInvoiceContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackingEvents.track(getBaseContext(), TrackingEvents.invoicePage);
                        final Activity activity = OrderDetail.this;
                        showProgressDlg();
                        apiClient.requestInvoiceList(new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                dismissProgressDlg();
                                if (ResponseUtils.isSuccess(jsonObject)) {
                                    String invoice = ResponseUtils.getListData(jsonObject);
                                    // The list part of the response is parsed into InvoiceBean
                                    // objects and passed along with the current invoiceType. The
                                    // new choice comes back later as a "setInvoiceType_" message.
                                    List<InvoiceBean> invoiceBeens = JSON.parseArray(invoice, InvoiceBean.class);
                                    Intent intent = new Intent(activity, InvoiceTypeSelectAct.class);
                                    intent.putExtra("invoiceBeans", (Serializable) invoiceBeens);
                                    intent.putExtra("invoiceType", invoiceType);                        // 选中的发票类型
                                    activity.startActivity(intent);
                                } else {
                                    showToast(ResponseUtils.getMessage(jsonObject));
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissProgressDlg();
                                ToastUtil.show(error.getMessage());
                            }
                        });
                    }
                });
            }
        }else {
            viewHolder.mInvoiceContainer.setVisibility(View.GONE);
        }


        //构造商品列表
        if (orderDetail.getOrderList() != null) {
            // Each product gets its own row, inflated against productList without being attached
            // (false), then added at the end of its loop pass. The rows appear in the set's
            // iteration order.
            Set<ResOrderList> orderList = orderDetail.getOrderList();
            for (final ResOrderList entity : orderList) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_order_product, viewHolder.productList, false);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView attr = (TextView) view.findViewById(R.id.attr);
                TextView count = (TextView) view.findViewById(R.id.count);
                TextView prize = (TextView) view.findViewById(R.id.prize);
                Button afterSale = (Button) view.findViewById(R.id.afterSale);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A skuProType of 1 opens the newer product page by spuId. Any other value
                        // opens the older page by productId.
                        if (entity.getSkuProType() == 1){
                            IntentLauncher.openProductDetailNewVer(OrderDetail.this, entity.getSpuId());
                        }else {
                            IntentLauncher.openProductDetail(OrderDetail.this, entity.getProductId());
                        }
                    }
                });


                // 待审核、等待买家付款、交易关闭的订单不显示售后
                if (orderDetail.getState()!=null&&(getStateText(orderDetail.getState()).equals("待审核") || getStateText(orderDetail.getState()).equals("等待买家付款") || getStateText(orderDetail.getState()).equals("交易关闭"))) {
                    // The three labels correspond to the state codes "audit", "paying" and
                    // "cancel". Those orders get no after-sale button on any row.
                    afterSale.setVisibility(View.GONE);
                }

                SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.img);
                // The product name is trimmed before display. The attribute text is shown as
                // received.
                title.setText(entity.getName().trim());
                attr.setText(entity.getProductAttr());

                // A normal row (isGift 0) shows, for example, "X2" and "￥59.0" from number and
                // discount_total_price. A gift row hides count, price and after-sale, shrinks its
                // parent to wrap content and gives it the gift background.
                if (entity.getIsGift() == 0) {
                    count.setText("X" + String.valueOf(entity.getNumber()));
                    prize.setText("￥" + String.valueOf(entity.getDiscount_total_price()));
                } else {
                    afterSale.setVisibility(View.GONE);
                    count.setVisibility(View.GONE);
                    prize.setVisibility(View.GONE);

                    // The layout params are rebuilt as RelativeLayout.LayoutParams, replacing the
                    // parent's params from the item layout. The cast requires afterSale's parent
                    // to be a RelativeLayout.
                    RelativeLayout parent = (RelativeLayout) afterSale.getParent();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    parent.setLayoutParams(layoutParams);
                    parent.setBackground(ContextCompat.getDrawable(getBaseContext(), R.mipmap.gift_bg));
                }
                img.setImageURI(Uri.parse(entity.getImgs()));




                // The after-sale page address is the configured H5 host plus "/#/applyreturn/"
                // plus the row's id. For example, id 15 ends in "/#/applyreturn/15".
                String url = AppConfig.wx_h5_service_host + "/#/applyreturn/" + entity.getId();
                afterSale.setOnClickListener((v) -> IntentLauncher.openStoreChart(OrderDetail.this, url));
                viewHolder.productList.addView(view);
            }
        }












        // These are the default handlers. The state branches below replace them, and states
        // matching no branch, such as "finish" shown as "交易成功", keep both delete and buy-again.
        viewHolder.delete.setOnClickListener( v-> confirmDeleteOrder());
        viewHolder.buyAgain.setOnClickListener(v -> buyAgain());

        // 待审核
        if (getStateText(orderDetail.getState()).equals("待审核")) {
            // For an order under audit, delete is hidden and buy-again becomes a grey "取消" button
            // that cancels with the AUDIT type.
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.buyAgain.setText("取消");
            viewHolder.buyAgain.setTextColor(getResources().getColor(R.color.main_text_color));
            viewHolder.buyAgain.setBackground(getResources().getDrawable(R.drawable.round_rect_subtext_color));

            viewHolder.buyAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmCancelOrder(AUDIT);
                }
            });

            // 等待买家付款
        } else if (getStateText(orderDetail.getState()).equals("等待买家付款")) {
            // For an order awaiting payment, the delete button becomes a red-outlined "付款" button
            // that opens the pay centre for this order id. Buy-again becomes "取消" and cancels with
            // the PAYING type.
            viewHolder.delete.setText("付款");
            viewHolder.delete.setBackground(getResources().getDrawable(R.drawable.round_rect_stroke_main_red));
            viewHolder.delete.setTextColor(getResources().getColor(R.color.main_red));
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentLauncher.openPayCenter(OrderDetail.this, orderDetail.getId(), 1, 1, 1);
                }
            });
            viewHolder.buyAgain.setTextColor(getResources().getColor(R.color.main_text_color));
            viewHolder.buyAgain.setBackground(getResources().getDrawable(R.drawable.round_rect_subtext_color));
            viewHolder.buyAgain.setText("取消");
            viewHolder.buyAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmCancelOrder(PAYING);
                }
            });
            // 已发货或者已付款
        } else if (getStateText(orderDetail.getState()).equals("已发货") || getStateText(orderDetail.getState()).equals("已付款")) {
            // For shipped or paid orders, delete is hidden. Buy-again's listener is set again,
            // with the same behaviour as the default.
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.buyAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyAgain();
                }
            });
        }

















        // deductionCount adds up getIntegralDeduction over all products and only decides whether
        // the points row and the title appear. The amount shown comes from
        // getTotleIntegralDeduction instead. For example, products with 30 and 0 give 30, so the
        // row shows.
        int deductionCount = 0;
        if (orderDetail.getOrderList() != null) {
            for (ResOrderList product : orderDetail.getOrderList()) {
                deductionCount += product.getIntegralDeduction();
            }
        }


        // 满减减免不为0时
        if (orderDetail.getActivityPrice() != 0) {
            viewHolder.fullMinusPart.setVisibility(View.VISIBLE);

            String rmb = "￥" + String.valueOf(orderDetail.getActivityPrice());
            viewHolder.fullMinusPartPrice.setText(rmb);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtils.dp2px(getBaseContext(), 12), 0, DensityUtils.dp2px(getBaseContext(), 12));
            viewHolder.fullMinusPart.setLayoutParams(layoutParams);
        }
        // This line decides the row's final visibility. Uncertified users never see it, even
        // though the branch above made it visible.
        viewHolder.fullMinusPart.setVisibility(!AuthState.isStateUncertified() && orderDetail.getActivityPrice() != 0 ? View.VISIBLE : View.GONE);

        // 优惠劵不为空
        if (!TextUtils.isEmpty(orderDetail.getCouponDecuction())) {
            viewHolder.couponPart.setVisibility(View.VISIBLE);
            String rmb = "￥" + orderDetail.getCouponDecuction();
            viewHolder.couponPrice.setText(rmb);


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 若满减不为0，则优惠劵顶部不需要间隔
            if (orderDetail.getActivityPrice() != 0) {
                layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(getBaseContext(), 12));
            } else {
                layoutParams.setMargins(0, DensityUtils.dp2px(getBaseContext(), 12), 0, DensityUtils.dp2px(getBaseContext(), 12));
            }
            viewHolder.couponPart.setLayoutParams(layoutParams);
        }

        // The coupon row follows the same rule: hidden for uncertified users whatever the branch
        // above set.
        viewHolder.couponPart.setVisibility(!AuthState.isStateUncertified() && !TextUtils.isEmpty(orderDetail.getCouponDecuction()) ? View.VISIBLE : View.GONE);

        // 若使用积分，则显示
        if (deductionCount > 0) {
            // The points row has no certification check. It shows whenever any product used
            // points.
            viewHolder.integralPart.setVisibility(View.VISIBLE);


            String rmb = "￥" + String.valueOf(orderDetail.getTotleIntegralDeduction());
            viewHolder.integralPrice.setText(rmb);


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // 若优惠劵为空且无满减，则积分部分需要顶部间隔
            if (TextUtils.isEmpty(orderDetail.getCouponDecuction()) && orderDetail.getActivityPrice() == 0) {
                layoutParams.setMargins(0, DensityUtils.dp2px(getBaseContext(), 12), 0, DensityUtils.dp2px(getBaseContext(), 12));
            } else {    // 否则积分部分不需顶部间隔
                layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(getBaseContext(), 12));
            }
            viewHolder.integralPart.setLayoutParams(layoutParams);
        }


        // 积分、优惠劵或满减不为空，则显示减免标题
        if (deductionCount > 0 || !TextUtils.isEmpty(orderDetail.getCouponDecuction()) || orderDetail.getActivityPrice() != 0) {
            // The title only ever becomes visible here. When no deduction applies, it keeps its
            // layout visibility.
            viewHolder.deductions.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 无物流信息时显示暂无
     */
    private void showNoLogistics(){
        // Sets all three logistics texts to "暂无". INVISIBLE, rather than GONE, keeps the arrow's
        // space in the row.
        viewHolder.logisticResult.setText("暂无");
        viewHolder.logisticCompay.setText("暂无");
        viewHolder.logisticNumber.setText("暂无");
        viewHolder.logisticGo.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the stored invoice choice to the code the update request sends: INVOICE_COMMON gives
     * "common", INVOICE_NO gives "no", INVOICE_ADD_TAX gives "vat", and any other type gives an
     * empty string.
     */
    private String getInvoiceTypeCode() {
        int type = invoiceType.type;

        if (type == InvoiceTypeSelectAct.INVOICE_COMMON) {  // 普通发票
            return "common";
        } else if (type == InvoiceTypeSelectAct.INVOICE_NO) {   // 不开发票
            return "no";
        } else if (type == InvoiceTypeSelectAct.INVOICE_ADD_TAX) {  // 增值税发票
            return "vat";
        }
        return "";
    }

    /**
     * Asks for confirmation first. On confirm it sends the orderId field read from the intent, and
     * OrderCancelListener receives the caller's order type (AUDIT or PAYING). The negative button
     * only dismisses the dialog.
     */
    private void confirmCancelOrder(final int orderType) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content("是否取消此订单？");
        builder.negativeText(R.string.cancel);
        builder.positiveText(R.string.confirm);
        builder.onPositive((dialog, which) -> {
            Map<String, String> param = new HashMap<String, String>();
            param.put("orderId", String.valueOf(orderId));
            apiClient.cancelOrder(new OrderCancelListener(this, orderType), param, new OrderErrorListener(this));
        });
        builder.onNegative((dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Receives EventMessage posts on the main thread and handles two keys: a chosen consignee and
     * a chosen invoice type. Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setConsignee(EventMessage msg) {
        if (EventMessage.matches(msg, "ReceiveAddressListAct_setConsignee")) {
            Consignee consignee = (Consignee) msg.getData();
            updateConsignee(consignee);
        } else if (EventMessage.matches(msg, "setInvoiceType_")) {
            // Stored before the request is sent so getInvoiceTypeCode below sees the new choice.
            // A rejection restores the previous type.
            final InvoiceTypeSelectAct.InvoiceType previousType = invoiceType;
            invoiceType = (InvoiceTypeSelectAct.InvoiceType) msg.getData();
            ApiClient.ParamsBuilder params = apiClient.paramsBuilder();
            // Requires the order to be loaded, since orderDetail.getId() is read without a null
            // check.
            params.put("orderId", String.valueOf(orderDetail.getId()));
            params.put("invoice", getInvoiceTypeCode());
            apiClient.updateOrderInvoice(response -> {
                    if (ResponseUtils.isSuccess(response)) {
                        // invoiceType now holds the new choice, so the views follow the chosen int
                        // type rather than the server's type string. The header is only filled
                        // when the loaded order has invoice info.
                        int type = invoiceType.type;

                        if (type == InvoiceTypeSelectAct.INVOICE_COMMON) {  // 普通发票
                            if (orderDetail.getResInvoiceInfo() != null)
                                viewHolder.invoiceHeader.setText(orderDetail.getResInvoiceInfo().getInvoiceTitle());
                            viewHolder.invoiceInformation.setText("普通发票");
                            viewHolder.hasInvoiceInfo.setVisibility(View.GONE);
                        } else if (type == InvoiceTypeSelectAct.INVOICE_NO) {   // 不开发票
                            viewHolder.invoiceInformation.setText("不开发票");
                            viewHolder.invoiceContent.setText("");
                            viewHolder.hasInvoiceInfo.setVisibility(View.GONE);
                        } else if (type == InvoiceTypeSelectAct.INVOICE_ADD_TAX) {  // 增值税发票
                            if (orderDetail.getResInvoiceInfo() != null)
                                viewHolder.invoiceHeader.setText(orderDetail.getResInvoiceInfo().getCompanyName());
                            viewHolder.invoiceInformation.setText("增值税发票");
                            viewHolder.hasInvoiceInfo.setVisibility(View.GONE);
                        }
                        showToast("发票修改成功");
                    } else {
                        showToast(ResponseUtils.getMessage(response));

                        // On rejection the section and the stored type keep what they had before.
                        invoiceType = previousType;
                    }
            }
            , error -> ToastUtil.show(error.getMessage()), params.build());
        }
    }

    /**
     * A non-null consignee is shown at once and then sent as the order's new addressId. The
     * response only produces a toast, and the displayed values stay either way. A null consignee
     * restores the address from the loaded order.
     */
    private void updateConsignee(Consignee consignee) {
        if (consignee != null) {
            viewHolder.receiver.setText(consignee.getConsignee());
            viewHolder.receiverMobilenum.setText(consignee.getMobileNumber());
            // The address is shown as the provinces text and the street address joined by a single
            // space.
            viewHolder.receiveAddress.setText(consignee.getProvinces() +  " " + consignee.getAddress());

            ApiClient.ParamsBuilder params = apiClient.paramsBuilder();
            params.put("orderId", String.valueOf(orderDetail.getId()));
            params.put("addressId", String.valueOf(consignee.getId()));
            apiClient.updateOrderAddress(response -> {
                if (ResponseUtils.isSuccess(response)) {
                    showToast("地址修改成功");
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }, error -> ToastUtil.show(error.getMessage()), params.build());
        }else {
            viewHolder.receiver.setText(orderDetail.getConsignee());
            viewHolder.receiveAddress.setText(orderDetail.getAddress());
            viewHolder.receiverMobilenum.setText(orderDetail.getMobileNumber());
        }

        // Stored even when null, so the next tap on the address row passes that value to the
        // chooser.
        this.consignee = consignee;
    }

    /**
     * Turns a state code into its display label, and unknown codes give an empty string that
     * matches none of the button branches. For example, "paying" gives "等待买家付款", while "prepaying"
     * gives "待付款", so the pay and cancel buttons apply only to "paying".
     */
    private String getStateText(String stateId){
        String stateText = "";
        switch (stateId){
            case "ordered"://订货中
                stateText = "订货中";
                break;
            case "audit"://待审核
                stateText = "待审核";
                break;
            case "paying"://待付款
                stateText = "等待买家付款";
                break;
            case "payed"://已付款
                stateText = "已付款";
                break;
            case "deliver"://已发货
                stateText = "已发货";
                break;
            case "cancel"://取消
                stateText = "交易关闭";
                break;
            case "receive"://已收货
                stateText = "已收货";
                break;
            case "prepayed"://预付完成
                stateText = "完结";
                break;
            case "prepaying"://待付款
                stateText = "待付款";
                break;
            case "arrive"://待付尾款
                stateText = "待付尾款";
                break;
            case "finish":
                stateText = "交易成功";
                break;


        }
        return stateText;
    }

    /**
     * Closes the screen through onBackPressed. The View parameter is not used.
     */
    public void orderDetailBack(View view) {
        onBackPressed();
    }

    /**
     * 删除订单
     */
    private void confirmDeleteOrder(){
        // Confirms, then deletes by orderDetail.getId() behind a progress dialog. On success it
        // shows the server message, posts "order_cancel" with "all", and closes the screen. On
        // failure it shows the message and stays.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content("是否删除此订单？");
        builder.negativeText(R.string.cancel);
        builder.positiveText(R.string.confirm);
        builder.onPositive((dialog, which) -> {
            showProgressDlg();
            Map<String, String> param = new HashMap<String, String>();
            param.put("orderId", String.valueOf(orderDetail.getId()));
            apiClient.deleteOrder(response -> {
                dismissProgressDlg();
                if (ResponseUtils.isSuccess(response)) {
                    showToast(ResponseUtils.getMessage(response));
                    EventBus.getDefault().post(new EventMessage("order_cancel", "all"));
                    finish();
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }, param, error -> {
                dismissProgressDlg();
                ToastUtil.show(error.getMessage());
            });
        });
        builder.onNegative((dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * 再次购买
     */
    private void buyAgain(){
        // The progress dialog is dismissed first on both the response and error paths.
        showProgressDlg();
        ApiClient.ParamsBuilder params = apiClient.paramsBuilder();
        params.put("orderId", String.valueOf(orderDetail.getId()));
        apiClient.rebuyOrder(response -> {
            dismissProgressDlg();
            // This returnCode check runs before the general success check. Because the loop
            // returns during its first pass, only the first product in the set has its page opened
            // before the screen closes. An empty set falls through to the checks below.
            String returnCode = response.getString("returnCode");
            if (returnCode != null && returnCode.equals("110001") && orderDetail.getOrderList() != null) {
                for (ResOrderList item : orderDetail.getOrderList()){
                    IntentLauncher.openProductDetailNewVer(OrderDetail.this, item.getSpuId());
                    finish();
                    return;
                }
            }

            // In any other case, success shows the server message, posts loginStateChangeAction
            // with null data and closes the screen, while failure only shows the message.
            if (ResponseUtils.isSuccess(response)) {
                showToast(ResponseUtils.getMessage(response));
                EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, null));
                finish();
            } else {
                showToast(ResponseUtils.getMessage(response));
            }
        }, params.build(), error -> {
            dismissProgressDlg();
            ToastUtil.show(error.getMessage());
        });
    }
}
