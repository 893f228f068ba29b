/*
 * Generated Android resource-ID holder for one boolean resource; not instantiable.
 */
package com.taobao.android.tlog.protocol;

public final class R$bool {
    public static final int alihaprotocol_test=0x7f050004;
    private R$bool() {
        super();
    }
}
