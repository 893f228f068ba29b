/*
 * Base of the token variants, holding the token string every subclass inherits.
 */
package com.taobao.android.tlog.protocol.model.token.tokenitem;

public class TokenItem {

    public String tokenValue;
}
