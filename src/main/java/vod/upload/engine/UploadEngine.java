package vod.upload.engine;

import java.io.FileNotFoundException;

import vod.upload.model.UploadAuth;
import vod.upload.model.UploadFileInfo;

/**
 * 统一上传Engine接口。
 *
 */
public interface UploadEngine {

    /**
     * 初始化Engine
     * @param authInfo              - 鉴权信息
     * @param engineListener        - engine的回调
     */
    void initialize(UploadAuth authInfo, EngineListener engineListener);


    /**
     * 执行上传。
     * @param fileInfo              - 文件信息
     * @throws FileNotFoundException
     */
    void uploadFile(UploadFileInfo fileInfo) throws FileNotFoundException;
}
