package app.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the order and auction lists, all as "yyyy-MM-dd HH:mm:ss" or its date
 * part.
 */
public final class DateUtils {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * Null gives "".
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * Epoch milliseconds as date and time, e.g. 0 gives "1970-01-01 08:00:00" in China time.
     */
    public static String formatMillis(long millis) {
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(new Date(millis));
    }

    /**
     * The date part of a date-time text: "2020-05-01 10:30:00" gives "2020-05-01". Text without a
     * time part comes back unchanged, null gives "".
     */
    public static String extractDate(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        String text = dateTime.trim();
        int space = text.indexOf(' ');
        int tee = text.indexOf('T');
        int end = space >= 0 ? space : tee;
        return end > 0 ? text.substring(0, end) : text;
    }
}
