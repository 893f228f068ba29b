package logging;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Event logger of one component (named after its class). pushLog writes one record per event to
 * logcat: "product=.. module=.. subModule=.. event=20001(name) app=<package> request=.. k=v ...".
 */
public class Logger {

    private static final String TAG = "EventLog";

    private final String name;
    private final String appPackage;
    private final LogService logService;

    Logger(Context context, String name) {
        this.name = name;
        this.appPackage = context == null ? null : context.getPackageName();
        this.logService = new LogService(name);
    }

    public LogService getLogService() {
        return logService;
    }

    /**
     * @param args      - 事件参数, written sorted by key; may be null
     * @param level     - "debug", "info", "warn" or "error"; anything else logs at info
     * @param requestId - 请求id, may be null
     */
    public void pushLog(Map<String, String> args, String product, String level, String module,
                        String subModule, int eventId, String eventName, String requestId) {
        StringBuilder record = new StringBuilder();
        record.append("logger=").append(name)
                .append(" product=").append(product)
                .append(" module=").append(module)
                .append(" subModule=").append(subModule)
                .append(" event=").append(eventId).append('(').append(eventName).append(')')
                .append(" app=").append(appPackage)
                .append(" request=").append(requestId);
        if (args != null) {
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(args).entrySet()) {
                record.append(' ').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        Log.println(priority(level), TAG, record.toString());
    }

    private static int priority(String level) {
        if ("debug".equals(level)) {
            return Log.DEBUG;
        } else if ("warn".equals(level)) {
            return Log.WARN;
        } else if ("error".equals(level)) {
            return Log.ERROR;
        }
        return Log.INFO;
    }
}
