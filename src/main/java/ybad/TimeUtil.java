/*
 * Date helpers on the device clock in the default time zone: today as yyyy-MM-dd text, the current
 * epoch milliseconds, and today's local midnight in epoch milliseconds.
 */
package ybad;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String today() {
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(currentTime()));
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long todayStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentTime());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
