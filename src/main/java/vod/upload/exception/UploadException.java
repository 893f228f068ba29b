package vod.upload.exception;

/**
 * 上传参数或状态错误，由UploadClient直接抛给调用方。
 * The message reads "[code] message", e.g. "[MissingArgument] The specified parameter ...".
 */
public class UploadException extends RuntimeException {

    public UploadException(String code, String message) {
        super("[" + code + "] " + message);
    }
}
