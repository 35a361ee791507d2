/*
 * Small working replacement for the maker's com.amber.lib appusage library (not served by any
 * registry): counts the app's opens and its active days (days in the given time zone on which it
 * ran), tells the listeners when the active days reach a reported count, and sends the daily events
 * to StatisticalManager.
 */
package com.amber.lib.appusage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.amber.lib.config.GlobalConfig;
import com.amber.lib.statistical.StatisticalManager;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppUseInfo {

    private static final AppUseInfo INSTANCE = new AppUseInfo();
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final long HOUR = 60 * 60 * 1000L;
    private static final int PLATFORM = 16;

    private final List<ActiveDayChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private long mZoneOffset = TimeZone.getDefault().getRawOffset();
    private int[] mReportDays = new int[0];

    public static AppUseInfo getInstance() {
        return INSTANCE;
    }

    /** The offset from UTC, in ms, of the time zone whose days are counted. */
    public void setDefaultZoneOffset(long zoneOffset) {
        mZoneOffset = zoneOffset;
    }

    public void registerActiveDayChange(ActiveDayChangeListener listener) {
        mListeners.add(listener);
    }

    /** The active-day counts at which the listeners are told. */
    public void setActiveReportController(int[] days) {
        mReportDays = days == null ? new int[0] : days.clone();
    }

    /** Counts today as active, then sends each of the given daily events once a day. */
    public void startWork(String[] works) {
        long day = markActive();
        SharedPreferences sp = prefs();
        for (String work : works) {
            if (sp.getLong("work_" + work, -1) != day) {
                sp.edit().putLong("work_" + work, day).apply();
                send(work, "active_days", String.valueOf(sp.getLong("active_days", 0)));
            }
        }
    }

    /** Sends the installer of the app once. */
    public void sendReferrer() {
        SharedPreferences sp = prefs();
        if (!sp.getBoolean("referrer_sent", false)) {
            sp.edit().putBoolean("referrer_sent", true).apply();
            Context context = GlobalConfig.getInstance().getGlobalContext();
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            send("referrer", "installer", String.valueOf(installer));
        }
    }

    public void addOpenCount() {
        SharedPreferences sp = prefs();
        sp.edit().putLong("open_count", sp.getLong("open_count", 0) + 1).apply();
        markActive();
    }

    /** Whether the installed app was updated since its first install. */
    public boolean hasUpdate(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.lastUpdateTime > info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Counts the current day once and returns its number. */
    private long markActive() {
        SharedPreferences sp = prefs();
        long now = System.currentTimeMillis();
        long day = (now + mZoneOffset) / DAY;
        long lastDay = sp.getLong("last_day", -1);
        if (lastDay == day) {
            return day;
        }
        long first = sp.getLong("first_time", now);
        long lastActivity = sp.getLong("last_time", now);
        long activeDays = sp.getLong("active_days", 0) + 1;
        sp.edit().putLong("last_day", day).putLong("first_time", first).putLong("last_time", now)
                .putLong("active_days", activeDays).apply();
        for (int reportDay : mReportDays) {
            if (reportDay == activeDays) {
                long total = day - (first + mZoneOffset) / DAY + 1;
                for (ActiveDayChangeListener listener : mListeners) {
                    listener.onChange("daily_active", total, activeDays, (now - first) / HOUR, reportDay,
                            sp.getLong("open_count", 0), lastActivity);
                }
            }
        }
        return day;
    }

    private static SharedPreferences prefs() {
        return GlobalConfig.getInstance().getGlobalContext().getSharedPreferences("amber_app_use_info", Context.MODE_PRIVATE);
    }

    private static void send(String name, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        StatisticalManager.getInstance().sendEvent(GlobalConfig.getInstance().getGlobalContext(), PLATFORM, name, params);
    }

    public interface ActiveDayChangeListener {
        void onChange(String type, long activeDaysTotal, long activeDays, long activeHours, long control,
                      long repeatTime, long lastActivity);
    }
}
