package com.taobao.android.tlog.protocol.model.reply.base;

import java.util.LinkedHashMap;

/**
 * Extra values of a log upload, name to value: one entry of a reply's tokenInfos (what the
 * uploader of the reply's tokenType needs for one file), or the extra of a LogUploadInfo. In JSON
 * it is a plain object of its entries.
 */
public class LogExtraInfo extends LinkedHashMap<String, String> {
}
