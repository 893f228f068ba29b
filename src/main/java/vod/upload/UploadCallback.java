package vod.upload;

import vod.upload.model.UploadFileInfo;

/**
 * 上传回调接口。
 *
 */
public interface UploadCallback{
	/**
	 * 上传开始回调，表示上传任务队列开始。
	 */
	void onStarted();
	
	/**
	 * 单个文件上传开始回调，表示队列中的某一个文件开始上传。
	 * @param uploadFileInfo
	 */
	void onFileStarted(UploadFileInfo uploadFileInfo);
	
	/**
	 * 上传进度回调。
	 * @param uploadFileInfo：正在上传的文件信息
	 * @param uploadedSize：已上传的文件大小，对应不同的文件，此参数会被重置。
	 * @param totalSize：文件总大小。对应不同的文件，此参数会被重置。
	 */
	void onProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize);
	
	/**
	 * 上传失败回调。
	 * @param uploadFileInfo:上传失败的文件信息。
	 * @param code：失败错误码。
	 * @param message：失败原因。
	 */
	void onFailure(UploadFileInfo uploadFileInfo, String code, String message);
	
	/**
	 * Client出现的错误回调。
	 * @param code：错误码。
	 * @param msg：错误描述。
	 */
	void onError(String code, String msg);
	
	/**
	 * Client暂停回调
	 */
	void onPaused();
	
	/**
	 * 上传成功回调。
	 * @param uploadFileInfo
	 */
	void onSucceeded(UploadFileInfo uploadFileInfo);
}
