package com.taobao.android.tlog.protocol.utils;

import java.util.UUID;

/**
 * Ids for reply and session headers.
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    /** A new random id on every call: 32 lower-case hex digits. */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
