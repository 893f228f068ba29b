// Stand-in for the MiPush client (com.xiaomi.mipush.sdk.Logger): installs the app's logger for SDK log lines.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
        if (newLogger != null) newLogger.setTag("MiPush");
    }

    static void log(String content) {
        LoggerInterface current = logger;
        if (current != null) current.log(content);
    }
}
