package vod.upload.model;

/**
 * 上传点播视频的相关信息. UploadClient only carries it along with the file; nothing in the upload
 * reads it.
 */
public class VodInfo {
}
