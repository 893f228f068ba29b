/*
 * Token variant adding signature and nonce strings to the inherited token value.
 */
package com.taobao.android.tlog.protocol.model.token.tokenitem;

public class SignedTokenItem extends TokenItem {

    public String signature;
    public String nonce;
}
