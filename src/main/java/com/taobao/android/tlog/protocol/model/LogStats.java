/*
 * Plain mutable holder for a key-value entry with an optional code and timestamp.
 */
package com.taobao.android.tlog.protocol.model;

public class LogStats {
    public String key;
    public String value;
    public Integer code;
    public Long timestamp;
}
