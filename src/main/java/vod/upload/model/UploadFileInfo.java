/*
 * UploadEngineImpl.uploadFile reads the path and target of this object, and the put request is
 * built from endpoint, bucket and object. It writes status from the engine's callbacks, so the
 * status can change on the OSS worker thread.
 */
package vod.upload.model;

import vod.upload.state.FileStatus;

/**
 * 上传队列中的一个文件: local path, where it goes (endpoint, bucket, object) and its state.
 */
public class UploadFileInfo {

    private String filePath;
    private String endpoint;
    private String bucket;
    private String object;
    /**
     * Only stored: there is a setter but no getter.
     */
    private VodInfo vodInfo;
    /**
     * Null until UploadEngineImpl.uploadFile sets UPLOADING; a missing file throws before that, so
     * the status stays as it was.
     */
    private FileStatus status;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setVodInfo(VodInfo vodInfo) {
        this.vodInfo = vodInfo;
    }

    public FileStatus getStatus() {
        return status;
    }

    public void setStatus(FileStatus status) {
        this.status = status;
    }
}
