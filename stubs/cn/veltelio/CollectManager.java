// Stand-in for MagicWindow SDK (renamed cn.veltelio) CollectManager: remembers downloads that failed, for a later retry.
package cn.veltelio;

import java.util.LinkedHashMap;
import java.util.Map;

public class CollectManager {

    private final Map<String, String> failedDownloads = new LinkedHashMap<>();

    public void handleDownloadFailure(String url, String fileName) {
        synchronized (failedDownloads) {
            failedDownloads.put(url, fileName);
        }
    }
}
