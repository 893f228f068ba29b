// Stand-in for Aliyun TLog (com.taobao.tao.log.upload.UploaderListener): result of a log upload.
package com.taobao.tao.log.upload;

public interface UploaderListener {
    void onSuccess(String type, String url);

    void onError(String type, String errorCode, String errorMessage);
}
