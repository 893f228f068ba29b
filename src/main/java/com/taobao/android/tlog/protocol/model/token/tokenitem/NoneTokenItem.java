/*
 * Token variant that declares nothing beyond the inherited token value.
 */
package com.taobao.android.tlog.protocol.model.token.tokenitem;

public class NoneTokenItem extends TokenItem {
}
