/*
 * Resource ID constant holder; the private constructor prevents instantiation.
 */
package com.taobao.android.tlog.uploader;

public final class R$string {
  private R$string() {}

  public static final int app_name = 0x7f110041;
}
