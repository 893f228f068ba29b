// Stand-in for Aliyun TLog (com.taobao.tao.log.upload.UploaderParam): what a log uploader gets to upload one file.
package com.taobao.tao.log.upload;

import android.content.Context;

import java.util.Map;

public class UploaderParam {
    public Context context;
    public Map<String, String> params;
    public String tmpDir;
}
