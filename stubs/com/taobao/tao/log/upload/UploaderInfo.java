// Stand-in for Aliyun TLog (com.taobao.tao.log.upload.UploaderInfo): describes a log uploader.
package com.taobao.tao.log.upload;

public class UploaderInfo {
    public String type;
}
