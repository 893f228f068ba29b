// Stand-in for Aliyun TLog (com.taobao.tao.log.upload.LogUploader): a pluggable log-file uploader.
package com.taobao.tao.log.upload;

public interface LogUploader {
    void startUpload(UploaderParam param, String filePath, UploaderListener listener);

    void cancel();

    UploaderInfo getUploaderInfo();
}
