/*
 * Sets up the app's process-wide services when a host Application calls onCreate with itself and a
 * main activity class, then holds static state that other code reads. That state is the
 * application context, this instance, a count of resumed activities, whether the reminder screen
 * is visible, and the screen on/off state with the time it last turned on. onCreate must run
 * before getContext, getInstance or getNotificationPresenter return anything but null. Lifecycle
 * callbacks update the activity count and reminder flag, a screen listener updates screen state,
 * and package add/remove callbacks hand work to notification services.
 */
package com.pririvo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amber.lib.app.AppsManager;
import com.amber.lib.app.Callback;
import com.amber.lib.app.PackageFilter;
import com.amber.lib.applive.AppLiveManager;
import com.amber.lib.appusage.AppUseInfo;
import com.amber.lib.config.GlobalConfig;
import com.amber.lib.config.domain.TopSmartDomainConfig;
import com.amber.lib.screen.OnScreenStatusListener;
import com.amber.lib.screen.ScreenStatusManager;
import com.amber.lib.statistical.StatisticalManager;
import com.amber.lib.statistical.firebase.extra.DefaultEventController;
import com.amber.lib.statistical.privacy.PrivacyManager;
import com.amber.lib.tools.ProcessUtil;
import com.amber.lib.update.AppUpdateRecoverManager;
import com.amber.lib.update.impl.channel.inapp.InAppChannel;
import com.dorroto.sdk.amberadsdk.AmberAdSdk;
import com.dorroto.sdk.amberadsdk.admixer.AdMixerAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.admob.AdMobAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.mopub.MoPubAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.pubnative.PubNativeAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.smaato.SmaatoAdPlatformCreator;
import com.dorroto.sdk.amberadsdk.facebook.FacebookAdPlatformCreator;
import com.pririvo.app.ActivityLifecycleCallbacksImpl;
import com.pririvo.app.event.AppUninstallEvent;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.constant.TrackEvent;
import com.pririvo.language.AppLanguageUtils;
import com.solravan.cpu.receiver.BatteryListener;
import com.solravan.cpu.service.TimeTickerReceiver;
import com.solravan.cpu.service.UnInstallService;
import com.solravan.cpu.ui.activity.RemindActivity;
import com.solravan.cpu.ui.notification.NotificationContract;
import com.solravan.cpu.ui.notification.NotificationPresenter;
import com.solravan.cpu.ui.notification.NotificationUiService;
import com.solravan.download.service.InstallService;

import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Not an Application subclass: the host Application passes itself to onCreate, and the static
 * fields keep their defaults until then.
 */
public class CleanApplication {

    /**
     * Set in onCreate, so getInstance and getNotificationPresenter give null before that call.
     */
    private static CleanApplication cleanApplication;
    private static Context sContext;
    /**
     * Created lazily by providerThreadPools and then reused for every caller.
     */
    private Executor mExecutor;
    // 是否显示了点击开始清理的页面
    public static boolean isClickStartClean = false;

    private static final int CLEAN_APPLIVE_NOTIFICATION_ID = 4880;
    public static Class mMainClass;

    public static boolean isRemindActivityShow=false;
    public static boolean isHiBoardBatteryActivity=false;

    public static boolean isStartActivitylive=false;
    /**
     * One presenter per instance, shared by the battery listener's power-connected callback and by
     * getNotificationPresenter.
     */
    private final NotificationContract.Presenter mPresenter = new NotificationPresenter();

    public void onCreate(Application application, Class mainClass) {
        mMainClass = mainClass;
        GlobalConfig.getInstance().init(application);
        GlobalConfig.getInstance().setDomainConfig(new TopSmartDomainConfig());
        // sContext must be set here, before initLiveService, initPrivacyPolicy, the battery
        // listener and initAdSdk, because all of them read it rather than the application
        // argument.
        sContext = application;
        cleanApplication = this;
        initLiveService(application);
        //Set the first open random number, randomly distributed test groups

        if (Preferences.getFirstOpenRandomValue(application) < 0) {
            // nextInt(2) yields 0 or 1. The value is saved only while the stored value is
            // negative, so after the first save the group stays fixed across launches.
            Preferences.saveFirstOpenRandomValue(application, new Random().nextInt(2));
        }

        initPrivacyPolicy();
        // Every event is let through; see AllEventController.
        StatisticalManager.getInstance().setEventController(new AllEventController(this));
        //Update the number of days from install
        updateInstalledDays();
        // Reset before the callbacks are registered so counting starts from zero. Each resume adds
        // one and each pause takes one away, so the count is the number of activities resumed and
        // not yet paused.
        mActivityCount=0;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl(){
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                mActivityCount++;
                // Matched by exact class name, so subclasses of RemindActivity do not change the
                // flag.
                if(activity.getClass().getName().equals(RemindActivity.class.getName())){
                    mRemindActivityIsNotShow=false;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                mActivityCount--;
                if(activity.getClass().getName().equals(RemindActivity.class.getName())){
                    // Pause and destroy both mark the reminder screen as not shown; only a resume
                    // marks it shown.
                    mRemindActivityIsNotShow=true;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                if (activity.getClass().getName().equals(RemindActivity.class.getName())){
                    mRemindActivityIsNotShow=true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                Log.d("xzq", "onActivityCreated: ");
                // Applies the app's chosen language to each activity as it is created.
                AppLanguageUtils.attachBaseContext(activity);
            }
        });
        //Registration screen state change listener
        ScreenStatusManager.getInstance().addScreenStatusListener(new OnScreenStatusListener() {
            @Override
            public void onScreenOn(Context context) {
                // Records the wall-clock time of each screen-on in milliseconds;
                // getLastOpenScreenTime returns 0 until the first one.
                lastOpenScreenTime = System.currentTimeMillis();
                isScreenOpen = true;
            }

            @Override
            public void onScreenOff(Context context) {
                isScreenOpen = false;
            }
        });

        // Power-connected events go to the shared presenter with the application context.
        initBatteryListener(mPresenter);

        final TimeTickerReceiver timeTickerReceiver = new TimeTickerReceiver();
        final IntentFilter timeTickerFilter = new IntentFilter();
        timeTickerFilter.addAction(Intent.ACTION_TIME_TICK);
        // Registered on the application context, so it keeps receiving ACTION_TIME_TICK, which is
        // sent once a minute, while the process lives.
        application.registerReceiver(timeTickerReceiver, timeTickerFilter);
        AppsManager.getInstance().registerCallback(new Callback() {
            @Override
            public void onAppAdd(final String pkg, PackageInfo packageInfo) {

                Log.e("gtf","onAppAdd: 1111111"+pkg);
                // A new install reaches InstallService only when the analysis switch is on and the
                // device is in portrait; in landscape the event is dropped.
                if (Preferences.getAnalysisSwitch(sContext) && application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Context context = getContext();
                    Intent intent = new Intent(context, InstallService.class);
                    // The package info extra is left out when it is null, and the package name
                    // itself is never put in this intent.
                    if (packageInfo != null) {
                        intent.putExtra("install_pkg_info", packageInfo);
                    }
                    NotificationUiService.deliverService(context, intent);
                }
            }

            @Override
            public void onAppRemove(final String pkg, final PackageInfo packageInfo) {

                Log.e("gtf","onAppRemove: 11111");

                // Posted for every removal, ahead of the orientation check below, so subscribers
                // hear about it even in landscape.
                EventBus.getDefault().post(new AppUninstallEvent(pkg));

                if (application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Context context = getContext();
                    Intent intent = new Intent(context, UnInstallService.class);
                    intent.putExtra("IS_UNINSTALL_ACTION", true);
                    // A null or empty package name is left out of the intent rather than sent
                    // blank.
                    if (!TextUtils.isEmpty(pkg)) {
                        intent.putExtra("remove_pkg", pkg);
                    }
                    NotificationUiService.deliverService(context, intent);
                    TrackEvent.sendSensitivityEvent(context,"notice_uninstall");
                    // The cooldown time is stored in milliseconds and is updated only when this
                    // portrait path runs.
                    Preferences.updateUninstallCdTime(context, System.currentTimeMillis());
                }
            }

            @Override
            public void onAppUpdate(String pkg, PackageInfo packageInfo) {
                Log.e("gtf","onAppUpdate: 1111111111");
            }
        }, new PackageFilter() {
            @Override
            public boolean isFilter(String pkg, PackageInfo packageInfo) {
                // Returns true for every package without looking at it.
                return true;
            }
        });


        //Start statistics on the number of days launched
        startDayActiveReport();
        initAppRecovery();
        initAdSdk();

    }
    private void initAdSdk() {
        AmberAdSdk.getInstance().addPlatformCreator(new AdMobAdPlatformCreator());
        AmberAdSdk.getInstance().addPlatformCreator(new MoPubAdPlatformCreator());
        AmberAdSdk.getInstance().addPlatformCreator(new AdMixerAdPlatformCreator());
        AmberAdSdk.getInstance().addPlatformCreator(new PubNativeAdPlatformCreator());
        AmberAdSdk.getInstance().addPlatformCreator(new SmaatoAdPlatformCreator());
        AmberAdSdk.getInstance().addPlatformCreator(new FacebookAdPlatformCreator());
        // Called after all six platform creators have been added, with the application context and
        // false.
        AmberAdSdk.getInstance().init(sContext, false);
    }

    private void initFacebookAnalytics() {
    }

    private void initFirebaseAnalytics() {
    }

    private void initBatteryListener(final NotificationContract.Presenter mPresenter) {
        BatteryListener batteryListener = new BatteryListener(sContext);
        batteryListener.register(new BatteryListener.BatteryStateListener() {
            @Override
            public void onStateChanged() {

            }

            @Override
            public void onStatePowerConnected() {
                // Only power-connected is acted on; the other battery states do nothing.
                mPresenter.onChargingConnected(getContext());
            }

            @Override
            public void onStatePowerDisconnected() {

            }

            @Override
            public void onStateOkay() {

            }

            @Override
            public void onStateLow() {

            }
        });
    }

    private void initPrivacyPolicy() {
        // Privacy level 2 and policy version 1 are passed as they are; both URLs are read from
        // string resources at startup.
        PrivacyManager.getInstance()
                .setPrivacyLevel(sContext, 2)
                .setIconRes(R.drawable.ic_launcher)
                .setNameRes(R.string.app_name)
                .setPrivacyVersion(1)
                .setPrivacyUrl(sContext.getString(R.string.privacy_url))
                .setTermsOfUse(sContext.getString(R.string.terms_url));
    }


    /**
     * Reports the active-day events and starts the daily active and referrer reports.
     */
    private void startDayActiveReport() {
        //US time zone -25200000
        AppUseInfo.getInstance().setDefaultZoneOffset(-25200000L);
        // Only 2, 8 and 31 active days trigger an event here.
        AppUseInfo.getInstance()
                .registerActiveDayChange(new AppUseInfo.ActiveDayChangeListener() {
                    @Override
                    public void onChange(String type, long activeDaysTotal, long activeDays,
                                         long ActiveHours, long control, long repeatTime,
                                         long lastActivity) {
                        // The branches are exclusive and each is gated by its own saved flag, so
                        // each milestone event is sent at most once. The flag is saved before the
                        // event is sent.
                        if (activeDays == 2 && !Preferences.isSend2ActiveEvent(sContext)) {
                            Preferences.setHasSend2ActiveEvent(sContext, true);
                            TrackEvent.sendSensitivityEvent(sContext, "universal_active_2days");
                        } else if (activeDays == 8 && !Preferences.isSend8ActiveEvent(sContext)) {
                            Preferences.setHasSend8ActiveEvent(sContext, true);
                            TrackEvent.sendSensitivityEvent(sContext, "universal_active_8days");
                        } else if (activeDays == 31 && !Preferences.isSend31ActiveEvent(sContext)) {
                            Preferences.setHasSend31ActiveEvent(sContext, true);
                            TrackEvent.sendSensitivityEvent(sContext, "universal_active_31days");
                        }
                    }
                });
        // Passed to the library as they are; 15 has no matching branch in the listener above.
        AppUseInfo.getInstance().setActiveReportController(new int[]{2, 8, 15, 31});
        AppUseInfo.getInstance().startWork(new String[]{"daily_active", "daily_report"});
        AppUseInfo.getInstance().sendReferrer();
    }



    /**
     * Starts true; only the RemindActivity lifecycle callbacks in onCreate change it.
     */
    private static boolean mRemindActivityIsNotShow=true;



    /**
     * Starts true, so the screen counts as on until the first screen-off is reported.
     */
    private static boolean isScreenOpen = true;
    private static long lastOpenScreenTime;

    private static int mActivityCount;

    public boolean isRemindActivityNotShown() {
        return mRemindActivityIsNotShow;
    }

    public static boolean isIsScreenOpen() {
        return isScreenOpen;
    }

    public static long getLastOpenScreenTime() {
        return lastOpenScreenTime;
    }



    /**
     * Synchronized so that concurrent first calls create only one cached thread pool; every later
     * call returns the same executor.
     */
    public synchronized Executor providerThreadPools() {
        if (mExecutor == null) {
            mExecutor = Executors.newCachedThreadPool();
        }
        return mExecutor;
    }



    private void updateInstalledDays() {
        // A first launch sends first_open_time, stores the first-active mark, install time and
        // last checkout time, and sets the day code to 0.
        if (Preferences.isFirstActive(sContext)) {
            TrackEvent.sendSensitivityEvent(sContext,"first_open_time");
            //is the first time to open, record the first time (currently accurate to seconds)
            Preferences.setFirstActive(sContext);
            Preferences.setInstalledTime(sContext);
            Preferences.updateLastCheckoutTime(sContext);
            Preferences.updateDayCode(sContext, 0);

        } else {
            //Not first launch.
            int day = (int) (((System.currentTimeMillis() / 1000) - Preferences.getInstalledTime(sContext)) / (60 * 60 * 24));
            // Whole days since install, with the install time in seconds: an install 200000
            // seconds ago gives 200000 / 86400 = 2, because integer division drops the partial
            // day.
            Preferences.updateDayCode(sContext, day);
        }


    }


    /**
     * Initialize the AppLive function
     */
    private void initLiveService(Context application) {
        // The service is started with "show" before it is added to AppLiveManager, and
        // startLiveService runs after addService so that service is included.
        NotificationUiService.start(sContext,"show");
        AppLiveManager.getInstance().addService(NotificationUiService.class);
        AppLiveManager.getInstance().startLiveService();

    }

    /**
     * App Recovery 功能
     */
    private void initAppRecovery() {
        // 防止多进程引起的双重调用
        if (ProcessUtil.isMainProcess(sContext)) {
            // 添加InAppChannel渠道，开启应用内更新功能
            AppUpdateRecoverManager.getInstance()
                    .addUpdateChannel(new InAppChannel()).startWork();
        }
    }

    /**
     * Resumes minus pauses as counted by the lifecycle callbacks.
     */
    public int getActivityCount() {
        return mActivityCount;
    }

    public static Context getContext() {
        return sContext;
    }

    public static CleanApplication getInstance() {
        return cleanApplication;
    }

    public static NotificationContract.Presenter getNotificationPresenter() {
        // Null until onCreate has run.
        return cleanApplication == null ? null : cleanApplication.mPresenter;
    }

    public boolean isAppForeground() {
        // Foreground means at least one activity has been resumed and not yet paused; the count
        // briefly reaches zero between one activity's pause and the next one's resume.
        boolean isForeground=mActivityCount != 0;
        Log.d("xzq", "isAppForeground: ="+isForeground);
        return isForeground;
    }

    // Lets every event through.
    static class AllEventController extends DefaultEventController {
        /**
         * Held but not read by needSend.
         */
        final CleanApplication application;

        AllEventController(CleanApplication application) {
            super();
            this.application = application;
        }

        @Override
        public boolean needSend(Context context, String eventName) {
            // True for every context and event name, so no event is held back.
            return true;
        }
    }
}
