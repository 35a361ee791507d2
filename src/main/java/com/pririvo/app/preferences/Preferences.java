/*
 * Stores settings and usage records in one private SharedPreferences file, where each public
 * method reads or writes a single key through the small private helpers. Missing numbers read as 0
 * and missing booleans as each method's own default, so a key that was never written reads as
 * "never" or as the default switch state. Every write uses apply(), which returns at once and is
 * visible to later reads in the same process. Times set through now() are in seconds, while the
 * setters that take a time store the caller's milliseconds, so comparing the two kinds is off by a
 * factor of 1000.
 */
package com.pririvo.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pririvo.app.utils.CleanToolUtils;

/**
 * The app's settings and usage records. Times are in seconds unless the name or comment says ms;
 * set<Tool>Time stores now, set<Tool>Counts adds one.
 */
public class Preferences {

    /**
     * Every key lives in this file; renaming it would make all stored values read as their
     * defaults.
     */
    private static final String NAME = "clean_preferences";

    /**
     * Looked up on each call; Android caches the instance per name within a process, so repeated
     * lookups return the same object.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static long now() {
        // Whole seconds, with the remainder dropped: 5,250 ms is stored as 5.
        return System.currentTimeMillis() / 1000;
    }

    private static long getLong(Context context, String key) {
        // 0 when the key is absent, so a time that was never set reads as the epoch and lies far
        // in the past.
        return sp(context).getLong(key, 0);
    }

    private static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    private static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    private static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    private static void count(Context context, String key) {
        // The read, add and write are not atomic: two calls at the same time can both read 4 and
        // both store 5. A missing key reads as 0, so the first call stores 1.
        putInt(context, key, getInt(context, key) + 1);
    }

    private static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    // ---- first open and install ----

    /** Below 0 until saved. */
    public static int getFirstOpenRandomValue(Context context) {
        // The default of -1 keeps 0 free as a real saved value.
        return sp(context).getInt("first_open_random", -1);
    }

    public static void saveFirstOpenRandomValue(Context context, int value) {
        putInt(context, "first_open_random", value);
    }

    /** True until setFirstActive. */
    public static boolean isFirstActive(Context context) {
        // Defaults to true, so a fresh install counts as first active. The setter only ever stores
        // false, so once it is called, this stays false.
        return getBoolean(context, "first_active", true);
    }

    public static void setFirstActive(Context context) {
        putBoolean(context, "first_active", false);
    }

    public static void setInstalledTime(Context context) {
        putLong(context, "installed_time", now());
    }

    public static long getInstalledTime(Context context) {
        return getLong(context, "installed_time");
    }

    public static void updateLastCheckoutTime(Context context) {
        putLong(context, "last_checkout_time", now());
    }

    /** Whole days since install, as counted at the last start. */
    public static void updateDayCode(Context context, int dayCode) {
        // The value is stored as the caller computes it; both install switches below compare
        // against it.
        putInt(context, "day_code", dayCode);
    }

    /** Installed at least 3 days ago. */
    public static boolean get3DInstallSwitch(Context context) {
        // A day_code of 2 gives false and 3 gives true; a key that was never written reads 0 and
        // gives false.
        return getInt(context, "day_code") >= 3;
    }

    /** Installed at least 7 days ago. */
    public static boolean get7DInstallSwitch(Context context) {
        return getInt(context, "day_code") >= 7;
    }

    public static boolean getStartBtnVisible(Context context) {
        // Visible unless it has been explicitly turned off.
        return getBoolean(context, "start_btn_visible", true);
    }

    public static void setStartBtnVisible(Context context, boolean visible) {
        putBoolean(context, "start_btn_visible", visible);
    }

    public static boolean isSend2ActiveEvent(Context context) {
        // The three active-event flags default to false; their setters take the value, so a flag
        // can also be cleared again.
        return getBoolean(context, "active_event_2", false);
    }

    public static void setHasSend2ActiveEvent(Context context, boolean send) {
        putBoolean(context, "active_event_2", send);
    }

    public static boolean isSend8ActiveEvent(Context context) {
        return getBoolean(context, "active_event_8", false);
    }

    public static void setHasSend8ActiveEvent(Context context, boolean send) {
        putBoolean(context, "active_event_8", send);
    }

    public static boolean isSend31ActiveEvent(Context context) {
        return getBoolean(context, "active_event_31", false);
    }

    public static void setHasSend31ActiveEvent(Context context, boolean send) {
        putBoolean(context, "active_event_31", send);
    }

    // ---- reminder switches (on by default) ----

    public static boolean getAnalysisSwitch(Context context) {
        // Each reminder switch defaults to true: a missing key means the reminder is on.
        return getBoolean(context, "analysis_switch", true);
    }

    public static void setAnalysisSwitch(Context context, boolean on) {
        putBoolean(context, "analysis_switch", on);
    }

    public static boolean getCpuSwitch(Context context) {
        return getBoolean(context, "cpu_switch", true);
    }

    public static void setCpuSwitch(Context context, boolean on) {
        putBoolean(context, "cpu_switch", on);
    }

    public static boolean getBoostSwitch(Context context) {
        return getBoolean(context, "boost_switch", true);
    }

    public static void setBoostSwitch(Context context, boolean on) {
        putBoolean(context, "boost_switch", on);
    }

    public static boolean getBatterySwitch(Context context) {
        return getBoolean(context, "battery_switch", true);
    }

    public static void setBatterySwitch(Context context, boolean on) {
        putBoolean(context, "battery_switch", on);
    }

    public static boolean getCleanSwitch(Context context) {
        return getBoolean(context, "clean_switch", true);
    }

    public static void setCleanSwitch(Context context, boolean on) {
        putBoolean(context, "clean_switch", on);
    }

    public static boolean getSecuritySwitch(Context context) {
        return getBoolean(context, "security_switch", true);
    }

    public static void setSecuritySwitch(Context context, boolean on) {
        putBoolean(context, "security_switch", on);
    }

    // ---- reminder cool-downs: when each reminder was last shown ----

    public static long getCpuCDTime(Context context) {
        // A cool-down stamp in seconds, reading 0 until it is first set, so now() minus this value
        // spans the whole time since the epoch.
        return getLong(context, "cpu_cd_time");
    }

    public static void setCpuCDTime(Context context) {
        putLong(context, "cpu_cd_time", now());
    }

    public static long getBoostCDTime(Context context) {
        return getLong(context, "boost_cd_time");
    }

    public static void setBoostCDTime(Context context) {
        putLong(context, "boost_cd_time", now());
    }

    public static long getBoostCD2Time(Context context) {
        // A second boost stamp under its own key, independent of boost_cd_time.
        return getLong(context, "boost_cd2_time");
    }

    public static void setBoostCD2Time(Context context) {
        putLong(context, "boost_cd2_time", now());
    }

    public static long getBatteryCDTime(Context context) {
        return getLong(context, "battery_cd_time");
    }

    public static void setBatteryCDTime(Context context) {
        putLong(context, "battery_cd_time", now());
    }

    public static long getCleanCDTime_1(Context context) {
        // Clean has two cool-down stamps, each with its own key; setting one does not touch the
        // other.
        return getLong(context, "clean_cd_time_1");
    }

    public static void setCleanCDTime_1(Context context) {
        putLong(context, "clean_cd_time_1", now());
    }

    public static long getCleanCDTime_2(Context context) {
        return getLong(context, "clean_cd_time_2");
    }

    public static void setCleanCDTime_2(Context context) {
        putLong(context, "clean_cd_time_2", now());
    }

    public static long getSecurityCDTime(Context context) {
        return getLong(context, "security_cd_time");
    }

    public static void setSecurityCDTime(Context context) {
        putLong(context, "security_cd_time", now());
    }

    /** ms. */
    public static void updateUninstallCdTime(Context context, long timeMillis) {
        // Stored in milliseconds, unlike the other cool-down stamps, which are in seconds.
        putLong(context, "uninstall_cd_time", timeMillis);
    }

    // ---- tool use: last time and count ----

    public static long getCpuTime(Context context) {
        // Tool-use stamps are in seconds, each paired with a counter that setXCounts raises by
        // one.
        return getLong(context, "cpu_time");
    }

    public static void setCpuTime(Context context) {
        putLong(context, "cpu_time", now());
    }

    public static int getCpuCounts(Context context) {
        return getInt(context, "cpu_counts");
    }

    public static void setCpuCounts(Context context) {
        count(context, "cpu_counts");
    }

    public static long getBoostTime(Context context) {
        return getLong(context, "boost_time");
    }

    public static void setBoostTime(Context context) {
        putLong(context, "boost_time", now());
    }

    public static int getBoostCounts(Context context) {
        return getInt(context, "boost_counts");
    }

    public static void setBoostCounts(Context context) {
        count(context, "boost_counts");
    }

    public static long getBatteryTime(Context context) {
        return getLong(context, "battery_time");
    }

    public static void setBatteryTime(Context context) {
        putLong(context, "battery_time", now());
    }

    public static int getBatteryCounts(Context context) {
        return getInt(context, "battery_counts");
    }

    public static void setBatteryCounts(Context context) {
        count(context, "battery_counts");
    }

    public static long getCleanTime(Context context) {
        return getLong(context, "clean_time");
    }

    public static void setCleanTime(Context context) {
        putLong(context, "clean_time", now());
    }

    public static int getCleanCounts(Context context) {
        return getInt(context, "clean_counts");
    }

    public static void setCleanCounts(Context context) {
        count(context, "clean_counts");
    }

    /** 0 until the first scan. */
    public static Long getSecurityTime(Context context) {
        // The long is autoboxed into a Long, so this never returns null.
        return getLong(context, "security_time");
    }

    public static void setSecurityTime(Context context) {
        putLong(context, "security_time", now());
    }

    public static int getSecurityCounts(Context context) {
        return getInt(context, "security_counts");
    }

    public static void setSecurityCounts(Context context) {
        count(context, "security_counts");
    }

    public static int getFinishCounts(Context context) {
        return getInt(context, "finish_counts");
    }

    public static void setFinishCounts(Context context) {
        count(context, "finish_counts");
    }

    /** Bytes chosen at the last clean. */
    public static void setCleanSize(Context context, long size) {
        // Stored in bytes; this class has no getter for it.
        putLong(context, "clean_size", size);
    }

    /** ms. */
    public static long getLastCleanTime(Context context) {
        // Stored in milliseconds, the unit CleanToolUtils.isNewDay expects; passing it a seconds
        // stamp would place the day near the start of 1970.
        return getLong(context, "last_clean_time");
    }

    public static void setLastCleanTime(Context context, long timeMillis) {
        putLong(context, "last_clean_time", timeMillis);
    }

    public static int getCleanTimesOneday(Context context) {
        return getInt(context, "clean_times_oneday");
    }

    public static void setCleanTimesOneday(Context context, int times) {
        // Stored as given; resetting it on a new day is left to the caller.
        putInt(context, "clean_times_oneday", times);
    }

    // ---- device checks of the minute ticker ----

    /** ms. */
    public static long getLastMemoryOver80Time(Context context) {
        // The key differs from the method name; renaming the key would lose any stored value.
        return getLong(context, "last_memory_over_time");
    }

    public static void setLastMemoryOver80Time(Context context, long timeMillis) {
        putLong(context, "last_memory_over_time", timeMillis);
    }

    public static int getMemoryOver80TimesOneday(Context context) {
        return getInt(context, "memory_over_times_oneday");
    }

    public static void setMemoryOver80TimesOneday(Context context, int times) {
        putInt(context, "memory_over_times_oneday", times);
    }

    public static boolean getIsSendStorageLowEvent(Context context) {
        // One-time event flags that default to false.
        return getBoolean(context, "storage_low_event", false);
    }

    public static void setIsSendStorageLowEvent(Context context, boolean send) {
        putBoolean(context, "storage_low_event", send);
    }

    public static boolean getIsSendMemoryLow4GEvent(Context context) {
        return getBoolean(context, "memory_low_4g_event", false);
    }

    public static void setIsSendMemoryLow4GEvent(Context context, boolean send) {
        putBoolean(context, "memory_low_4g_event", send);
    }

    /** The CPU temperature now, e.g. "41°C". */
    public static String getCurrentCpuTemp(Context context) {
        // Nothing is stored here and the Context is unused; the value is read fresh on each call.
        // A reading of 41.6 becomes "42°C", and when no zone can be read it becomes "0°C".
        return Math.round(CleanToolUtils.getCpuTemperature()) + "°C";
    }

    // ---- result page ----

    public static boolean hasShowResult(Context context) {
        // These flags are only ever set to true, so once set they stay set.
        return getBoolean(context, "show_result", false);
    }

    public static void setShowResult(Context context) {
        putBoolean(context, "show_result", true);
    }

    public static boolean hasShowEvaluationDialog(Context context) {
        // No method in this class writes this key, so it reads false unless something else writes
        // it.
        return getBoolean(context, "show_evaluation_dialog", false);
    }

    public static boolean hasUseBigFileFunction(Context context) {
        return getBoolean(context, "use_big_file", false);
    }

    public static void setUseBigFileFunction(Context context) {
        putBoolean(context, "use_big_file", true);
    }

    public static boolean hasUseSimiPhotoFunction(Context context) {
        // No method in this class writes this key; it defaults to false.
        return getBoolean(context, "use_similar_photo", false);
    }

    /** Whether the user once granted the accessibility permission. */
    public static boolean isAccessGranted(Context context) {
        // No method in this class writes this key; it defaults to false.
        return getBoolean(context, "access_granted", false);
    }
}
