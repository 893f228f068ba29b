// Stand-in for the MiPush client (com.xiaomi.mipush.sdk.PushMessageReceiver): dispatches SDK broadcasts to the callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "key_command";
    static final String EXTRA_MESSAGE = "key_message";
    static final String EXTRA_MESSAGE_TYPE = "key_message_type";

    static final int TYPE_PASS_THROUGH = 1;
    static final int TYPE_ARRIVED = 2;
    static final int TYPE_CLICKED = 3;

    /**
     * Callbacks here run synchronously inside onReceive on the main thread, whereas the MiPush SDK
     * runs its receiver callbacks off the UI thread.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        Object command = intent.getSerializableExtra(EXTRA_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) command;
            if (MiPushClient.COMMAND_REGISTER.equals(commandMessage.getCommand())) {
                onReceiveRegisterResult(context, commandMessage);
            }
            onCommandResult(context, commandMessage);
            return;
        }
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            switch (intent.getIntExtra(EXTRA_MESSAGE_TYPE, TYPE_PASS_THROUGH)) {
                case TYPE_ARRIVED:
                    onNotificationMessageArrived(context, (MiPushMessage) message);
                    break;
                case TYPE_CLICKED:
                    onNotificationMessageClicked(context, (MiPushMessage) message);
                    break;
                default:
                    onReceivePassThroughMessage(context, (MiPushMessage) message);
                    break;
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
