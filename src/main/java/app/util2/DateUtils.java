/*
 * Builds strings from the current date: a seasonal greeting and a timestamp that is used as a
 * media file name.
 */
package app.util2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateUtils {

    public static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() {
    }

    public static final String getGreeting() {
        String greeting;
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from zero, so 0 is January, 10 is November and 11 is December.
        // January 1–3 and December 28–31 give the New Year greeting, November 18–23 gives
        // Thanksgiving, December 20–27 gives Christmas, and every other day gives the default.
        int month = calendar.get(2);
        int day = calendar.get(5);
        if (month == 0) {
            greeting = day <= 3 ? "Happy New Year" : "Happytime";
        } else {
            if (month == 10) {
                greeting = 18 <= day && day < 24 ? "Happy Thanksgiving Day" : "Happytime";
            } else {
                if (month == 11) {
                    if (20 <= day && day < 28) {
                        greeting = "Merry Christmas";
                    } else {
                        greeting = day >= 28 ? "Happy New Year" : "Happytime";
                    }
                } else {
                    greeting = "Happytime";
                }
            }
        }
        return greeting;
    }

    public final String getTimestampName() {
        // Locale.US keeps the digits ASCII whatever the device locale is. Two calls within the
        // same second return the same name.
        String timestampName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        Intrinsics.checkNotNullExpressionValue(timestampName, "sdf.format(Date())");
        return timestampName;
    }
}
