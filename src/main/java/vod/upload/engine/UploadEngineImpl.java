package vod.upload.engine;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileNotFoundException;

import vod.log.DebugLog;
import vod.upload.model.UploadAuth;
import vod.upload.model.UploadFileInfo;
import vod.upload.state.FileStatus;

/**
 * 基于OSS的上传Engine: puts each file as one object (endpoint, bucket, object of the file) with the
 * credentials of the shared UploadAuth, STS when a security token is set. Callbacks come on the
 * OSS worker thread.
 */
public class UploadEngineImpl implements UploadEngine {

    /** Further attempts for a failure judged ShouldRetry. */
    private static final int MAX_RETRY = 2;

    private final Context context;

    private UploadAuth authInfo;

    private EngineListener listener;

    public UploadEngineImpl(Context context) {
        this.context = context;
    }

    @Override
    public void initialize(UploadAuth authInfo, EngineListener engineListener) {
        this.authInfo = authInfo;
        this.listener = engineListener;
    }

    /**
     * A missing file throws before anything starts; otherwise the file is UPLOADING until the put
     * ends in SUCCESS, FAIlURE or CANCELED.
     */
    @Override
    public void uploadFile(UploadFileInfo fileInfo) throws FileNotFoundException {
        File file = new File(fileInfo.getFilePath());
        if (!file.isFile()) {
            throw new FileNotFoundException(fileInfo.getFilePath());
        }
        fileInfo.setStatus(FileStatus.UPLOADING);
        this.listener.onStarted();
        put(fileInfo, 0);
    }

    private void put(final UploadFileInfo fileInfo, final int attempt) {
        DebugLog.logD("[UploadEngineImpl] - put " + fileInfo.getFilePath() + " to " + fileInfo.getEndpoint()
                + " bucket: " + fileInfo.getBucket() + " object: " + fileInfo.getObject() + " attempt: " + attempt);

        PutObjectRequest request = new PutObjectRequest(fileInfo.getBucket(), fileInfo.getObject(), fileInfo.getFilePath());
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                listener.onProgress(currentSize, totalSize);
            }
        });

        createClient(fileInfo.getEndpoint()).asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                fileInfo.setStatus(FileStatus.SUCCESS);
                listener.onSucceeded();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null && Boolean.TRUE.equals(clientException.isCanceledException())) {
                    fileInfo.setStatus(FileStatus.CANCELED);
                    listener.onFailed(FileStatus.CANCELED.toString(), clientException.getMessage());
                    return;
                }

                RetryAction action = retryActionOf(clientException, serviceException);
                DebugLog.logD("[UploadEngineImpl] - put failed, action: " + action);
                if (action == RetryAction.ShouldRetry && attempt < MAX_RETRY) {
                    put(fileInfo, attempt + 1);
                    return;
                }

                String code;
                String message;
                if (serviceException != null) {
                    code = serviceException.getErrorCode() != null ? serviceException.getErrorCode() : "ServiceException";
                    message = serviceException.getStatusCode() + " " + serviceException.getRawMessage();
                } else {
                    code = "ClientException";
                    message = clientException != null ? clientException.getMessage() : null;
                }

                fileInfo.setStatus(FileStatus.FAIlURE);
                // Refused credentials are an error of the client as well: they must be renewed
                // (UploadClient.applyUploadAuth, then start) before any file can go up.
                if (action == RetryAction.ShouldGetSTS) {
                    listener.onError(code, message);
                }
                listener.onFailed(code, message);
            }
        });
    }

    private OSS createClient(String endpoint) {
        OSSCredentialProvider credentialProvider;
        if (TextUtils.isEmpty(authInfo.getSecurityToken())) {
            credentialProvider = new OSSPlainTextAKSKCredentialProvider(authInfo.getAccessKeyId(), authInfo.getAccessKeySecret());
        } else {
            credentialProvider = new OSSStsTokenCredentialProvider(authInfo.getAccessKeyId(), authInfo.getAccessKeySecret(),
                    authInfo.getSecurityToken());
        }

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15000);
        // Retries are decided here by retryActionOf.
        conf.setMaxErrorRetry(0);
        // An endpoint with a path ("http://host/vod") keeps it in front of bucket and object.
        conf.setCustomPathPrefixEnable(true);
        return new OSSClient(context, endpoint, credentialProvider, conf);
    }

    /**
     * Network failures and server errors (5xx) may pass on a new attempt; refused or expired
     * credentials need new ones; anything else the server refused stays refused.
     */
    private static RetryAction retryActionOf(ClientException clientException, ServiceException serviceException) {
        if (serviceException == null) {
            return clientException != null ? RetryAction.ShouldRetry : RetryAction.ShouldNotRetry;
        }
        String code = serviceException.getErrorCode();
        if (serviceException.getStatusCode() == 403
                || "InvalidAccessKeyId".equals(code)
                || "SecurityTokenExpired".equals(code)
                || "SignatureDoesNotMatch".equals(code)) {
            return RetryAction.ShouldGetSTS;
        }
        if (serviceException.getStatusCode() >= 500) {
            return RetryAction.ShouldRetry;
        }
        return RetryAction.ShouldNotRetry;
    }
}
