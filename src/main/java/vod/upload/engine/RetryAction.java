package vod.upload.engine;

/**
 * 异常重传方式
 * ShouldNotRetry： 无需重传
 * ShouldRetry：    继续上传重传
 * ShouldGetSTS：   更新鉴权信息后重传
 *
 */
public enum RetryAction {
    ShouldNotRetry,
    ShouldRetry,
    /**
     * Credentials must be refreshed before retrying; ShouldRetry reuses the current ones.
     */
    ShouldGetSTS
}
