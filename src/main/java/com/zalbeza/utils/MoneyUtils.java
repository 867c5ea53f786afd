/*
 * Locale.US keeps a dot as the decimal separator whatever the device locale.
 */
package com.zalbeza.utils;

import java.util.Locale;

public class MoneyUtils {
    /** An amount in yuan with two decimals, e.g. 3.5 gives "3.50". */
    public static String formatMoney(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }
}
