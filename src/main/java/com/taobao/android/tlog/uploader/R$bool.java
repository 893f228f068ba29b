/*
 * Resource ID constant holder; the private constructor prevents instantiation.
 */
package com.taobao.android.tlog.uploader;

public final class R$bool {
  private R$bool() {}

  public static final int alihaprotocol_test = 0x7f050004;
}
