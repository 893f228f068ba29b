/*
 * Token variant carrying an integer count alongside the inherited token value.
 */
package com.taobao.android.tlog.protocol.model.token.tokenitem;

public class CountedTokenItem extends TokenItem {

    public int count;
}
