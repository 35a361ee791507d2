package com.pririvo.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Device figures and small helpers shared by the cleaner's screens and services.
 */
public class CleanToolUtils {

    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /**
     * The highest reading of the thermal zones, in °C; 0 when none can be read. Zones report
     * millidegrees, a few old kernels whole degrees.
     */
    public static float getCpuTemperature() {
        float max = 0;
        File[] zones = new File("/sys/class/thermal").listFiles();
        if (zones == null) {
            return max;
        }
        for (File zone : zones) {
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                float value = Float.parseFloat(reader.readLine().trim());
                if (value > 1000) {
                    value /= 1000;
                }
                max = Math.max(max, value);
            } catch (Exception ignored) {
                // not a zone, or not readable
            }
        }
        return max;
    }

    /** Used memory as a fraction of the total, 0 to 1. */
    public static float memoryPercent(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        if (info.totalMem <= 0) {
            return 0;
        }
        return (float) (info.totalMem - info.availMem) / info.totalMem;
    }

    /** Used memory in percent, 0 to 100. */
    public static int memoryPercentNumber(Context context) {
        return Math.round(memoryPercent(context) * 100);
    }

    /** Total memory in bytes. */
    public static long totalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /** Whether the given time (ms) lies on an earlier day than today. */
    public static boolean isNewDay(long timeMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar today = Calendar.getInstance();
        return then.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                || then.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Shows text with the first occurrence of part in the given colour ("#RRGGBB"). */
    public static void stringInterceptionChangeRed(TextView textView, String text, String part, String color) {
        SpannableString spannable = new SpannableString(text);
        int start = TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    public static boolean isListAvailable(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** Whether a tool was opened from outside the app: a notification, a reminder, a popup. */
    public static boolean isFromOutApp(String comeFrom) {
        return comeFrom != null && (comeFrom.startsWith("pop_from") || comeFrom.startsWith("from_notification")
                || comeFrom.equals("from_out_app"));
    }

    public static boolean isImage(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** The app sells nothing, so every user is on the free version. */
    public static String getIapFreeOrPaied(Context context) {
        return "free";
    }
}
