/*
 * Runs a chain of reminder checks each time an intent is handled on the IntentService worker
 * thread, ordered as CPU temperature, memory use, a day without boost, low battery, two days
 * without cleaning, and two days without a security scan. Each check needs its Preferences switch,
 * its threshold, and enough elapsed seconds since stored cooldown and last-use times. The first
 * check that passes shows one reminder and returns, so each run shows at most one and skips
 * everything after it. On API 29 and up the reminder goes through NotificationRemindManager with a
 * type code; on older versions RemindActivity starts with the same code in "reminder_type". If no
 * reminder fires, the run records analytics events for memory, storage and total RAM, then asks
 * NotificationUiService to update.
 */
package com.solravan.cpu.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.pririvo.app.preferences.Preferences;
import com.pririvo.app.reminder.NotificationRemindManager;
import com.pririvo.app.utils.CleanToolUtils;
import com.pririvo.constant.TrackEvent;
import com.pririvo.language.AppLanguageUtils;
import com.solravan.cpu.ui.activity.RemindActivity;
import com.solravan.cpu.ui.hiboard.utils.StorageQueryUtil;
import com.solravan.cpu.ui.notification.NotificationUiService;

/**
 * @Description: 时间监听
 */
public class TimeTickerService extends IntentService {

    /**
     * Set in onCreate, which runs before any intent reaches onHandleIntent, so every check can use
     * it as its context.
     */
    private Context mContext;

    //每CPD TIME:3 HOUR 最多提醒一次
    public int EIGHT_HOUR = 8 * 60 * 60;//8 小时
    public int SIX_HOUR = 6 * 60 * 60;//6 小时
    /**
     * 3 × 60 × 60 = 10800 seconds; each check uses it as its cooldown window.
     */
    public int THREE_HOUR = 3 * 60 * 60;//3 小时
    /**
     * 86400 seconds; the boost check uses it once and the clean and security checks use it twice
     * (172800 s).
     */
    public static int ONE_DAY = 24 * 60 * 60;//1 天
    public static int ONE_HOUR = 60 * 60;//1 小时
    public static int ONE_MIN = 60;//1 分钟

    /**
     * Compared with >= against CleanToolUtils.getCpuTemperature(), so a reading of exactly 40
     * triggers the check.
     */
    private int MAX_CPU_TEMP = 40;//40度
    /**
     * A percentage, while memoryPercent returns a fraction, so the check scales the fraction by
     * 100 first.
     */
    private int MAX_MERMORY_VALUE = 70;//70%
    /**
     * Inclusive limit: a battery level of 32 triggers the check and 33 does not.
     */
    private int MIN_BATTERY_VALUE = 32;//32%


    /**
     * IntentService uses this name for its worker thread.
     */
    public TimeTickerService() {
        super("TimeTickService");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // All string and layout lookups this service makes then go through the context that
        // AppLanguageUtils returns.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent's contents are ignored, so every start runs the same checks.
        Log.d("xzq", "onHandleIntent: ");
        handleIntent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * BATTERY_PROPERTY_CAPACITY is the remaining charge as an integer percentage, compared against
     * MIN_BATTERY_VALUE.
     */
    public int batteryValue() {
        BatteryManager manager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        //剩余电量 CAPACITY
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY); //获取电池当前电量
    }


    private void handleIntent() {
        // Epoch seconds, so every stored time below is compared as seconds; for example, now =
        // 100000 and a CD time of 90000 gives 10000 < 10800, and the check is skipped.
        long timeSeconds = System.currentTimeMillis() / 1000;

        //Cpu检查
        float cpuTemp = CleanToolUtils.getCpuTemperature();
        // This check runs first, so it takes priority over every later check in the same run.
        if (Preferences.getCpuSwitch(mContext) && cpuTemp >= MAX_CPU_TEMP) {
            // There are two gates: 3 hours since the CPU cooldown time and 1 hour since the CPU
            // time, both read from Preferences.
            if (timeSeconds - Preferences.getCpuCDTime(mContext) >= THREE_HOUR) {
                Log.d("Young", ":CpuTemp40 满足CPU CD Time >3 Hour");
                if (timeSeconds - Preferences.getCpuTime(mContext) >= ONE_HOUR) {
                    Log.d("Young", ": 距离上一次主动使用CPUTime > 1hour ");
                    // Sent before the attempt, so it is counted even when showing the reminder
                    // then fails.
                    TrackEvent.sendSensitivityEvent(mContext, "notice_cpucooler");
                    //弹窗提醒CPU高温，建议加强散热
                    try {
                        // Greater than P means API 29 and up.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            NotificationRemindManager.getInstance().pushRemindNotification(mContext, 0);
                        } else {
                            Intent intent = new Intent(mContext, RemindActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Type 0 is the CPU reminder code; the same code goes to
                            // NotificationRemindManager on newer devices.
                            intent.putExtra("reminder_type", 0);
                            mContext.startActivity(intent);

                            // On this path the persistent notification also refreshes with the
                            // "cpu" tag.
                            NotificationUiService.start(mContext, "update", "cpu", true);
                            TrackEvent.sendSensitivityEvent(mContext, "notice_show", "show", String.valueOf(true));
                        }
                    } catch (Exception e) {
                        // A failure to show is logged and reported as notice_show false; the run
                        // still ends at the return below.
                        e.printStackTrace();
                        TrackEvent.sendSensitivityEvent(mContext, "notice_show", "show", String.valueOf(false));
                    }
                    // Ending here keeps any later check from showing a second reminder in this
                    // run.
                    return;
                }
            }
        }

        //Boost加速检查
        float memPercent = CleanToolUtils.memoryPercent(this);
        // Both the switch and the threshold must hold; with the switch off this block never fires.
        // memoryPercent is a fraction, MAX_MERMORY_VALUE a percentage.
        if (Preferences.getBoostSwitch(mContext) && memPercent * 100 >= MAX_MERMORY_VALUE) {
            // The gates have the same shape as the CPU check: a 3-hour cooldown, then 1 hour since
            // the last boost.
            if (timeSeconds - Preferences.getBoostCDTime(mContext) >= THREE_HOUR) {
                Log.d("Young", ":内存占用70 满足BOOST CD Time > 6 Hour");
                if (timeSeconds - Preferences.getBoostTime(mContext) >= ONE_HOUR) {
                    Log.d("Young", ": 距离上一次主动使用BOOST Time > 1hour ");
                    //弹窗提醒 运行内存过多 帮助提升手机性能
                    try {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            // Type 2 is the memory reminder code.
                            NotificationRemindManager.getInstance().pushRemindNotification(mContext, 2);
                        } else {
                            Intent intent = new Intent(mContext, RemindActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("reminder_type", 2);
                            mContext.startActivity(intent);

                            NotificationUiService.start(mContext, "update", "boost", true);
                            TrackEvent.sendSensitivityEvent(mContext, "notice_show", "show", String.valueOf(true));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        TrackEvent.sendSensitivityEvent(mContext, "notice_show", "show", String.valueOf(false));
                    }
                    return;
                }
            }
        }

        //一天未使用加速
        if (Preferences.getBoostSwitch(mContext) && (timeSeconds - Preferences.getBoostCD2Time(mContext) >= ONE_DAY)) {
            Log.d("Young", "一天未使用加速CD Time 1 day: ");
            // Only reached when the memory reminder did not fire; it needs a full day (86400 s)
            // since both the second boost cooldown time and the last boost.
            if (timeSeconds - Preferences.getBoostTime(mContext) >= ONE_DAY) {
                Log.d("Young", "一天未使用加速: ");
                TrackEvent.sendSensitivityEvent(mContext, "notice_boost");

                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        // Type 1 is the reminder code for a day without boost.
                        NotificationRemindManager.getInstance().pushRemindNotification(mContext, 1);
                    } else {
                        Intent intent = new Intent(mContext, RemindActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("reminder_type", 1);
                        mContext.startActivity(intent);

                        NotificationUiService.start(mContext, "update", "boost", true);
                        TrackEvent.sendSensitivityEvent(mContext, "notice_show", "show", String.valueOf(true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TrackEvent.sendSensitivityEvent(mContext, "notice_show", "show", String.valueOf(false));
                }

                return;
            }
        }

        //电量检查
        int batteryValue = batteryValue();
        Log.d("Young", "当前电池量: " + batteryValue);
        // The battery reminder needs the switch on and a level at or below 32, then a 3-hour
        // cooldown and 1 hour since the battery time.
        if (Preferences.getBatterySwitch(mContext) && batteryValue <= MIN_BATTERY_VALUE) {
            if (timeSeconds - Preferences.getBatteryCDTime(mContext) >= THREE_HOUR) {
                Log.d("Young", ":电量低于32 满足BOOST CD Time > 3 Hour");
                if (timeSeconds - Preferences.getBatteryTime(mContext) >= ONE_HOUR) {
                    TrackEvent.sendSensitivityEvent(mContext, "notice_saver");
                    Log.d("Young", ": 距离上一次主动使用电量降温 Time > 1hour ");
                    try {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            // Type 4 is the battery reminder code.
                            NotificationRemindManager.getInstance().pushRemindNotification(mContext, 4);
                        } else {
                            Intent intent = new Intent(mContext, RemindActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("reminder_type", 4);
                            mContext.startActivity(intent);

                            NotificationUiService.start(mContext, "update", "battery", true);
                            TrackEvent.sendSensitivityEvent(mContext, "notice_show", "show", String.valueOf(true));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        TrackEvent.sendSensitivityEvent(mContext, "notice_show", "show", String.valueOf(false));
                    }
                    return;
                }
            }
        }

        //一键清理检查
        if (Preferences.getCleanSwitch(mContext) && (timeSeconds - Preferences.getCleanTime(mContext) >= 2 * ONE_DAY)) {
            Log.d("Young", ": 2 Day 未使用清理 ");

            // Here the order is reversed: two days since the last clean is checked first, then a
            // 3-hour cooldown, with no one-hour check.
            if (timeSeconds - Preferences.getCleanCDTime_2(mContext) >= THREE_HOUR) {
                Log.d("Young", ": 2 Hour 未使用清理 ");
                TrackEvent.sendSensitivityEvent(mContext, "notice_cleanjunk");

                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        // Type 6 is the clean reminder code.
                        NotificationRemindManager.getInstance().pushRemindNotification(mContext, 6);
                    } else {
                        Intent intent = new Intent(mContext, RemindActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("reminder_type", 6);
                        mContext.startActivity(intent);

                        NotificationUiService.start(mContext, "update", "junk", true);
                    }
                    // Unlike the other checks, notice_show true is sent on both API paths, once
                    // either one completes.
                    TrackEvent.sendSensitivityEvent(mContext, "notice_show", "show", String.valueOf(true));
                } catch (Exception e) {
                    e.printStackTrace();
                    TrackEvent.sendSensitivityEvent(mContext, "notice_show", "show", String.valueOf(false));
                }

                return;
            }
        }

        //病毒检查
        if (Preferences.getSecuritySwitch(mContext) && (timeSeconds - Preferences.getSecurityTime(mContext) >= 2 * ONE_DAY)) {
            Log.d("Young", ":2 Day 未使用杀毒 ");
            // The security check also has no one-hour gate: two days since the last scan, then a
            // 3-hour cooldown.
            if (timeSeconds - Preferences.getSecurityCDTime(mContext) >= THREE_HOUR) {
                TrackEvent.sendSensitivityEvent(mContext, "notice_security");
                Log.d("Young", ":  距离上一次主动杀毒Time  > 3hour ");

                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        NotificationRemindManager.getInstance().pushRemindNotification(mContext, 7);
                    } else {
                        // Unlike the other branches, this older-device path starts no
                        // NotificationUiService update.
                        Intent intent = new Intent(mContext, RemindActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("reminder_type", 7);
                        mContext.startActivity(intent);

                        TrackEvent.sendSensitivityEvent(mContext, "notice_show", "show", String.valueOf(true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TrackEvent.sendSensitivityEvent(mContext, "notice_show", "show", String.valueOf(false));
                }

                return;
            }
        }

        // Reached only when no reminder fired in this run.
        int memoryOver80Times;
        float memPercentNow = CleanToolUtils.memoryPercent(this);
        Log.d("hjb", "onStartCommand: " + memPercentNow);
        // memPercentNow is a fraction, so 0.7F means 70% in use.
        if(memPercentNow >= 0.7F) {
            // The stored time is in milliseconds; a new day stamps the current time and restarts
            // the count at 1.
            if(CleanToolUtils.isNewDay(Preferences.getLastMemoryOver80Time(mContext))) { //如果是新的一天
                Preferences.setLastMemoryOver80Time(mContext, System.currentTimeMillis());
                Preferences.setMemoryOver80TimesOneday(mContext, 1);
            } else {  //如果是同一天
                memoryOver80Times = Preferences.getMemoryOver80TimesOneday(mContext);
                // The pre-increment stores the new count, so a stored 2 becomes 3 and fires the
                // event below; counts of 4 and above do not fire it again that day.
                Preferences.setMemoryOver80TimesOneday(mContext, ++memoryOver80Times);
                //如果当天内存占用超标达到3次则埋点
                if(memoryOver80Times == 3) {
                    TrackEvent.sendSensitivityEvent(mContext, "memory_3oneday");
                }
            }
        }

        //手机总存储剩余30%，仅记录一次
        float storagePercent = StorageQueryUtil.queryPercentWithStorageManager(mContext);
        Log.d("hjb", "storagePercent" + storagePercent);
        // The flag makes the event one-shot; storagePercent is a fraction, so below 0.3 means
        // under 30%.
        if(!Preferences.getIsSendStorageLowEvent(mContext) && storagePercent < 0.3F) {
            TrackEvent.sendSensitivityEvent(mContext, "storage_30");
            Preferences.setIsSendStorageLowEvent(mContext, true);
        }

        Log.d("hjb", "totalMemory: " + CleanToolUtils.totalMemory(this));
        // 4L × 1024³ = 4294967296 bytes; the long literal matters because the same product in int
        // would overflow.
        if(!Preferences.getIsSendMemoryLow4GEvent(mContext) && CleanToolUtils.totalMemory(this) < 4L * 1024 * 1024 * 1024) {
            TrackEvent.sendSensitivityEvent(mContext, "memory_low");
            Preferences.setIsSendMemoryLow4GEvent(mContext, true);
        }

        //借助此服务定期更新消息通知通道
        NotificationUiService.start(TimeTickerService.this, "update");
    }
}
