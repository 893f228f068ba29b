package vod.upload.state;

/**
 * 客户端工作状态
 * INIT - 初始化
 * STARTED - 启动
 * STOPED - 停止
 * PAUSED - 暂停
 * FINISHED - 完成
 * FAIlURE - 失败
 */
public enum ClientState {
	INIT,
	/**
	 * UploadClient.start() is ignored in STARTED and PAUSED; other states restart.
	 */
	STARTED,
	STOPED,
	PAUSED,
	FINISHED,
	FAIlURE
}
