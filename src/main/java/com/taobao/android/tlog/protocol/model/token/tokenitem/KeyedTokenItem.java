/*
 * Token variant pairing the inherited token value with a secret key string.
 */
package com.taobao.android.tlog.protocol.model.token.tokenitem;

public class KeyedTokenItem extends TokenItem {

    public String secretKey;
}
