/*
 * Shows the detail of one pre-order and lets the user pay, cancel, reorder or contact support
 * depending on its state. onCreate binds the ViewHolder and reads the orderId extra, then loadData
 * fetches the detail. On success the parsed AdvanceOrderDetailBean is stored in orderDetail and
 * fillOrderDetail fills the views. fillOrderDetail picks the bottom buttons from the state string
 * through setCancelButton, setPayButton and the buyAgain listener. Both cancel paths post a
 * preorderRefresh event on EventBus and then close the screen.
 */
package com.cn.bellatia;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cn.jalnenex.AdvanceOrderDetailBean;
import com.cn.jalnenex.ResOrderList;
import com.cn.quaroro.ApiClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.common.AppConfig;
import app.common.CustomerServiceLauncher;
import app.common.DateUtils;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PreOrderDetailAct extends BaseAct {

    /**
     * Created in onCreate before loadData, because the response callback writes into its views.
     */
    ViewHolder viewHolder;
    /**
     * Stays -1 when the launching intent carries no "orderId" extra; that value is then sent to
     * the server as the string "-1".
     */
    private long orderId = -1;
    /**
     * Null until a successful response parses into a bean. buyAgain and setContactServer check for
     * null because they can be clicked before loading finishes.
     */
    private AdvanceOrderDetailBean orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View localView = getLayoutInflater().inflate(R.layout.act_pre_order_detail, null);
        setContentView(localView);
        // Replaces the window's system UI flags with the light-status-bar flag only, so the status
        // bar icons draw dark on the white bar colored on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        viewHolder = new ViewHolder(localView);

        orderId = getIntent().getLongExtra("orderId", -1);
        // Hidden by default. fillOrderDetail shows it again for the states that offer paying or
        // reordering.
        viewHolder.buyAgain.setVisibility(View.GONE);
        loadData();
        adjustCardView();
    }

    /**
     * Applies only on API 21 and above, where it turns off CardView's corner-overlap padding and
     * compat padding so the card content is not inset. Older versions keep CardView's defaults.
     */
    private void adjustCardView() {
        if (Build.VERSION.SDK_INT >= 21) {
            viewHolder.cardView.setPreventCornerOverlap(false);
            viewHolder.cardView.setUseCompatPadding(false);
        }
    }


    /**
     * Outcomes depend on the response. A success whose data parses to a bean fills the screen. A
     * success that parses to null still marks the screen loaded but only toasts the server
     * message. A non-success marks loading failed without a message. A request error toasts the
     * error text and marks loading failed.
     */
    private void loadData() {
        Map<String, String> param = new HashMap<>();
        param.put("orderId", String.valueOf(orderId));
        apiClient.getPreOrderDetail(response -> {
            if (ResponseUtils.isSuccess(response)) {
                setLoadState(true);
                orderDetail = apiClient.parseBean(ResponseUtils.getData(response), AdvanceOrderDetailBean.class);
                if (orderDetail != null) {
                    fillOrderDetail();
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            } else {
                setLoadState(false);
            }
        }, param, error -> {
            ToastUtil.show(error.getMessage());
            setLoadState(false);
        });
    }

    /**
     * Fills every section from orderDetail, then chooses buttons in three steps. First come
     * default listeners, then a branch on the state, then a second check for audit and cancel. A
     * later step can override an earlier one.
     */
    private void fillOrderDetail() {
        // The pay-time rows are only ever made visible here. When a time is null, the row keeps
        // whatever visibility the layout gives it.
        if (orderDetail.getFirstPayTime() != null) {
            viewHolder.payOrderTimeLayout.setVisibility(View.VISIBLE);
            viewHolder.payOrderTime.setText(DateUtils.formatDate(orderDetail.getFirstPayTime()));
        }
        if (orderDetail.getSecondPayTime() != null) {
            viewHolder.finishOrderTimeLayout.setVisibility(View.VISIBLE);
            viewHolder.finishOrderTime.setText(DateUtils.formatDate(orderDetail.getSecondPayTime()));
        }
        viewHolder.orderNumber.setText(orderDetail.getReserveNumber());
        viewHolder.orderStatus.setText(getStatusText(orderDetail.getState()));
        viewHolder.orderTime.setText(DateUtils.formatDate(orderDetail.getCreateTime()));
        if (!TextUtils.isEmpty(orderDetail.getImg())) {
            viewHolder.img.setImageURI(Uri.parse(orderDetail.getImg()));
        }
        viewHolder.title.setText(orderDetail.getName());
        viewHolder.attr.setText(orderDetail.getProductAttr());
        viewHolder.price.setText("￥" + orderDetail.getTotalPrice());
        // Formats the quantity with an X prefix, so 2 items display as "X2".
        viewHolder.count.setText("X" + String.valueOf(orderDetail.getNumber()));
        viewHolder.receiver.setText(orderDetail.getConsignee());
        // Both the total amount and the product pay amount show the deal price.
        viewHolder.allAmount.setText("￥" + orderDetail.getDealPrice());
        viewHolder.receiveAddress.setText(orderDetail.getAddress());
        viewHolder.receiverMobilenum.setText(orderDetail.getMobileNumber());
        viewHolder.productPayAmount.setText("￥" + orderDetail.getDealPrice());
        // These defaults are set before the state branch on purpose. setCancelButton and
        // setPayButton replace them for the states that need them. In any other state, tapping
        // delete calls cancelOrder, which deletes the reservation without a confirmation dialog.
        viewHolder.delete.setOnClickListener(v -> cancelOrder());
        viewHolder.buyAgain.setOnClickListener(v -> buyAgain());

        // A null remark shows the text "无" rather than an empty field.
        viewHolder.remark.setText(orderDetail.getRemark() == null ? "无" : orderDetail.getRemark());

        // prepaying offers both cancel and pay. arrive offers pay only. ordered offers reorder
        // only. All other states fall through to the general branch. after-sale is hidden in each
        // of the first three states.
        if ("prepaying".equals(orderDetail.getState())) {
            viewHolder.stage_1.setText("待付款");
            viewHolder.stage_1_result.setText("￥" + orderDetail.getFirstPayPrice());
            viewHolder.stage_2.setText("待付尾款");
            viewHolder.stage_2_result.setText("￥" + orderDetail.getSecondPayPrice());
            setCancelButton();
            setPayButton();
            viewHolder.afterSale.setVisibility(View.GONE);
        } else if ("arrive".equals(orderDetail.getState())) {
            viewHolder.stage_1.setText("已付首款");
            viewHolder.stage_1_result.setText("￥" + orderDetail.getFirstPayPrice());
            viewHolder.stage_2.setText("待付尾款");
            viewHolder.stage_2_result.setText("￥" + orderDetail.getSecondPayPrice());
            viewHolder.delete.setVisibility(View.GONE);
            setPayButton();
            viewHolder.afterSale.setVisibility(View.GONE);
        } else if ("ordered".equals(orderDetail.getState())) {
            viewHolder.stage_1.setText("已付首款");
            viewHolder.stage_1_result.setText("￥" + orderDetail.getFirstPayPrice());
            viewHolder.stage_2.setText("待付尾款");
            viewHolder.stage_2_result.setText("￥" + orderDetail.getSecondPayPrice());
            viewHolder.buyAgain.setVisibility(View.VISIBLE);
            viewHolder.buyAgain.setOnClickListener(v -> buyAgain());
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.afterSale.setVisibility(View.GONE);
        } else {
            viewHolder.stage_1.setText("首款");
            viewHolder.stage_1_result.setText("￥" + orderDetail.getFirstPayPrice());
            viewHolder.stage_2.setText("尾款");
            viewHolder.stage_2_result.setText("￥" + orderDetail.getSecondPayPrice());
            viewHolder.stage_2_result.setTextColor(ContextCompat.getColor(this, R.color.main_red));
            // A second payment of exactly 0.0 means the order was paid in one go. The first row is
            // hidden and the second row is relabelled, so a first payment of 300 shows as "全额付款
            // ￥300".
            if (orderDetail.getSecondPayPrice() == 0.0) {
                viewHolder.stage1Layout.setVisibility(View.GONE);
                viewHolder.stage_2.setText("全额付款");
                viewHolder.stage_2_result.setText("￥" + orderDetail.getFirstPayPrice());
            }
            // Finished or fully prepaid orders can be bought again, so the reorder button is shown
            // for them.
            if ("prepayed".equals(orderDetail.getState()) || "finish".equals(orderDetail.getState())) {
                viewHolder.buyAgain.setVisibility(View.VISIBLE);
                viewHolder.buyAgain.setOnClickListener(v -> buyAgain());
            }
        }

        // Runs after the branch above, so an audit order gets the cancel dialog in place of the
        // default delete action. Both audit and cancel orders hide after-sale.
        if ("audit".equals(orderDetail.getState())) {
            setCancelButton();
            viewHolder.afterSale.setVisibility(View.GONE);
        } else if ("cancel".equals(orderDetail.getState())) {
            viewHolder.afterSale.setVisibility(View.GONE);
        }
        // The invoice section is shown only when AuthState does not report the uncertified state.
        viewHolder.mInvoiceContainer.setVisibility(AuthState.isStateUncertified() ? View.GONE : View.VISIBLE);

        // A ResOrderList is filled from the detail. Its getId() value forms the after-sale web
        // address under AppConfig.testWebHost.
        ResOrderList res = new ResOrderList();
        res.setName(orderDetail.getName());
        res.setNumber(orderDetail.getNumber());

        res.setDiscount_total_price(orderDetail.getDealPrice());
        res.setImgs(orderDetail.getImg());
        String url = AppConfig.testWebHost + "/#/applyreturn/" + res.getId();
        viewHolder.afterSale.setOnClickListener(v -> IntentLauncher.openStoreChart(this, url));
        // Maps the invoice code, after trimming spaces: common becomes a regular invoice, no
        // becomes no invoice, and vat becomes a VAT invoice. Any other code, or a null one, leaves
        // the text as the layout gives it.
        if (orderDetail.getInvoiceInfo() != null) {
            if (orderDetail.getInvoiceInfo().trim().equals("common")) {
                viewHolder.invoiceInformation.setText("普通发票");
            } else if (orderDetail.getInvoiceInfo().trim().equals("no")) {
                viewHolder.invoiceInformation.setText("不开发票");
            } else if (orderDetail.getInvoiceInfo().trim().equals("vat")) {
                viewHolder.invoiceInformation.setText("增值税发票");
            }
        }
        viewHolder.hasInvoiceInfo.setVisibility(View.GONE);
        // The coupon amount is written only when it is non-zero, with 元 appended, so 20 shows as
        // "20元".
        if (orderDetail.getCouponAmount() != 0) {
            viewHolder.couponValue.setText(orderDetail.getCouponAmount() + "元");
        }
    }

    /**
     * Turns the delete button into a cancel button. Tapping it opens a confirmation dialog whose
     * positive action calls requestCancel and whose negative action just dismisses the dialog.
     */
    private void setCancelButton() {
        viewHolder.delete.setText("取消");
        viewHolder.delete.setTextColor(getResources().getColor(R.color.main_text_color));
        viewHolder.delete.setBackground(getResources().getDrawable(R.drawable.round_rect_subtext_color));
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(PreOrderDetailAct.this);
                dialog.content("是否取消此订单？");
                dialog.negativeText(R.string.cancel);
                dialog.positiveText(R.string.confirm);
                dialog.onPositive((materialDialog, dialogAction) -> requestCancel());
                dialog.onNegative((materialDialog, dialogAction) -> materialDialog.dismiss());
                dialog.show();
            }
        });
    }

    /**
     * Turns the second button into a pay button that opens the pay center for this order.
     */
    private void setPayButton() {
        viewHolder.buyAgain.setVisibility(View.VISIBLE);
        viewHolder.buyAgain.setText("付款");
        viewHolder.buyAgain.setTextColor(getResources().getColor(R.color.main_red));
        viewHolder.buyAgain.setBackground(getResources().getDrawable(R.drawable.round_rect_stroke_main_red));
        viewHolder.buyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay type is read from orderDetail at click time: 3 when the state is arrive
                // or ordered, otherwise 2. For example, an arrive order pays the balance with type
                // 3.
                int payType = 2;
                if ("arrive".equals(orderDetail.getState())
                        || "ordered".equals(orderDetail.getState())) {
                    payType = 3;
                }
                IntentLauncher.openPayCenter(PreOrderDetailAct.this, orderId, payType, 1, 2);
            }
        });
    }

    /**
     * Deletes the reservation through deleteReserve. The progress dialog is dismissed on every
     * path. On success, the refresh event carries this orderId, and then the screen closes.
     */
    private void cancelOrder() {
        showProgressDlg();
        ApiClient.ParamBuilder params = apiClient.newParamBuilder();
        params.put("reserveId", String.valueOf(orderId));
        apiClient.deleteReserve(response -> {
            if (ResponseUtils.isSuccess(response)) {
                dismissProgressDlg();
                EventBus.getDefault().post(new EventMessage(AppConfig.preorderRefresh, orderId));
                finish();
            } else {
                dismissProgressDlg();
                ToastUtil.show(ResponseUtils.getMessage(response));
            }
        }, params.build(), error -> {
            dismissProgressDlg();
            ToastUtil.show(error.getMessage());
        });
    }


    /**
     * Cancels the reservation through cancelReserve after the user confirms. The server message is
     * toasted whether or not the call succeeds. Only on success is a refresh event with a null
     * payload posted and the screen closed.
     */
    private void requestCancel() {
        showProgressDlg();
        Map<String, String> param = new HashMap<>();
        param.put("reserveId", String.valueOf(orderId));
        apiClient.cancelReserve(response -> {
            dismissProgressDlg();
            if (ResponseUtils.isSuccess(response)) {
                showToast(ResponseUtils.getMessage(response));
                EventBus.getDefault().post(new EventMessage(AppConfig.preorderRefresh, null));
                finish();
            } else {
                showToast(ResponseUtils.getMessage(response));
            }
        }, param, error -> {
            dismissProgressDlg();
            ToastUtil.show(error.getMessage());
        });
    }

    /**
     * Opens the product page for the ordered SKU using the SPU and product ids. Does nothing
     * before the detail has loaded.
     */
    private void buyAgain() {
        if (orderDetail != null)
            IntentLauncher.openProductDetailWithSku(this, orderDetail.getSpuId(), orderDetail.getProductId());
    }

    /**
     * Maps a server state code to its display text. An unknown code yields an empty string, and a
     * null state makes the String switch throw NullPointerException.
     */
    private String getStatusText(String state) {
        String text = "";
        switch (state) {
            case "prepayed":
                text = "完结";
                break;
            case "prepaying":
                text = "待付款";
                break;
            case "payed":
                text = "已付款";
                break;
            case "finish":
                text = "交易成功";
                break;
            case "receive":
                text = "已收货";
                break;
            case "deliver":
                text = "卖家已发货";
                break;
            case "audit":
                text = "待审核";
                break;
            case "ordered":
                text = "订货中";
                break;
            case "arrive":
                text = "待付尾款";
                break;
            case "cancel":
                text = "交易关闭";
                break;
            case "paying":
                text = "等待买家付款";
                break;
        }
        return text;
    }

    /**
     * An inner (non-static) class so that setContactServer can read the activity's orderDetail.
     * The fields are package-private so the binder can assign them.
     */
    class ViewHolder {
    //---------订单信息
        @Bind(R.id.order_number)
        TextView orderNumber;
        @Bind(R.id.order_status)
        TextView orderStatus;
        @Bind(R.id.order_time)
        TextView orderTime;
        @Bind(R.id.receiver)
        TextView receiver;
        @Bind(R.id.receiver_mobilenum)
        TextView receiverMobilenum;
        @Bind(R.id.receive_address)
        TextView receiveAddress;
        @Bind(R.id.remark)
        TextView remark;

    //---------商品数据
        @Bind(R.id.product_list)
        LinearLayout productList;

        @Bind(R.id.img)
        SimpleDraweeView img;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.attr)
        TextView attr;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.price)
        TextView price;

        @Bind(R.id.stage_1)
        TextView stage_1;
        @Bind(R.id.stage_1_result)
        TextView stage_1_result;
        @Bind(R.id.stage_2)
        TextView stage_2;
        @Bind(R.id.stage_2_result)
        TextView stage_2_result;
        @Bind(R.id.stage1_layout)
        LinearLayout stage1Layout;
        /**
         * This field is bound to the remove_payment_amount id and shows the coupon discount.
         */
        @Bind(R.id.remove_payment_amount)
        TextView couponValue;


    // -------------支付信息
        @Bind(R.id.product_pay_amount)
        TextView productPayAmount;
        @Bind(R.id.freight)
        TextView freight;
        @Bind(R.id.all_amount)
        TextView allAmount;
        @Bind(R.id.pay_order_time)
        TextView payOrderTime;
        @Bind(R.id.pay_order_time_layout)
        LinearLayout payOrderTimeLayout;

        @Bind(R.id.finish_order_time)
        TextView finishOrderTime;
        @Bind(R.id.finish_order_time_layout)
        LinearLayout finishOrderTimeLayout;

    // ----------物流信息
        @Bind(R.id.logistic_compay)
        TextView logisticCompay;

    // ---------发票信息
        @Bind(R.id.invoice_information)
        TextView invoiceInformation;
        @Bind(R.id.has_invoice_info)
        LinearLayout hasInvoiceInfo;
        @Bind(R.id.invoice_header)
        TextView invoiceHeader;
        @Bind(R.id.invoice_content)
        TextView invoiceContent;
        @Bind(R.id.invoice_container)
        LinearLayout mInvoiceContainer;

    //--------对底部按钮
        @Bind(R.id.delete)
        TextView delete;
        @Bind(R.id.buy_again)
        TextView buyAgain;

        @Bind(R.id.after_sale)
        Button afterSale;
        @Bind(R.id.preorder_detail_card_view)
        CardView cardView;


        /**
         * Opens an order customer-service session whose message is the reserve number under a
         * "预订单详情：" heading. Before the detail loads, it does nothing.
         */
        @OnClick({R.id.contact_server})
        public void setContactServer(View view) {
            if (orderDetail != null)
                CustomerServiceLauncher.openOrderService(PreOrderDetailAct.this, "预订单详情：\n" + orderDetail.getReserveNumber());
        }

        ViewHolder(View view) {
            // Resolves every @Bind field and the @OnClick handler from the inflated view, so the
            // holder is usable as soon as it is constructed.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Delegates to onBackPressed, so this behaves like the system back key.
     */
    public void orderDetailBack(View view) {
        this.onBackPressed();
    }

}
