/*
 * Token variant that adds a key identifier to the inherited token value.
 */
package com.taobao.android.tlog.protocol.model.token.tokenitem;

public class BearerTokenItem extends TokenItem {

    public String keyId;
}
