package com.wellano.RubikCube.util;

import java.text.SimpleDateFormat;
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


}
