/*
 * Keeps a synchronized queue of files and uploads them one at a time through the engine, passing
 * each engine event on to the caller's UploadCallback. After a success, or after a cancel while
 * the client is running, it moves on to the next INIT entry. The client state gates which of start
 * and startNext may proceed. Calls must follow this order: construct, then init (which sets the
 * callback that every listener method dereferences), then addFile, then start. applyUploadAuth
 * swaps the shared credentials and a queued file's target, both taken from Base64-encoded JSON,
 * and returns that file to INIT.
 */
package vod.upload;

import android.content.Context;
import android.util.Base64;

import vod.upload.engine.EngineListener;
import vod.upload.engine.UploadEngine;
import vod.upload.engine.UploadEngineImpl;
import vod.upload.exception.UploadException;
import vod.upload.model.UploadAuth;
import vod.upload.model.UploadFileInfo;
import vod.upload.model.VodInfo;
import vod.upload.state.ClientState;
import vod.upload.state.FileStatus;
import org.apache.commons.lang3.StringUtils;

import vod.log.DebugLog;
import logging.LogService;
import logging.Logger;
import logging.LoggerFactory;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点播上传客户端：维护上传文件队列，逐个交给上传Engine，并将Engine的回调转发给{@link UploadCallback}。
 * 上传队列fileList中FileStatus分别为: <li>INIT - 初始化-未开始 <li>UPLOADING - 上传中
 * <li>PAUSING - 正在暂停 <li>PAUSED - 暂停 <li>SUCCESS - 上传成功 <li>FAILURE - 上传失败 <li>CANCELED - 已取消
 * <li>DELETED - 删除
 *
 */
public class UploadClient implements EngineListener {

    private Context context;

    /** 上传的队列 **/
    private List<UploadFileInfo> fileList;
    /** 回调接口 **/
    private UploadCallback callback;

    /** 上传Engine */
    private UploadEngine engine;

    /** 鉴权认证信息 **/
    private UploadAuth authInfo;

    /** 当前上传文件 **/
    private UploadFileInfo currentFile;

    /** 当前任务状态 **/
    private ClientState state;

    public UploadClient(Context context) {
        // Only the application context is stored, so the client does not hold on to the Context
        // object the caller passed in.
        this.context = context.getApplicationContext();
        // Registers a logger under this class name; reportFileCount later looks it up by the same
        // name.
        LoggerFactory.createLogger(this.context, UploadClient.class.getName());

        // The synchronized wrapper covers single calls only, so the index loops below still make
        // separate size/get calls.
        this.fileList = Collections.synchronizedList(new ArrayList<UploadFileInfo>());
        this.authInfo = new UploadAuth();
        // The engine exists from here on but is not usable until init calls initialize.
        this.engine = new UploadEngineImpl(this.context);
    }

    /**
     * 使用用户的accessKeyId和accessKeySecret来初始化上传。
     *
     * @param accessKeyId         - 用户的accessKeyId
     * @param accessKeySecret     - 用户的accessKeySecret
     * @param callback            - 回调接口
     */
    public void init(String accessKeyId, String accessKeySecret, UploadCallback callback) {

        // StringUtils.isEmpty rejects both null and "", so an empty key fails the same way as a
        // missing one.
        if (StringUtils.isEmpty(accessKeyId)) {
            throw new UploadException("MissingArgument", "The specified parameter \"accessKeyId\" cannot be null");
        }

        if (StringUtils.isEmpty(accessKeySecret)) {
            throw new UploadException("MissingArgument", "The specified parameter \"accessKeySecret\" cannot be null");
        }

        if (callback == null) {
            throw new UploadException("MissingArgument", "The specified parameter \"callback\" cannot be null");
        }
        // This same UploadAuth instance goes to the engine; applyUploadAuth later overwrites its
        // fields in place rather than replacing it.
        this.authInfo.setAccessKeyId(accessKeyId);
        this.authInfo.setAccessKeySecret(accessKeySecret);
        this.engine.initialize(this.authInfo, this);

        this.callback = callback;

        // INIT lets a later start proceed.
        this.state = ClientState.INIT;
    }

    /**
     * 向上传队列添加文件。
     *
     * @param localFilePath  - 要上传文件的本地完整路径
     * @param endpoint       - oss的节点域名
     * @param bucket         - 要上传的bucket
     * @param object         - 文件在bucket中存储的名称
     * @param vodInfo        - 上传点播视频的相关信息
     */
    public void addFile(String localFilePath, String endpoint, String bucket, String object, VodInfo vodInfo) {
        if (StringUtils.isEmpty(localFilePath)) {
            throw new UploadException("MissingArgument", "The specified parameter \"localFilePath\" cannot be null");
        }

        if (StringUtils.isEmpty(endpoint)) {
            throw new UploadException("MissingArgument", "The specified parameter \"endpoint\" cannot be null");
        }

        if (StringUtils.isEmpty(bucket)) {
            throw new UploadException("MissingArgument", "The specified parameter \"bucket\" cannot be null");
        }

        if (StringUtils.isEmpty(object)) {
            throw new UploadException("MissingArgument", "The specified parameter \"object\" cannot be null");
        }

        // Duplicates are detected by exact path string, so "a.mp4" and "./a.mp4" count as
        // different files; vodInfo is not checked and may be null.
        for (int i = 0; i < this.fileList.size(); i++) {
            if (this.fileList.get(i).getFilePath().equals(localFilePath)) {
                throw new UploadException("FileAlreadyExist", "The file is already exist!");
            }
        }

        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(localFilePath);
        info.setEndpoint(endpoint);
        info.setBucket(bucket);
        info.setObject(object);
        info.setVodInfo(vodInfo);
        // Only INIT entries are picked up by startNext.
        info.setStatus(FileStatus.INIT);
        this.fileList.add(info);
    }

    /**
     * 获取上传队列文件
     * @return
     */
    public List<UploadFileInfo> getFileList() {
        // Returns the live queue, not a copy, so caller changes affect what gets uploaded.
        return fileList;
    }

    /**
     * 当前客户端从构建到初始化后，可以通过此方法开始文件队列上传。
     */
    public void start() {

        DebugLog.logD("[VODUploadClientImpl] - start called status: " + this.state);

        // start is ignored while STARTED or PAUSED; from any other state it rescans the queue for
        // INIT entries.
        if (ClientState.STARTED == this.state || ClientState.PAUSED == state) {
            DebugLog.logD("[VODUploadClientImpl] - status: " + this.state + " cann't be start!");
            return;
        }

        this.state = ClientState.STARTED;

        if (!startNext()) {
            return;
        }

    }


    private void reportFileCount() {
        // Reporting is skipped if no logger or log service exists; the push runs on the log
        // service's executor.
        final Logger logger = LoggerFactory.getLogger(UploadClient.class.getName());
        if (logger != null) {
            LogService logService = logger.getLogService();
            if (logService != null) {
                logService.execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> putMap = new HashMap<String, String>();
                        // Value is the size of the whole queue, whatever each entry's status;
                        // three queued files send "3".
                        putMap.put("ql", String.valueOf(getFileList().size()));
                        logger.pushLog(putMap, "upload", "debug", "uploader", "upload", 20001, "upload", null);
                    }
                });
            }
        }
    }


    @Override
    public void onSucceeded() {
        // currentFile is the entry last handed to the engine by startNext.
        this.callback.onSucceeded(this.currentFile);
        startNext();
    }

    @Override
    public void onFailed(String code, String message) {
        // Cancellation arrives as a failure whose code is the enum name "CANCELED".
        if (code.equals(FileStatus.CANCELED.toString())) {
            // 取消：运行中则继续下一个文件，已停止则把当前文件重置为未开始
            if (this.state == ClientState.STARTED) {
                startNext();
            } else if (this.state == ClientState.STOPED) {
                // Reset to INIT so that a later start uploads this file again.
                this.currentFile.setStatus(FileStatus.INIT);
            }
        } else {
            // A real failure stops the queue; nothing advances until start is called again.
            this.callback.onFailure(currentFile, code, message);
            this.state = ClientState.FAIlURE;
        }
    }

    @Override
    public void onProgress(long uploadedSize, long totalSize) {
        this.callback.onProgress(currentFile, uploadedSize, totalSize);
    }

    @Override
    public void onPaused() {
        // PAUSED blocks both start and startNext until the state changes.
        this.state = ClientState.PAUSED;
        this.callback.onPaused();
    }

    @Override
    public void onError(String code, String message) {
        this.callback.onError(code, message);
    }

    @Override
    public void onStarted() {
        this.callback.onStarted();
    }


    /**
     * Scans from the front for the first INIT entry, notifies the caller, reports the queue size,
     * and hands the entry to the engine; true means one upload is now in flight, and further
     * progress comes from onSucceeded or onFailed. A file the engine reports as missing gets
     * FileNotExist and the scan continues, e.g. [A SUCCESS, B INIT missing, C INIT] reports B and
     * uploads C.
     */
    private boolean startNext() {
        if (this.state == ClientState.PAUSED || this.state == ClientState.STOPED) {
            return false;
        }

        for (int i = 0; i < this.fileList.size(); i++) {
            if (this.fileList.get(i).getStatus() == FileStatus.INIT) {
                this.currentFile = this.fileList.get(i);
                this.callback.onFileStarted(currentFile);
                reportFileCount();
                try {
                    this.engine.uploadFile(this.currentFile);
                } catch (FileNotFoundException e) {
                    this.callback.onFailure(currentFile,
                            "FileNotExist",
                            "The file \"" + this.currentFile.getFilePath() + "\" is not exist!");
                    continue;
                }
                return true;
            }
        }
        // Reached when no INIT entry exists or every remaining one was missing.
        this.state = ClientState.FINISHED;
        return false;
    }


    /**
     * 更新待上传文件的鉴权信息。
     *
     * @param uploadFileInfo    - 待上传文件信息
     * @param uploadAuth        - 更新的鉴权信息
     * @param uploadAddress     - 更新的文件上传地址
     */
    public void applyUploadAuth(UploadFileInfo uploadFileInfo,
                                String uploadAuth,
                                String uploadAddress) {
        if (uploadFileInfo == null) {
            throw new UploadException("MissingArgument", "The specified parameter \"uploadFileInfo\" cannot be null");
        }

        if (StringUtils.isEmpty(uploadAuth)) {
            throw new UploadException("MissingArgument", "The specified parameter \"uploadAuth\" cannot be null");
        }

        if (StringUtils.isEmpty(uploadAddress)) {
            throw new UploadException("MissingArgument", "The specified parameter \"uploadAddress\" cannot be null");
        }

        // The loop does not break, so curInfo ends as the last entry with the matching path.
        UploadFileInfo curInfo = null;
        for (int i = 0; i < this.fileList.size(); i++) {
            if (this.fileList.get(i).getFilePath().equals(uploadFileInfo.getFilePath())){
                // The status is reset before any decoding, so it stays INIT even if the auth
                // strings turn out malformed.
                this.fileList.get(i).setStatus(FileStatus.INIT);
                curInfo = this.fileList.get(i);
            }
        }

        if (curInfo == null) {
            throw new UploadException("InvalidArgument", "The specified parameter \"uploadFileInfo\" is invalid");
        }

        try {
            // Only JSONException is turned into an UploadException here.
            byte[] authBytes = Base64.decode(uploadAuth, Base64.DEFAULT);
            String authMsg = new String(authBytes);

            JSONObject authObject = new JSONObject(authMsg);
            // optString yields "" for an absent key, so missing fields become empty credentials
            // rather than an error.
            this.authInfo.setAccessKeyId(authObject.optString("AccessKeyId"));
            this.authInfo.setAccessKeySecret(authObject.optString("AccessKeySecret"));
            this.authInfo.setSecurityToken(authObject.optString("SecurityToken"));
            this.authInfo.setExpiration(authObject.optString("Expiration"));
        } catch (JSONException e) {
            throw new UploadException("MissingArgument", "The specified parameter \"uploadAuth\" format is error");
        }

        try {
            byte[] addressBytes = Base64.decode(uploadAddress, Base64.DEFAULT);
            String addressMsg = new String(addressBytes);
            JSONObject addressObject = new JSONObject(addressMsg);

            // FileName from the address JSON becomes the object name within the bucket.
            curInfo.setEndpoint(addressObject.optString("Endpoint"));
            curInfo.setBucket(addressObject.optString("Bucket"));
            curInfo.setObject(addressObject.optString("FileName"));
        } catch (JSONException e) {
            throw new UploadException("MissingArgument", "The specified parameter \"uploadAddress\" format is error");
        }
    }


}
