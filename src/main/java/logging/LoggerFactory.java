package logging;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one Logger per name. createLogger makes it (a second call for a name keeps the first
 * logger); getLogger returns null for a name never created.
 */
public class LoggerFactory {

    private static final Map<String, Logger> LOGGERS = new HashMap<String, Logger>();

    public static synchronized Logger createLogger(Context context, String name) {
        Logger logger = LOGGERS.get(name);
        if (logger == null) {
            logger = new Logger(context, name);
            LOGGERS.put(name, logger);
        }
        return logger;
    }

    public static synchronized Logger getLogger(String name) {
        return LOGGERS.get(name);
    }
}
