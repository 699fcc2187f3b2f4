package com.ralralix.brush_english.Util;

import java.util.Locale;

public class PercentUtil {
    /**
     * part of total as a percentage text with the given number of decimals, e.g. (17, 40, 2) gives
     * "42.50%" and (150, 600, 0) gives "25%". A total of 0 or less gives 0.
     */
    public static String numberFormat(double part, double total, int digits) {
        double percent = total > 0 ? part * 100 / total : 0;
        return String.format(Locale.US, "%." + digits + "f%%", percent);
    }
}
