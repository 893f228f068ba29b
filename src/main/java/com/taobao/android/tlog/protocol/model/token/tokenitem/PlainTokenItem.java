/*
 * Token variant holding only the inherited token value, with no extra fields.
 */
package com.taobao.android.tlog.protocol.model.token.tokenitem;

public class PlainTokenItem extends TokenItem {
}
