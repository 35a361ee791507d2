/*
 * Divides by 1024 until the value is below 1024 or the unit is TB, then prints at most one
 * decimal.
 */
package com.solravan.cpu.ui.hiboard.cleaner;

import java.text.DecimalFormat;

/**
 * Sizes in bytes as a number and a unit, e.g. 12,900,000 as "12.3" and "MB".
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static UnitSize format(long bytes) {
        double value = bytes;
        int unit = 0;
        // Capped at TB, so 2048 TB stays "2048" "TB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        UnitSize unitSize = new UnitSize();
        // With "0.#", 1536 gives "1.5" and 1000 bytes stays "1000" B.
        unitSize.size = new DecimalFormat("0.#").format(value);
        unitSize.unit = UNITS[unit];
        return unitSize;
    }

    public static class UnitSize {
        public String size;
        public String unit;
    }
}
