/*
 * Receives Xiaomi push callbacks and mirrors the JPush broadcast handling. Pass-through messages
 * apply permission refreshes or forced logouts, arriving notifications post EventBus refreshes,
 * and clicked notifications open a screen chosen from the JSON content. Message content is parsed
 * with fastjson into PushContent or ReceiverNotificationItem, and a null result stops handling.
 * Account state is shared through the static AuthState.user and AppPrefs: the pass-through path
 * writes it and the click path reads it. A successful register command result stores the
 * registration id in an instance field and posts miPushRegisterSuccess on EventBus.
 */
package com.cn.bellatia.jpush;

import android.content.Context;
import android.content.Intent;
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
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.common.AppConfig;
import app.common.DeepLinkRouter;
import app.common.AppPrefs;
import app.event.EventMessage;
import app.util.DensityUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MiPushReceiver extends PushMessageReceiver {

    private static final String TAG = "MiPush";
    /**
     * Holds the first argument of a successful register command result, kept per receiver
     * instance.
     */
    private String mRegId;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mAlias;
    private String mAccount;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Log.e(TAG, "收到透传消息" + miPushMessage.toString());
        // The whole message content is the JSON. Its code field picks a permission refresh or a
        // forced logout, and other codes do nothing.
        PushContent pushContent = JSON.parseObject(miPushMessage.getContent(), PushContent.class);
        if (pushContent != null) {
            if (PushContent.REFRESH_PERMISSON.equals(pushContent.getCode())) {
                AppUserInfo entity = new AppUserInfo();
                // A failing conversion, such as userType "x" or a null userId, is printed and
                // skips the setters after it. With userType "1", token "t" and userId "9", the
                // entity holds 1, "t" and 9L.
                try {
                    entity.setUserType(Integer.valueOf(pushContent.getUserType()));
                    entity.setAppToken(pushContent.getAppToken());
                    entity.setUserId(Long.valueOf(pushContent.getUserId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The user is persisted, made current and announced only when the id is not -1, so
                // stored and in-memory state stay in step.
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
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Log.d(TAG, "用户点击打开了通知");
        Intent i = null;
        // A logged-out tap goes to login before parsing, so the notification's own target is not
        // opened.
        if (!AuthState.isLoggedIn()) {
            Intent jump = new Intent(context, LoginAct_NewVer.class);
            jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(jump);
            return;
        }
        String jsonS = miPushMessage.getContent();
        Log.d(TAG, jsonS);
        ReceiverNotificationItem receiverNotificationItem = JSON.parseObject(jsonS, ReceiverNotificationItem.class);
        if (receiverNotificationItem == null) return;
        // A URL message needs a non-empty noticeUrl. The router fills the new intent, and because
        // i is non-null, the final block starts it with NEW_TASK.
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
                // The auction id goes in "id_". An orderId of " 42 " becomes 42L, and a null or
                // non-numeric id throws out of the callback.
                i.putExtra("id_", Long.parseLong(receiverNotificationItem.getOrderId().trim()));
                i.putExtra("isPrivateUser", false);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                EventBus.getDefault().post(new EventMessage(AppConfig.refreshCartFragAction, null));
                return;
            }
            // An unmatched native orderType leaves i null and nothing starts. An order or
            // reservation intent gets orderId only when one was sent, for example "7" becomes 7L.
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
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        // Runs when a notification arrives, not when it is tapped. Auction bid records refresh the
        // auction detail and the cart, case notices refresh the case list, and other orderTypes
        // post nothing.
        ReceiverNotificationItem receiverNotificationItem = JSON.parseObject(miPushMessage.getContent(), ReceiverNotificationItem.class);
        if (receiverNotificationItem == null) return;
        if ("AUCTION_PRICE_NEW_RECORD".equals(receiverNotificationItem.getOrderType())) {
            EventBus.getDefault().post(new EventMessage("refresh_auction_detail", null));
            EventBus.getDefault().post(new EventMessage(AppConfig.refreshCartFragAction, null));
        } else if ("CASE_NOTICE".equals(receiverNotificationItem.getOrderType())) {
            EventBus.getDefault().post(new EventMessage("refresh_case_list", null));
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Log.v(TAG, "onCommandResult is called. " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // With arguments ["abc"], cmdArg1 is "abc" and cmdArg2 is null; a null or empty list gives
        // null for both. Only cmdArg1 is used, and only for register.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            String log;
            // A result code of 0 is treated as success. Any other code only logs, leaving mRegId
            // and EventBus untouched.
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = "注册小米推送成功";
                EventBus.getDefault().post(new EventMessage("miPushRegisterSuccess", null));

            } else {
                log = "注册小米推送失败";
            }
            Log.e("MiPush", log);
        }
    }

    /**
     * Does nothing; in this class only onCommandResult reacts to the register command.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {

    }
}
