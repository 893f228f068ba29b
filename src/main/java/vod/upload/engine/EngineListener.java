package vod.upload.engine;

/**
 * 上传底层回调接口
 * onStarted：  Engine开始上传
 * onProgress： 上传进度回调
 * onError：    Engine错误回调
 * onPaused：   Engine暂停回调
 * onFailed：   文件上传失败回调
 *    - code:   错误码
 *    - msg:    错误信息
 * onSucceeded：文件上传成功回调
 *
 */
public interface EngineListener {
    void onStarted();
    void onProgress(long uploadedSize, long totalSize);
    void onError(String code, String msg);
    void onPaused();
    /**
     * UploadClient treats code "CANCELED" as a cancellation; any other code stops the queue.
     */
    void onFailed(String code, String msg);
    void onSucceeded();
}
