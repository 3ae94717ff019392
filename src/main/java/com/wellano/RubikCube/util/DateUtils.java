package com.wellano.RubikCube.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * An empty pattern falls back to yyyy-MM-dd HH:mm:ss. A null date or an invalid pattern gives
     * an empty string, never null.
     */
    public static String dataToString(Date date, String mateStr) {
        try {
            if (EmptyUtils.isEmpty(mateStr)) {
                mateStr = "yyyy-MM-dd HH:mm:ss";
            }
            if (date != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(mateStr);
                return sdf.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Re-formats a stored date text (as the platform sends it, yyyy-MM-dd HH:mm:ss) with pattern.
     * An empty or unparsable text gives an empty string.
     */
    public static String dateToString(String dateString, String pattern) {
        Date date = parseDate(dateString, "yyyy-MM-dd HH:mm:ss");
        return date == null ? "" : dataToString(date, pattern);
    }

    /**
     * Parses dateString with pattern. null when it cannot be parsed.
     */
    public static Date parseDate(String dateString, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Whole calendar days from the first date to the second; negative when the second is earlier.
     */
    public static int differentDays(Date date1, Date date2) {
        return (int) Math.round((middayOf(date2) - middayOf(date1)) / (24.0 * 60 * 60 * 1000));
    }

    private static long middayOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
