/*
 * Holds the analytics event ids and a guarded entry point that reports one occurrence to Umeng's
 * MobclickAgent. Callers pass a constant to track or its alias onEvent. The string value is what
 * gets sent, not the field name, so renaming a field changes nothing in the statistics, while
 * changing a value makes later events report under a different id.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * Event ids of the usage statistics, counted through Umeng's MobclickAgent. Each id is its own
 * field name.
 */
public final class TrackingEvents {

    /**
     * Unlike the other constants, the value here differs from the field name. It is
     * "work_published", distinct from uploadWorkSuccess, so the two are counted separately.
     */
    public static final String WORK_PUBLISHED = "work_published";
    public static final String addressPage = "addressPage";
    public static final String auctionPage = "auctionPage";
    public static final String brandPage = "brandPage";
    public static final String brandSearch = "brandSearch";
    public static final String carPage = "carPage";
    public static final String carSearch = "carSearch";
    public static final String caseGoods = "caseGoods";
    public static final String chooseVehicleType = "chooseVehicleType";
    public static final String clickBrandSearch = "clickBrandSearch";
    public static final String clickGoods = "clickGoods";
    public static final String clickGoodsSearch = "clickGoodsSearch";
    public static final String clickPay = "clickPay";
    public static final String clickSearchVin = "clickSearchVin";
    public static final String clickShoppingCart = "clickShoppingCart";
    public static final String clickVinSearch = "clickVinSearch";
    public static final String collectGoods = "collectGoods";
    public static final String goodsSearch = "goodsSearch";
    public static final String hotBrand = "hotBrand";
    public static final String hotGoods = "hotGoods";
    public static final String indexMenuAuction = "indexMenuAuction";
    public static final String indexMenuCollege = "indexMenuCollege";
    public static final String indexMenuEcu = "indexMenuEcu";
    public static final String indexMenuOrder = "indexMenuOrder";
    public static final String indexMenuRefitment = "indexMenuRefitment";
    public static final String indexPage = "indexPage";
    public static final String invoicePage = "invoicePage";
    public static final String joinShoppingCart = "joinShoppingCart";
    public static final String mineOrder = "mineOrder";
    public static final String minePage = "minePage";
    public static final String moreGoods = "moreGoods";
    public static final String moreSearchList = "moreSearchList";
    public static final String newsPage = "newsPage";
    public static final String returnCar = "returnCar";
    public static final String returnGoods = "returnGoods";
    public static final String returnGoodsList = "returnGoodsList";
    public static final String returnPay = "returnPay";
    public static final String returnShoppingCart = "returnShoppingCart";
    public static final String returnVin = "returnVin";
    public static final String shareGoods = "shareGoods";
    public static final String shoppingCartGoods = "shoppingCartGoods";
    public static final String shoppingCartPage = "shoppingCartPage";
    public static final String theGoods = "theGoods";
    public static final String typePage = "typePage";
    public static final String uploadWorkSuccess = "uploadWorkSuccess";

    private TrackingEvents() {
    }

    /**
     * Counts one occurrence of the event.
     */
    public static void track(Context context, String eventId) {
        // A null context or an empty id is dropped silently with nothing logged, so an event
        // missing from the statistics may have stopped here.
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        // Each call counts one event with no attributes. This code does not deduplicate repeated
        // calls, so each one is counted again.
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * This alias goes through the same null and empty guard as track.
     */
    public static void onEvent(Context context, String eventId) {
        track(context, eventId);
    }
}
