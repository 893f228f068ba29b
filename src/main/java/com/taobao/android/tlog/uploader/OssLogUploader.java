/*
 * Uploads one log file to Alibaba Cloud object storage for the TLog upload framework. startUpload
 * builds a storage client from credentials in the caller's parameter map and checks the required
 * values. It then passes the file through LogFileUtils.prepareFile into a work directory and hands
 * the result to uploadFile, which sends it asynchronously. Each outcome reaches the
 * UploaderListener either as onError with a fixed reason code or as onSuccess. Failures are also
 * logged and reported to the TLog monitor under the UPLOAD stage.
 */
package com.taobao.android.tlog.uploader;

import android.content.Context;
import android.util.Log;

import com.taobao.tao.log.TLogManager;
import com.taobao.tao.log.monitor.MonitorStage;
import com.taobao.tao.log.upload.LogUploader;
import com.taobao.tao.log.upload.UploaderInfo;
import com.taobao.tao.log.upload.UploaderListener;
import com.taobao.tao.log.upload.UploaderParam;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

public class OssLogUploader implements LogUploader {

    private static String TAG = "TLogUploader";

    @Override
    public void startUpload(UploaderParam uploaderParam, String filePath, UploaderListener listener) {
        // Assigned only inside the try below, which returns on failure, so every path past the
        // catch has a built client.
        com.alibaba.sdk.android.oss.OSS mOss;
        Context context = uploaderParam.context;
        // Credentials and endpoint are read from the caller's string map under these fixed keys.
        String oss_accessKey = uploaderParam.params.get("ossAccessKey");
        String oss_secretKey = uploaderParam.params.get("ossSecretKey");
        String oss_securityToken = uploaderParam.params.get("ossSecurityToken");
        String oss_endpoint = uploaderParam.params.get("ossEndpoint");

        // If building the client fails, the call ends with a log, a monitor entry and an error
        // callback to the listener.
        try {
            com.alibaba.sdk.android.oss.ClientConfiguration conf = new com.alibaba.sdk.android.oss.ClientConfiguration();
            // Connection and socket timeouts are 15000 ms each, up to 5 requests may run
            // concurrently, and a failed request is retried at most twice.
            conf.setConnectionTimeout(15000);
            conf.setSocketTimeout(15000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);

            // This is a static call, so it switches on the storage SDK's logging for the whole
            // process, not just for this client.
            OSSLog.enableLog();

            // STS-style credentials: the access key, secret key and security token are passed
            // together as one provider.
            com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(oss_accessKey,oss_secretKey,oss_securityToken);
            mOss = new com.alibaba.sdk.android.oss.OSSClient(context, oss_endpoint, credentialProvider,conf);
        } catch (Exception e) {
            Log.e(TAG, " file upload to oss failure : oss create failuere", e);

            TLogManager.getInstance().getMonitor().stageError(MonitorStage.UPLOAD,"UPLOAD LOG BY OSS", e);
            // The second argument is the literal "empty" in every error call of this class;
            // String.valueOf turns a null exception message into the text "null".
            listener.onError("ossCreateError", "empty", String.valueOf(e.getMessage()));
            return;
        }


        final String oss_objectKey = uploaderParam.params.get("ossObjectKey");
        final String oss_bucketName = uploaderParam.params.get("ossBucketName");
        // Only these five values are checked, not the endpoint, and any null one ends the call
        // before the file is touched.
        if(oss_objectKey == null || oss_bucketName == null || oss_securityToken == null || oss_secretKey == null || oss_accessKey == null) {
            listener.onError("ossParmsNull", "empty", "has oss param is null");

            Log.e(TAG, " file upload to oss failure : has oss param is null");
            TLogManager.getInstance().getMonitor().stageError(MonitorStage.UPLOAD,"UPLOAD LOG BY OSS"," file upload to oss failure : has oss param is null");

            return;
        }
        // Work directory for the prepared file, created if it is absent; the prepared file keeps
        // the log file's name.
        final String ossUploadPrepareFile = uploaderParam.tmpDir;
        File dirs = new File(ossUploadPrepareFile);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        File logFile = new File(filePath);
        try {
            // If prepareFile gives null or a file that does not exist, the original log is
            // uploaded as it is; otherwise the prepared file is sent.
            File compressFile = LogFileUtils.prepareFile(logFile, new File(dirs, logFile.getName()));
            if(compressFile == null || !compressFile.exists() ){
                uploadFile(filePath, listener, mOss,  oss_bucketName,oss_objectKey);
            }else{
                uploadFile(compressFile.getAbsolutePath(), listener, mOss,  oss_bucketName,oss_objectKey);
            }
        } catch (Exception e) {
            // Covers failures while preparing the file or queuing the upload and reports them as
            // ossUploadError; errors of the upload itself arrive later through the callback in
            // uploadFile.
            e.printStackTrace();
            TLogManager.getInstance().getMonitor().stageError(MonitorStage.UPLOAD,"UPLOAD LOG BY OSS", e);
            listener.onError("ossUploadError", "empty", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public UploaderInfo getUploaderInfo() {
        // Identifies this uploader to the framework by the type string "oss".
        UploaderInfo uploaderInfo = new UploaderInfo();
        uploaderInfo.type = "oss";
        return uploaderInfo;
    }

    /**
     * Queues one asynchronous put of the file at filePath under the given bucket and object key
     * and returns at once; the result reaches the listener through onFailure or onSuccess below.
     */
    public void uploadFile(String filePath, final UploaderListener listener,com.alibaba.sdk.android.oss.OSS mOss, String oss_bucketName, final String oss_objectKey) {
        // Fill the PutObjectRequest
        Log.i(TAG, "the file "+filePath+" is addTask to the uploader thread!");
        PutObjectRequest put = new PutObjectRequest(oss_bucketName, oss_objectKey,filePath);

        mOss.asyncPutObject(put, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onFailure(PutObjectRequest lVar, com.alibaba.sdk.android.oss.ClientException clientException, com.alibaba.sdk.android.oss.ServiceException serviceException) {

                // Either exception may be null and each one present adds its own part, so the
                // message is empty when both are null.
                StringBuilder builder = new StringBuilder();
                if(clientException != null) {
                    clientException.printStackTrace();
                    builder.append("client Exception ->");
                    builder.append(clientException.getMessage());
                    builder.append('\n');
                }

                if(serviceException != null) {
                    serviceException.printStackTrace();
                    builder.append("service Exception ->");
                    builder.append(" errorCode :");
                    builder.append(serviceException.getErrorCode());
                    builder.append(" rawMessage:");
                    builder.append(serviceException.getRawMessage());
                }
                TLogManager.getInstance().getMonitor().stageError(MonitorStage.UPLOAD,"UPLOAD LOG BY OSS", "异步上传文件到oss失败="+builder.toString());
                Log.e(TAG, " file upload to oss failure : "+builder.toString());

                listener.onError("ossPutError", "empty", builder.toString());
            }

            @Override
            public void onSuccess(PutObjectRequest lVar, PutObjectResult putObjectResult) {
                Log.i(TAG, " file upload to oss success!");
                TLogManager.getInstance().getMonitor().stageInfo(MonitorStage.UPLOAD,"UPLOAD LOG BY OSS", "异步上传文件到oss成功");

                // Reports the path that was actually uploaded, which may be the prepared file
                // rather than the original log, together with the object key.
                listener.onSuccess(lVar.getUploadFilePath(), oss_objectKey);
            }

        });
    }

}
