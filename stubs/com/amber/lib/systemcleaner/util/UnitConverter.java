/*
 * Small working replacement for the maker's com.amber.lib.systemcleaner library (not served by any
 * registry): number formatting for sizes.
 */
package com.amber.lib.systemcleaner.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UnitConverter {

    /**
     * value / divisor with the given number of decimals, rounded half up: unitFormat(1572864, 1, 1048576)
     * is "1.5".
     */
    public static String unitFormat(long value, int decimals, int divisor) {
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), decimals, RoundingMode.HALF_UP)
                .toPlainString();
    }
}
