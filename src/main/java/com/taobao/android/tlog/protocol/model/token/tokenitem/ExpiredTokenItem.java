/*
 * Token variant with no fields beyond the inherited token value.
 */
package com.taobao.android.tlog.protocol.model.token.tokenitem;

public class ExpiredTokenItem extends TokenItem {
}
