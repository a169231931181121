/*
 * Formats millisecond durations as mm:ss text with an optional fraction, and byte counts as
 * megabytes with one truncated decimal.
 */
package app.util2;

import logging.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class FormatUtils {
    public static final FormatUtils INSTANCE = new FormatUtils();

    private FormatUtils() {
    }

    /**
     * Mask 6 sets withFraction to true and withMs to false, so 65,432 ms gives frac 432/100 = 4,
     * one minute and five seconds, and the text 01:05.4.
     */
    public static final String formatDuration(int inMs) {
        return formatDurationDetailedDefault(inMs, false, false, 6, (Object) null);
    }

    /**
     * Minutes are not capped at 59, so 3,723,000 ms gives 62:03. withMs pads the millisecond part
     * to three digits, so 61,005 ms gives 01:01.005. withMs changes nothing unless withFraction is
     * set.
     */
    public static final String formatDurationDetailed(int inMs, boolean withFraction, boolean withMs) {
        StringBuilder result = new StringBuilder();
        long frac = withMs ? (long) inMs % 1000L : (long) inMs % 1000 / 100L;
        long seconds = (long) (inMs /= 1000);
        long mins = seconds / (long) 60;
        seconds = seconds % (long) 60;
        if (mins < (long) 10) {
            result.append("0");
        }

        result.append(mins).append(":");
        if (seconds < (long) 10) {
            result.append("0");
        }

        result.append(seconds);
        if (withFraction) {
            result.append(".");
            if (withMs && frac < 100L) {
                result.append(frac < 10L ? "00" : "0");
            }
            result.append(frac);
        }

        String resultText = result.toString();
        Intrinsics.checkNotNullExpressionValue(resultText, "result.toString()");
        return resultText;
    }

    // Bits 2 and 4 of mask select the defaults withFraction = true and withMs = false
    public static String formatDurationDetailedDefault(int inMs, boolean withFraction, boolean withMs, int mask, Object marker) {
        if ((mask & 2) != 0) withFraction = true;
        if ((mask & 4) != 0) withMs = false;
        return formatDurationDetailed(inMs, withFraction, withMs);
    }

    /**
     * Truncates instead of rounding: 1,572,864 bytes is 1 MB with 524,288 left over, and 524,288 *
     * 10 / 1,048,576 = 5, which gives "1.5 MB".
     */
    public static final String formatFileSize(long sizeBytes) {
        Logger.debug("FormatUtils", Intrinsics.stringPlus("getFileSize() fileSizeInBytes:", sizeBytes));
        long megaBytes = 1048576;
        long mbInt = sizeBytes / megaBytes;
        long mbDecimal = (sizeBytes % megaBytes) * 10 / megaBytes;
        return mbInt + "." + mbDecimal + " MB";
    }
}
