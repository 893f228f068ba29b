/*
 * Holder for a single token key string, with no behavior.
 */
package com.taobao.android.tlog.protocol.model2;

public class TokenSummary {
    public String tokenKey;
}
