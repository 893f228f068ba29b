// Stand-in for the MiPush client (com.xiaomi.channel.commonutils.logger.LoggerInterface): receives the SDK's log lines.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    /** Default body so loggers that only implement the two log methods (as the app's does) still work. */
    default void setTag(String tag) {
    }

    void log(String content);

    void log(String content, Throwable t);
}
