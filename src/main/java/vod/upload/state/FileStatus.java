package vod.upload.state;

/**
 * 文件上传状态
 * INIT - 初始化-未开始
 * UPLOADING - 上传中
 * SUCCESS - 上传成功
 * FAIlURE - 上传失败
 * CANCELED - 已取消
 * PAUSING - 正在暂停
 * PAUSED - 暂停
 * DELETED - 删除
 */
public enum FileStatus {
	/**
	 * UploadClient.startNext uploads only INIT files; addFile and applyUploadAuth set it.
	 */
	INIT,
	UPLOADING,
	SUCCESS,
	FAIlURE,
	CANCELED,
	PAUSING,
	PAUSED,
	DELETED
}
