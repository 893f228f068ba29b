/*
 * Plain mutable holder for one log file's metadata; every field is public and may be null.
 */
package com.taobao.android.tlog.protocol.model;

import java.util.Date;

public class LogRecord {
    public String logId;
    public String appVersion;
    public Date createdDate;
    public Long fileSize;
    public String deviceId;
    public String userNick;
    public String platform;
}
