/*
 * Opens the app's screens on behalf of the current activity. Each static method builds an explicit
 * Intent for one target activity class, attaches the extras that screen reads under fixed string
 * keys, starts it, and usually applies the slide animation pair held in the two static fields. The
 * key strings written here must match what each target activity reads, so renaming a key means
 * changing both sides. openPayCenter is the one asynchronous path: it sends a request through the
 * application's ApiClient and opens the pay screen only after the response reports success.
 * openWebPayResult and openStagePayment start for a result, so their answers return to the
 * caller's onActivityResult under the given request code.
 */
package app.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.AppVersionBean;
import com.cn.jalnenex.Child;
import com.cn.jalnenex.Consignee;
import com.cn.jalnenex.InfoBean;
import com.cn.jalnenex.ResInvoiceInfo;
import com.cn.quaroro.ApiClient;
import com.cn.bellatia.AboutAct;
import com.cn.bellatia.AccountBundleActNewVer;
import com.cn.bellatia.AccountSetting;
import com.cn.bellatia.AddVehicleType;
import com.cn.bellatia.AgencyHistoryAct;
import com.cn.bellatia.AuctionAct;
import com.cn.bellatia.AuctionBid;
import com.cn.bellatia.AuctionDetailAct;
import com.cn.bellatia.AuthenticateAct;
import com.cn.bellatia.BaseAct;
import com.cn.bellatia.BrandAct;
import com.cn.bellatia.BrandDetailAct;
import com.cn.bellatia.BrandSearchAct;
import com.cn.bellatia.CartAct;
import com.cn.bellatia.ChooseReceiveAddressListAct;
import com.cn.bellatia.ChooseVehicleTypeNextPageAct;
import com.cn.bellatia.CollectAct;
import com.cn.bellatia.ConfirmBookAct;
import com.cn.bellatia.CouponAct;
import com.cn.bellatia.DiscountBrandAct;
import com.cn.bellatia.EditReceiveAddressListAct;
import com.cn.bellatia.ExchangeAreaAct;
import com.cn.bellatia.FeedbackAct;
import com.cn.bellatia.FindPasswordAct;
import com.cn.bellatia.FullScreenWebAct;
import com.cn.bellatia.ImageViewAct;
import com.cn.bellatia.ImmidiateBundleAct;
import com.cn.bellatia.IntegralProductDetailAct;
import com.cn.bellatia.InvitedStoreDetailAct;
import com.cn.bellatia.InvoiceActFix;
import com.cn.bellatia.InvoiceCommonEditAct;
import com.cn.bellatia.LocationThreeStepAct;
import com.cn.bellatia.LoginAct_NewVer;
import com.cn.bellatia.Logistic;
import com.cn.bellatia.MainPageAct;
import com.cn.bellatia.ManageVehicleAct;
import com.cn.bellatia.MerchantCertificationSuccessAct;
import com.cn.bellatia.MessageCenterAct;
import com.cn.bellatia.ModifyUpgradeAct;
import com.cn.bellatia.MyApplication;
import com.cn.bellatia.MyAuctionAct;
import com.cn.bellatia.MyOrderAct;
import com.cn.bellatia.MyPreOrderAct;
import com.cn.bellatia.MyWorkAct;
import com.cn.bellatia.NewVersionAct;
import com.cn.bellatia.NotificationInfoDetailAct;
import com.cn.bellatia.OfflineRemittance;
import com.cn.bellatia.OrderDetail;
import com.cn.bellatia.OrderSubmitSuccedAct;
import com.cn.bellatia.PaPaHelpAct;
import com.cn.bellatia.PayCenterAct;
import com.cn.bellatia.PayForOtherAct;
import com.cn.bellatia.PaySettlementAct;
import com.cn.bellatia.PreOrderDetailAct;
import com.cn.bellatia.PrivateProtocolAct;
import com.cn.bellatia.ProductDetailNewVerAct;
import com.cn.bellatia.R;
import com.cn.bellatia.ReceiveAddressEditAct;
import com.cn.bellatia.RefitmentDetailAct;
import com.cn.bellatia.RegisterBundleAct;
import com.cn.bellatia.RegisterForCAct_NewVer;
import com.cn.bellatia.ResetPasswordAct;
import com.cn.bellatia.SaleCenterAct;
import com.cn.bellatia.SaleCenterResultAct;
import com.cn.bellatia.SearchAct_NewVer;
import com.cn.bellatia.SettingAct;
import com.cn.bellatia.StagePaymentAct;
import com.cn.bellatia.StoreChartAct;
import com.cn.bellatia.UserBaseInformationAct;
import com.cn.bellatia.UserBasicInformationEditAct;
import com.cn.bellatia.VimSearchAct;
import com.cn.bellatia.VinAct;
import com.cn.bellatia.VinResultAct;
import com.cn.bellatia.WebPayResultAct;
import com.cn.bellatia.WorkCarTypeAct;
import com.cn.bellatia.WorkChooseVehicleTypeNextPageAct;
import com.cn.bellatia.YearSelectAct;
import com.zxing.CaptureActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;

/**
 * 描述: 界面管理
 */
public class IntentLauncher {

    /**
     * Animation resource for the incoming screen, passed as the first argument of
     * overridePendingTransition after a launch. The field is static and not final, so reassigning
     * it anywhere changes the animation for every later launch made through this class.
     */
    private static int enterAnim = R.anim.slide_in_right;
    /**
     * Animation resource for the screen being left, passed as the second argument of
     * overridePendingTransition together with enterAnim.
     */
    private static int exitAnim = R.anim.slide_out_left;

    /**
     * Most plain launchers below follow this pattern: explicit Intent, startActivity, then
     * overridePendingTransition. The override must come right after startActivity, because Android
     * applies it to the transition just requested; called before the launch it has no transition
     * to attach to.
     */
    public static void openMyOrder(Activity activity) {
        Intent intent = new Intent(activity, MyOrderAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openMyWork(Activity activity) {
        Intent intent = new Intent(activity, MyWorkAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openConfirmBook(Activity activity) {
        Intent intent = new Intent(activity, ConfirmBookAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openMyPreOrder(Activity activity) {
        Intent intent = new Intent(activity, MyPreOrderAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openAuction(Activity activity) {
        Intent intent = new Intent(activity, AuctionAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * proId goes in as a long extra, so the receiving screen must read it with a long getter;
     * reading the same key as an int would not match the stored type and would give the default.
     */
    public static void openIntegralProductDetail(Activity activity, long proId) {
        Intent intent = new Intent(activity, IntegralProductDetailAct.class);
        intent.putExtra("proId", proId);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Three extras with mixed naming styles, orderId in camel case and order_number in snake case;
     * the receiver reads these exact keys. The order_number key is also used by
     * openOfflineRemittance.
     */
    public static void openOrderSubmitSuccess(Activity activity,
                                              int type, long orderId, String orderNumber) {
        Intent intent = new Intent(activity, OrderSubmitSuccedAct.class);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);
        intent.putExtra("order_number", orderNumber);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The consignee is stored under the key Consignee, the same key openReceiveAddressEdit uses,
     * so both address screens can read it the same way.
     */
    public static void openChooseReceiveAddress(Activity activity, Consignee mConsignee) {
        Intent intent = new Intent(activity, ChooseReceiveAddressListAct.class);
        intent.putExtra("Consignee", mConsignee);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openRegisterBundle(FragmentActivity activity) {
        Intent intent = new Intent(activity, RegisterBundleAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openEditReceiveAddressList(Activity activity) {
        Intent intent = new Intent(activity, EditReceiveAddressListAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The parameter is spelled isNewAdress, but the extra key is isNewAddress; the receiver must
     * use the key spelling.
     */
    public static void openReceiveAddressEdit(Activity activity, Consignee consignee, boolean isNewAdress) {
        Intent intent = new Intent(activity, ReceiveAddressEditAct.class);
        intent.putExtra("Consignee", consignee);
        // The flag is written only when true, so for an existing address the key is absent and the
        // receiver falls back to whatever default it passes when reading it.
        if (isNewAdress) {
            intent.putExtra("isNewAddress", isNewAdress);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The auction id goes under id_, while openAuctionBid uses the key id for its id; the two
     * screens are not interchangeable on this key.
     */
    public static void openAuctionDetail(Activity activity, long id, boolean isPrivateUser) {
        Intent intent = new Intent(activity, AuctionDetailAct.class);
        intent.putExtra("id_", id);
        intent.putExtra("isPrivateUser", isPrivateUser);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openBrand(Activity activity) {
        Intent intent = new Intent(activity, BrandAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openModifyUpgrade(Activity activity) {
        Intent intent = new Intent(activity, ModifyUpgradeAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * TargetApi only silences lint API-level checks; nothing here tests the running version, and
     * the body uses no API newer than the others.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void openProductDetail(Activity activity, long id) {
        Intent intent = new Intent(activity, ProductDetailNewVerAct.class);
        // The id travels inside a Bundle merged in by putExtras, which ends up in the same extras
        // map as putExtra, so the receiver reads proId the same way as a direct long extra.
        Bundle bd = new Bundle();
        bd.putLong("proId", id);
        intent.putExtras(bd);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Same target, key and value type as openProductDetail, so the two methods launch identical
     * screens.
     */
    public static void openProductDetailNewVer(Activity activity, long id) {
        Intent intent = new Intent(activity, ProductDetailNewVerAct.class);
        Bundle bd = new Bundle();
        bd.putLong("proId", id);
        intent.putExtras(bd);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 进入商品详情，同时携带skuId限制
     *
     */
    public static void openProductDetailWithSku(Activity activity, long proId, long skuId) {
        // Adds skuId beside proId; launches through openProductDetail carry no skuId key, which
        // lets the detail screen tell the two cases apart by presence.
        Intent intent = new Intent(activity, ProductDetailNewVerAct.class);
        Bundle bd = new Bundle();
        bd.putLong("proId", proId);
        bd.putLong("skuId", skuId);
        intent.putExtras(bd);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openAuctionBid(Activity activity, long id) {
        Intent intent = new Intent(activity, AuctionBid.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginAct_NewVer.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openCollect(Activity activity) {
        Intent intent = new Intent(activity, CollectAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * One of three entries into PaySettlementAct. All three send orderType, and this one adds a
     * single product's id, quantity under the key number, and ruleId.
     */
    public static void openPaySettlementByProduct(
            Activity activity, long proId, int num, long ruleId, int orderType) {
        Intent intent = new Intent(activity, PaySettlementAct.class);
        intent.putExtra("proId", proId);
        intent.putExtra("number", num);
        intent.putExtra("ruleId", ruleId);
        intent.putExtra("orderType", orderType);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Settlement for a refitment: refitmentId as a long plus a product description string under
     * productStr. The product-path keys proId, number and ruleId are not sent.
     */
    public static void openPaySettlementByRefitment(
            Activity activity, int orderType, long refitmentId, String productStr) {
        Intent intent = new Intent(activity, PaySettlementAct.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("refitmentId", refitmentId);
        intent.putExtra("productStr", productStr);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Settlement with only orderType; the settlement screen must derive the rest from its own
     * state.
     */
    public static void openPaySettlement(Activity activity, int orderType) {
        Intent intent = new Intent(activity, PaySettlementAct.class);
        intent.putExtra("orderType", orderType);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Asks the server first and opens PayCenterAct only when the response reports success.
     * Parameters are final because the anonymous listeners capture them. Only orderId and payType
     * are sent in the request; backType and orderType are merely forwarded to the pay screen.
     */
    public static void openPayCenter(final BaseAct activity,
                                     final long orderId, final int payType, final int backType, final int orderType) {
        ApiClient apiHandler = MyApplication.getApiHandler();
        // Request parameters are sent as strings, for example orderId 1001 and payType 2 become
        // the strings 1001 and 2.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("orderId", String.valueOf(orderId));
        hashMap.put("payType", String.valueOf(payType));
        // The dialog is shown before the request, so each of the two callbacks below dismisses it;
        // a new callback path that skipped the dismiss would leave the dialog on screen.
        activity.showProgressDlg();

        apiHandler.request(new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before the success check so the dialog closes whether or not
                        // the pay screen opens.
                        activity.dismissProgressDlg();
                        if (ResponseUtils.isSuccess(response)) {
                            Intent intent = new Intent(activity, PayCenterAct.class);
                            // The pay screen reads snake-case keys (order_id, pay_type, back_type,
                            // order_type), unlike the camel-case keys of the request map;
                            // openOfflineRemittance uses the same order_id and pay_type keys.
                            intent.putExtra("order_id", orderId);
                            intent.putExtra("pay_type", payType);
                            intent.putExtra("back_type", backType);
                            intent.putExtra("order_type", orderType);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(enterAnim, exitAnim);
                        } else {
                            // On a reported failure the user stays on the current screen and sees
                            // the server's error text through the activity's own toast.
                            activity.showToast(ResponseUtils.getErrorMessage(response));
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport-level failures go through ToastUtil instead of the activity
                        // toast, showing Volley's error message, and the dialog is then dismissed.
                        ToastUtil.show(error.getMessage());
                        activity.dismissProgressDlg();
                    }
                },
                hashMap
        );
    }

    public static void openInvoice(Activity activity) {
        Intent intent = new Intent(activity, InvoiceActFix.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The invoice info is optional; with null no invoice_common key is written, so the edit screen
     * sees it absent.
     */
    public static void openInvoiceCommonEdit(Activity activity, ResInvoiceInfo resInvoiceInfo) {
        Intent intent = new Intent(activity, InvoiceCommonEditAct.class);
        if (resInvoiceInfo != null) {
            intent.putExtra("invoice_common", resInvoiceInfo);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * setFlags replaces every flag on the Intent with the given value rather than adding to it, so
     * a flag of 0 starts the main page with no launch flags at all.
     */
    public static void openMainPage(Activity activity, int flag) {
        Intent intent = new Intent(activity, MainPageAct.class);
        intent.setFlags(flag);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openOrderDetail(Activity activity, long orderId) {
        Intent intent = new Intent(activity, OrderDetail.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /*订单详情 发票入口跳转*/
    public static void openOrderDetailInvoice(Activity activity, long orderId, boolean isInvoice) {
        // Same target and orderId key as openOrderDetail. openOrderDetail sends no isInvoice key
        // at all, so the detail screen sees it absent, not false, on that path.
        Intent intent = new Intent(activity, OrderDetail.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isInvoice", isInvoice);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Pre-orders use their own detail screen but the same orderId key as the regular order detail.
     */
    public static void openPreOrderDetail(Activity activity, long orderId) {
        Intent intent = new Intent(activity, PreOrderDetailAct.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);

    }

    /**
     * Opens the order list with a code extra; openMyOrder sends none, so the list screen must
     * handle the key being absent.
     */
    public static void openMyOrderWithCode(FragmentActivity activity, int receive) {
        Intent intent = new Intent(activity, MyOrderAct.class);
        intent.putExtra("code", receive);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The bundle is optional: with null the message center starts with no extras.
     */
    public static void openMessageCenter(FragmentActivity mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, MessageCenterAct.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
        mContext.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Start and end times travel as strings under start and end; any parsing happens in the result
     * screen.
     */
    public static void openSaleCenterResult(FragmentActivity mContext, String startTimeL, String endTimeL) {
        Intent intent = new Intent(mContext, SaleCenterResultAct.class);
        intent.putExtra("start", startTimeL);
        intent.putExtra("end", endTimeL);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * putSerializable requires InfoBean to be Serializable, and the profile screen reads it back
     * under infoBean.
     */
    public static void openUserBaseInformation(FragmentActivity activity, InfoBean infoBean) {
        Intent intent = new Intent(activity, UserBaseInformationAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("infoBean", infoBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openLogistic(FragmentActivity activity) {
        Intent intent = new Intent(activity, Logistic.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openResetPassword(FragmentActivity activity) {
        Intent intent = new Intent(activity, ResetPasswordAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Unlike openMessageCenter, no null check is made on the bundle here.
     */
    public static void openUserBasicInformationEdit(FragmentActivity activity, Bundle bundle) {
        Intent intent = new Intent(activity, UserBasicInformationEditAct.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openSetting(FragmentActivity activity) {
        Intent intent = new Intent(activity, SettingAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openSaleCenter(FragmentActivity activity) {
        Intent intent = new Intent(activity, SaleCenterAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openAccountSetting(FragmentActivity activity) {
        Intent intent = new Intent(activity, AccountSetting.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openFeedback(FragmentActivity activity) {
        Intent intent = new Intent(activity, FeedbackAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openMyAuction(FragmentActivity activity) {
        Intent intent = new Intent(activity, MyAuctionAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openRegisterForC(FragmentActivity activity) {
        Intent intent = new Intent(activity, RegisterForCAct_NewVer.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openAbout(FragmentActivity activity) {
        Intent intent = new Intent(activity, AboutAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The location value goes under location_ with a trailing underscore, the key the three-step
     * location screen reads.
     */
    public static void openLocationThreeStep(FragmentActivity activity, LocationThreeStepAct.Location location) {
        Intent intent = new Intent(activity, LocationThreeStepAct.class);
        intent.putExtra("location_", location);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openFindPassword(FragmentActivity activity) {
        Intent intent = new Intent(activity, FindPasswordAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openPaPaHelp(FragmentActivity activity) {
        Intent intent = new Intent(activity, PaPaHelpAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Opens the newer account-binding screen, AccountBundleActNewVer, rather than the
     * RegisterBundleAct that openRegisterBundle starts.
     */
    public static void openAccountBundle(FragmentActivity activity){
        Intent intent = new Intent(activity, AccountBundleActNewVer.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim,exitAnim);
    }

    /**
     * The caller builds the whole bundle; as with openUserBasicInformationEdit, it is merged
     * without a null check.
     */
    public static void openBrandDetail(FragmentActivity activity, Bundle bundle) {
        Intent intent = new Intent(activity, BrandDetailAct.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openImmidiateBundle(FragmentActivity activity) {
        Intent intent = new Intent(activity, ImmidiateBundleAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Starts for a result: the web pay screen gets a type and an HTML string, and its outcome
     * returns to the caller's onActivityResult with this requestCode.
     */
    public static void openWebPayResult(
            Activity activity, int type, String html, int requestCode) {
        Intent intent = new Intent(activity, WebPayResultAct.class);
        intent.putExtra("type", type);
        intent.putExtra("html", html);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Shares order_id and pay_type with the pay center and order_number with the submit-success
     * screen, so the three screens use one naming scheme for these values.
     */
    public static void openOfflineRemittance(Activity activity, long orderId, String orderNumber, int payType) {
        Intent intent = new Intent(activity, OfflineRemittance.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_number", orderNumber);
        intent.putExtra("pay_type", payType);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }


    /**
     * Starts for a result with the fixed request code AppConfig.typeSeven, so the caller's
     * onActivityResult must match that constant to pick up the answer. The price goes in as a
     * double extra.
     */
    public static void openStagePayment(FragmentActivity activity, double price) {
        Intent intent = new Intent(activity, StagePaymentAct.class);
        intent.putExtra("price", price);
        activity.startActivityForResult(intent, AppConfig.typeSeven);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openCoupon(FragmentActivity activity) {
        Intent intent = new Intent(activity, CouponAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Builds the detail URL from the AppConfig.newsUrl template instead of taking a URL from the
     * caller as openNotificationInfoDetail does.
     */
    public static void openNotificationInfoDetailById(Activity activity, long id) {
        Intent intent = new Intent(activity, NotificationInfoDetailAct.class);
        // String.replace swaps every & in the template for the decimal id; with id 42 each &
        // becomes 42. Any other & in the template would be replaced too.
        String url = AppConfig.newsUrl.replace("&", String.valueOf(id));
        intent.putExtra("url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openSearch(Activity activity) {
        Intent intent = new Intent(activity, SearchAct_NewVer.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
    /**
     * Each text filter is written only when non-empty; StringUtils.isNotEmpty is false for both
     * null and the empty string, so either one leaves the key absent.
     */
    public static void openSearchWithFilters(Activity activity, int code,
                                             String searchContent, String brandName, String classify) {
        Intent intent = new Intent(activity, SearchAct_NewVer.class);
        if (StringUtils.isNotEmpty(searchContent)) {
            intent.putExtra("search_searchContent", searchContent);
        }
        if (StringUtils.isNotEmpty(brandName)) {
            intent.putExtra("search_brandName", brandName);
        }
        if (StringUtils.isNotEmpty(classify)) {
            intent.putExtra("search_classify", classify);
        }
        // -1 means no code: the key is then omitted, not written as -1.
        if (code != -1) {
            intent.putExtra("code", code);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Same rules as openSearchWithFilters plus an optional keyWord; an empty or null keyword
     * writes no keyWord key.
     */
    public static void openSearchWithKeyWordAndFilters(Activity activity, int code, String keyWord,
                                             String searchContent, String brandName, String classify) {
        Intent intent = new Intent(activity, SearchAct_NewVer.class);
        if (StringUtils.isNotEmpty(keyWord)) {
            intent.putExtra("keyWord", keyWord);
        }
        if (StringUtils.isNotEmpty(searchContent)) {
            intent.putExtra("search_searchContent", searchContent);
        }
        if (StringUtils.isNotEmpty(brandName)) {
            intent.putExtra("search_brandName", brandName);
        }
        if (StringUtils.isNotEmpty(classify)) {
            intent.putExtra("search_classify", classify);
        }
        if (code != -1) {
            intent.putExtra("code", code);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Keyword only. Both the keyword and the code follow the omit-when-empty and
     * omit-when-minus-one rules above.
     */
    public static void openSearchWithKeyWord(Activity activity, int code, String keyWord) {
        Intent intent = new Intent(activity, SearchAct_NewVer.class);
        if (StringUtils.isNotEmpty(keyWord)) {
            intent.putExtra("keyWord", keyWord);
        }
        if (code != -1) {
            intent.putExtra("code", code);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Uses TextUtils.isEmpty, which also treats null and the empty string as empty. Unlike the
     * filter methods, the code is written even when it is -1, and the brand and car type keys are
     * brand_name and car_apply.
     */
    public static void openSearchByBrandAndCarType(Activity activity, int code, String brandName, String carType) {
        Intent intent = new Intent(activity, SearchAct_NewVer.class);
        if (!TextUtils.isEmpty(brandName)) {
            intent.putExtra("brand_name", brandName);
        }
        if (!TextUtils.isEmpty(carType)) {
            intent.putExtra("car_apply", carType);
        }
        intent.putExtra("code", code);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * VIN search always sends the fixed code 5 and ignores any caller code; the VIN and car-type
     * name are written only when non-empty.
     */
    public static void openSearchByVin(Activity activity, String vinParam, String carType) {
        Intent intent = new Intent(activity, SearchAct_NewVer.class);
        if (!TextUtils.isEmpty(vinParam)) {
            intent.putExtra("vin_", vinParam);
        }
        if (!TextUtils.isEmpty(carType)) {
            intent.putExtra("Vin_Car_Type_Name", carType);
        }
        intent.putExtra("code", 5);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The child value and the code are both written as given, with no null or -1 check.
     */
    public static void openSearchByChild(Activity activity, int code, Child child) {
        Intent intent = new Intent(activity, SearchAct_NewVer.class);
        intent.putExtra("child_", child);
        intent.putExtra("code", code);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openAuthenticate(FragmentActivity activity) {
        Intent intent = new Intent(activity, AuthenticateAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openPrivateProtocol(FragmentActivity activity) {
        Intent intent = new Intent(activity, PrivateProtocolAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openCart(Activity activity) {
        Intent intent = new Intent(activity, CartAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Passes the year currently chosen under selectedYear so the picker can start on it.
     */
    public static void openYearSelect(FragmentActivity activity, int selectedYear) {
        Intent intent = new Intent(activity, YearSelectAct.class);
        intent.putExtra("selectedYear", selectedYear);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openMerchantCertificationSuccess(FragmentActivity activity) {
        Intent intent = new Intent(activity, MerchantCertificationSuccessAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * No overridePendingTransition call here, so the image viewer opens with the system default
     * animation. All images arrive in one string under img_list, and splitting it is left to the
     * viewer.
     */
    public static void openImageView(Activity activity, String imgStrs) {
        Intent intent = new Intent(activity, ImageViewAct.class);
        intent.putExtra("img_list", imgStrs);
        activity.startActivity(intent);
    }

    /**
     * The origin code goes to the next page under SELECT_VEHICLE_FROM and also decides whether the
     * calling screen stays in the back stack.
     */
    public static void openChooseVehicleTypeNextPage(FragmentActivity activity,final int SELECT_VEHICLE_FROM) {
        Intent intent = new Intent(activity, ChooseVehicleTypeNextPageAct.class);
        intent.putExtra("SELECT_VEHICLE_FROM",SELECT_VEHICLE_FROM);
        // For every origin except 3 the caller is finished, so Back from the next page skips it.
        // finish only marks the activity for finishing, so the startActivity call after it still
        // runs from this activity.
        if (SELECT_VEHICLE_FROM!=3){
            activity.finish();
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openWorkChooseVehicleTypeNextPage(FragmentActivity activity) {
        Intent intent = new Intent(activity, WorkChooseVehicleTypeNextPageAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openInvitedStoreDetail(FragmentActivity activity, String tenantId) {
        Intent intent = new Intent(activity, InvitedStoreDetailAct.class);
        intent.putExtra("tenantId",tenantId);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Uses the same SELECT_VEHICLE_FROM key as the vehicle-type pages but never finishes the
     * caller.
     */
    public static void openVimSearch(FragmentActivity activity, int select_from) {
        Intent intent = new Intent(activity, VimSearchAct.class);
        intent.putExtra("SELECT_VEHICLE_FROM", select_from);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openExchangeArea(FragmentActivity activity) {
        Intent intent = new Intent(activity, ExchangeAreaAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openBrandSearch(FragmentActivity activity) {
        Intent intent = new Intent(activity, BrandSearchAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 跳转至折扣品牌页面
     */
    public static void openDiscountBrand(FragmentActivity activity, int tenantId, String companyName) {
        // tenantId is stored as an int here, while openAgencyHistory and openInvitedStoreDetail
        // send it as a String; each receiver has to read the type its launcher wrote.
        Intent intent = new Intent(activity, DiscountBrandAct.class);
        intent.putExtra("tenantId", tenantId);
        intent.putExtra("companyName", companyName);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 进入代理历史界面
     */
    public static void openAgencyHistory(FragmentActivity activity, int tenantId, String companyName) {
        Intent intent = new Intent(activity, AgencyHistoryAct.class);
        // String concatenation turns the int into its decimal text, for example 123 becomes 123 as
        // a string, because the history screen reads tenantId as a String.
        String tenantIdStr = ""+tenantId;
        intent.putExtra("tenantId", tenantIdStr);
        intent.putExtra("companyName", companyName);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Both parameters are final though no inner class captures them here.
     */
    public static void openNewVersion(final FragmentActivity activity,final AppVersionBean appVersionBean) {
        Intent intent = new Intent(activity, NewVersionAct.class);
        intent.putExtra("app_version", appVersionBean);
        activity.startActivity(intent);
        // Zero for both resources turns off the transition animation for the version screen,
        // unlike the slide pair used elsewhere.
        activity.overridePendingTransition(0,0);
    }

    public static void openNotificationInfoDetail(FragmentActivity activity, String url) {
        Intent intent = new Intent(activity, NotificationInfoDetailAct.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * refitmentId travels as a String here, whereas openPaySettlementByRefitment sends it as a
     * long under the same key.
     */
    public static void openRefitmentDetail(FragmentActivity activity, String url, String refitmentId) {
        Intent intent = new Intent(activity, RefitmentDetailAct.class);
        intent.putExtra("url", url);
        intent.putExtra("refitmentId", refitmentId);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openStoreChart(FragmentActivity activity, String url) {
        Intent intent = new Intent(activity, StoreChartAct.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openFullScreenWeb(FragmentActivity activity, String url) {
        Intent intent = new Intent(activity, FullScreenWebAct.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The scanner receives the fixed int 1 under screenOrientation; what that value means is
     * decided inside CaptureActivity.
     */
    public static void openCapture(FragmentActivity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("screenOrientation",1);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openVin(FragmentActivity activity) {
        Intent intent = new Intent(activity, VinAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openManageVehicle(FragmentActivity activity) {
        Intent intent = new Intent(activity, ManageVehicleAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Passes the origin code under SELECT_VEHICLE_FROM like openChooseVehicleTypeNextPage, but the
     * caller is never finished here.
     */
    public static void openAddVehicleType(FragmentActivity activity,int SELECT_VEHICLE_FROM) {
        Intent intent = new Intent(activity, AddVehicleType.class);
        intent.putExtra("SELECT_VEHICLE_FROM",SELECT_VEHICLE_FROM);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openWorkCarType(FragmentActivity activity) {
        Intent intent = new Intent(activity, WorkCarTypeAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The VIN text goes to the result screen under vinCode as given, with no empty check.
     */
    public static void openVinResult(FragmentActivity activity,String vinCode) {
        Intent intent = new Intent(activity, VinResultAct.class);
        intent.putExtra("vinCode",vinCode);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Opens the pay-for-others screen with no extras, so that screen must get its order data some
     * other way.
     */
    public static void openPayForOther(Activity activity) {
        Intent intent = new Intent(activity, PayForOtherAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

}
