/*
 * Plain mutable holder for the credentials, endpoint, bucket and object key used to upload a log
 * to object storage, plus extra info.
 */
package com.taobao.android.tlog.protocol.model;

import com.taobao.android.tlog.protocol.model.reply.base.LogExtraInfo;

public class LogUploadInfo {
    public String secretKey;
    public String securityToken;
    public String accessKey;
    public String endpoint;
    public String bucket;
    public String objectKey;
    public LogExtraInfo extra;
}
