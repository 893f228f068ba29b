/*
 * Handles JPush broadcast intents by action string: it logs registration events, applies account
 * changes sent as custom messages, posts EventBus refreshes when notifications arrive, and opens a
 * screen when a notification is tapped. Custom messages and notification extras are JSON that
 * fastjson parses into PushContent or ReceiverNotificationItem, and a null parse result ends
 * handling. The account state is the static AuthState.user plus the user info saved through
 * AppPrefs. The permission-refresh and offline paths write it, and the tap path reads it through
 * AuthState.isLoggedIn. Each activity this receiver starts itself gets FLAG_ACTIVITY_NEW_TASK,
 * because a receiver's context is not an activity.
 */
package com.cn.bellatia.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cn.jalnenex.AppUserInfo;
import com.cn.jalnenex.PushContent;
import com.cn.jalnenex.ReceiverNotificationItem;
import com.cn.bellatia.AuctionDetailAct;
import com.cn.bellatia.AuthenticateAct;
import com.cn.bellatia.LoginAct_NewVer;
import com.cn.bellatia.MessageCenterAct;
import com.cn.bellatia.MyWorkAct;
import com.cn.bellatia.OrderDetail;
import com.cn.bellatia.PreOrderDetailAct;
import com.cn.bellatia.AuthState;

import app.common.AppConfig;
import app.common.DeepLinkRouter;
import app.common.AppPrefs;
import app.event.EventMessage;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;

public class MReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "onReceive - " + intent.getAction() + ", extras: ");

        // Both registration branches only log the ID read from the extras; nothing is stored.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d("JPush", "接收Registration Id : " + regId);

        } else if ("cn.jpush.android.REGISTRATION_ID".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d("JPush", "接收UnRegistration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d("JPush", "接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            bundle.getString("cn.jpush.android.MESSAGE");
            // Decisions come from the JSON in the extra key, not from the message body. Its code
            // field selects a permission refresh or a forced logout, and any other code does
            // nothing.
            PushContent pushContent = JSON.parseObject(bundle.getString("cn.jpush.android.EXTRA"), PushContent.class);
            if (pushContent == null) {
                return;
            }
            if (PushContent.REFRESH_PERMISSON.equals(pushContent.getCode())) {
                AppUserInfo entity = new AppUserInfo();
                // Each conversion can throw, for example on userType "abc" or a null userId. The
                // exception is printed and the setters after it are skipped. With userType "2",
                // token "t" and userId "15", the entity holds 2, "t" and 15L.
                try {
                    entity.setUserType(Integer.valueOf(pushContent.getUserType()));
                    entity.setAppToken(pushContent.getAppToken());
                    entity.setUserId(Long.valueOf(pushContent.getUserId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The user is saved to preferences, made the in-memory user and announced only
                // when the id is not -1, so stored and in-memory login state change together.
                if (entity.getUserId() != -1L) {
                    AppPrefs helper = new AppPrefs(context);
                    helper.saveUserInfo(entity);
                    AuthState.user = entity;
                    DensityUtils.showToast(context, "账户认证成功", 0, true);
                    EventBus.getDefault().post(new EventMessage(AppConfig.merchantStateChangeRefresh, null));
                }
            } else if (PushContent.OFFLINE.equals(pushContent.getCode()) && AuthState.isLoggedIn()) {
                AuthState.user = null;
                AppPrefs helper = new AppPrefs(context);
                helper.saveUserInfo((AppUserInfo) null);
                DensityUtils.showToast(context, "帐号异地登陆，请重新登录", 0, true);
                EventBus.getDefault().post(new EventMessage(AppConfig.broadCastAction, null));
                Intent jump = new Intent(context, LoginAct_NewVer.class);
                jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(jump);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("JPush", "接收到推送下来的通知");
            // The notification id is read first but only logged, and only for orderTypes other
            // than the two refresh types, which return early.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String jsonS = bundle.getString("cn.jpush.android.EXTRA");
            ReceiverNotificationItem receiverNotificationItem = JSON.parseObject(jsonS, ReceiverNotificationItem.class);
            if (receiverNotificationItem == null) {
                return;
            }
            // When an auction bid notification arrives, both the auction detail and the cart
            // fragment refresh; a case notice refreshes the case list. Other orderTypes fall
            // through to the log line.
            if ("AUCTION_PRICE_NEW_RECORD".equals(receiverNotificationItem.getOrderType())) {
                EventBus.getDefault().post(new EventMessage("refresh_auction_detail", null));
                EventBus.getDefault().post(new EventMessage(AppConfig.refreshCartFragAction, null));
                return;
            } else if ("CASE_NOTICE".equals(receiverNotificationItem.getOrderType())) {
                EventBus.getDefault().post(new EventMessage("refresh_case_list", null));
                return;
            }
            Log.d("JPush", "接收到推送下来的通知的ID: " + notifactionId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("JPush", "用户点击打开了通知");
            Intent i = null;
            // A tap while logged out goes to login before the payload is parsed, so the
            // notification's own target is not opened.
            if (!AuthState.isLoggedIn()) {
                Intent jump = new Intent(context, LoginAct_NewVer.class);
                jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(jump);
                return;
            }
            String jsonS = bundle.getString("cn.jpush.android.EXTRA");
            ReceiverNotificationItem receiverNotificationItem = JSON.parseObject(jsonS, ReceiverNotificationItem.class);
            if (receiverNotificationItem == null) {
                return;
            }
            // A URL message needs a non-empty noticeUrl. DeepLinkRouter gets the fresh intent i,
            // and because i stays non-null, the closing block then starts it with NEW_TASK.
            if ("MSG_URL".equals(receiverNotificationItem.getMsgType()) && !TextUtils.isEmpty(receiverNotificationItem.getNoticeUrl())) {
                i = new Intent();
                DeepLinkRouter.route(receiverNotificationItem.getNoticeUrl(), null, i, context);
            } else if ("MSG_NATIVE".equals(receiverNotificationItem.getMsgType())) {
                if ("ORDER_NOTICE".equals(receiverNotificationItem.getOrderType())) {//订单消息
                    i = new Intent(context, OrderDetail.class);
                } else if ("RESERVE_NOTICE".equals(receiverNotificationItem.getOrderType())) {//预约消息
                    i = new Intent(context, PreOrderDetailAct.class);
                } else if ("USER_NOT_AUDIT".equals(receiverNotificationItem.getOrderType())) {
                    i = new Intent(context, AuthenticateAct.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    return;
                } else if ("USER_AUTHENTICATION".equals(receiverNotificationItem.getOrderType())) {
                    i = new Intent(context, AuthenticateAct.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    return;
                } else if ("CASE_NOTICE".equals(receiverNotificationItem.getOrderType())) {
                    i = new Intent(context, MyWorkAct.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    return;
                } else if ("AUCTION_PRICE_NEW_RECORD".equals(receiverNotificationItem.getOrderType())) {//竟价出价 消息
                    i = new Intent(context, AuctionDetailAct.class);
                    // The auction id travels as extra "id_", not "orderId". An orderId of " 42 "
                    // is trimmed and parsed to 42L, and a null or non-numeric id throws out of
                    // onReceive.
                    i.putExtra("id_", Long.parseLong(receiverNotificationItem.getOrderId().trim()));
                    i.putExtra("isPrivateUser", false);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    EventBus.getDefault().post(new EventMessage(AppConfig.refreshCartFragAction, null));
                    return;
                }
                // An unmatched native orderType leaves i null, so nothing starts. A matched order
                // or reservation intent gets orderId only when one was sent, for example "7"
                // becomes 7L.
                if (i != null && receiverNotificationItem.getOrderId() != null) {
                    i.putExtra("orderId", Long.parseLong(receiverNotificationItem.getOrderId().trim()));
                }
            } else if ("USER_NOT_AUDIT".equals(receiverNotificationItem.getOrderType())) {
                i = new Intent(context, AuthenticateAct.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                return;

            } else if ("USER_AUTHENTICATION".equals(receiverNotificationItem.getMsgType())) {
                i = new Intent(context, AuthenticateAct.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                return;
            } else if (TextUtils.isEmpty(receiverNotificationItem.getNoticeUrl())) {
                i = new Intent(context, MessageCenterAct.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                return;
            }
            if (i != null) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else {
            Log.d("JPush", "Unhandled intent - " + intent.getAction());
        }
    }
}
