package com.taobao.android.tlog.protocol;

/**
 * Constants of the log command protocol.
 */
public final class ProtocolConstants {

    /** Written as "version" into every reply ReplyBuilder builds. */
    public static final String version = "1.0";

    private ProtocolConstants() {
    }
}
