/*
 * Static, stateless helpers for null-or-empty checks and for reading and formatting money values.
 * Amounts parse to BigDecimal and print with exactly two decimals, or with at most two.
 */
package com.hll_sc_app.citymall.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collection;

/**
 * Small checks and money arithmetic shared by the screens.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * "1" and "true" (any case) count as true.
     */
    public static boolean toBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static BigDecimal toBigDecimal(String value) {
        // Null or empty text gives zero instead of an exception. Other text is trimmed first, so "
        // 3.50 " gives 3.50, but non-numeric text still throws NumberFormatException.
        return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    public static BigDecimal subtract(BigDecimal a, BigDecimal b) {
        return a.subtract(b);
    }

    public static BigDecimal subtract(double a, double b) {
        // valueOf goes through Double.toString, so 0.3 minus 0.1 gives exactly 0.2 rather than
        // 0.19999999999999998.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b));
    }

    /**
     * Two decimals, as amounts are sent to the server.
     */
    public static String toAmountString(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatMoney(double value) {
        // DecimalFormat rounds HALF_EVEN by default, so at a half this can differ from
        // toAmountString: 0.125 gives "0.12" here but "0.13" there.
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * Drops a zero fraction: 2.0 gives "2", 1.5 gives "1.5".
     */
    public static String formatNumber(double value) {
        return new DecimalFormat("0.##").format(value);
    }
}
