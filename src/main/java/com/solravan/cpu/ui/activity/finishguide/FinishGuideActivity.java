/*
 * Shows the result screen after a cleaner function finishes (junk clean, boost, battery saver,
 * security scan, CPU cooling, notification clean, big files, similar photos), chosen by the
 * integer type passed through one of the launch overloads. onCreate reads the intent extras and
 * builds the screen in initView, which records the function's time and count in Preferences,
 * writes the result text and hides recommendation cards for functions used recently. It then sends
 * analytics and registers with EventBus; onResume attaches a native ad at most once; onClick
 * starts the chosen next function and finishes. Fields such as type, comeFrom, fromType,
 * finishPage and destoryEventName are filled during creation and read later by the event, ad and
 * click handlers. The FinishPresenter receives the battery card view and the guide and permission
 * requests, and calls back through FinishGuideContract.View methods such as onBillingViewLoaded.
 */
package com.solravan.cpu.ui.activity.finishguide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amber.lib.appusage.AppUseInfo;
import com.pririvo.R;
import com.pririvo.app.ad.AmberAds;
import com.pririvo.app.event.AdCloseCheckShortIconEvent;
import com.pririvo.app.event.FinishGuideFinishEvent;
import com.pririvo.app.event.FinishPageShowEvent;
import com.pririvo.app.event.InterstitialAdChoseEvent;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.app.utils.CleanToolUtils;
import com.pririvo.cleaner.base.PermissionBaseActivity;
import com.pririvo.cleaner.utils.SystemUtils;
import com.pririvo.constant.Constants;
import com.pririvo.constant.TrackEvent;
import com.solravan.cpu.ui.hiboard.HiboardUnifiedActivity;
import com.solravan.cpu.ui.hiboard.antivirus.SimpleCloudScanActivity;
import com.solravan.cpu.ui.hiboard.cleaner.contract.CleanActivity;
import com.solravan.cpu.ui.hiboard.utils.NetWorkUtil;
import com.solravan.cpu.ui.hiboard.utils.ToastUtils;
import com.solravan.cpu.ui.notification.NotificationUiService;
import com.solravan.cpu.ui.rating.RatingUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UnknownFormatConversionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FinishGuideActivity extends PermissionBaseActivity implements View.OnClickListener, FinishGuideContract.View {

    /**
     * Intent extra key for the native-ad switch. Only the seven-argument launch writes it, and
     * onCreate reads it with a default of true, so the other overloads leave the ad allowed.
     */
    private static final String CANSHOW_NATIVEAD = "can_show_native_ad";
    private Context mContext;
    /**
     * Each of these recommendation cards opens its function from onClick. initView hides the card
     * for the function just finished and for any function used within the last NOT_RECOMMAND_TIME
     * minutes.
     */
    private ConstraintLayout storageCleaner;// 一键清理
    private ConstraintLayout memoryBoost;// 手机加速
    private ConstraintLayout virusScan;// 病毒查杀
    private ConstraintLayout batterySaver;// 省电模式
    private ConstraintLayout cpuCooler;// CPU冷却
    private ConstraintLayout notificationCleaner;// 消息清理
    private TextView resultTitle;
    private ImageView back;
    private TextView titlebar;
    private ScrollView mainScrollView;

    /**
     * Analytics tag for the finished function, assigned only by sendResultEvent(). It stays null
     * before that runs, and the result_page and ad-close events skip themselves while it is empty.
     */
    private String fromType;
    private TextView resultStatement;
    private TextView freeUp, boostNow, virusScanTv, checkNow, coolNow;
    private TextView mCleanDesTv, mBoostDesTv, mBatterDesTv, mCpuCoolerDesTv, mVirusDesTv;
    /**
     * Receives the native ad view in onResume. onDestroy removes the view again so the ad is not
     * left attached to a destroyed activity.
     */
    private FrameLayout ad_frame;
    //native ad widgets
    private ImageView mCloseAdImg;// 关闭图标
    private ConstraintLayout mAdLayout;

    /**
     * Read from the launch intent. When false, onResume never requests an ad, and the out-app
     * event reports auto=true.
     */
    private boolean canShowNativeAd;
    /**
     * Set once an ad view has been attached, so later onResume calls skip the whole ad block
     * instead of adding a second ad.
     */
    private boolean hasShowNativeAd;
    /**
     * Function tag assigned in onResume's switch. onClick also sends it as "function", so it stays
     * null for a type that the switch does not cover.
     */
    private String from;

    public static final String COME_FROM = "COME_FROM";
    /**
     * Function codes that the launcher passes as the type extra. onCreate falls back to -1 when
     * the extra is absent; that value matches no code here and is reported as "other".
     */
    public static final int CLEAN = 0;
    public static final int PHONE_BOOST = 1;
    public static final int BATTERY_SAVER = 2;
    public static final int SECURITY = 3;
    public static final int CPU_COOL = 4;
    public static final int NOTIFICATION_CLEAN = 5;// 通知清理
    public static final int BIG_FILE = 6; // 大文件
    public static final int SIMILAR_PHOTOS = 7;// 相似图片
    /**
     * Measured in minutes. initView multiplies it by 60 because the stored function times are
     * compared with seconds, so 5 becomes a 300-second window.
     */
    public static final int NOT_RECOMMAND_TIME = 5;

    private int type;
    private String size;
    /**
     * Cleared in initView for boost, battery and CPU results when SystemUtils reports a permission
     * missing. It is sent as "kill" by sendResultEvent(boolean), which is why initView must run
     * before that call.
     */
    private boolean isPerformRealFunction = true;
    private boolean isWillShowAd = false;
    private static final String SHOWAD = "showad";

    private static final String SIZE = "size";
    private static final String TYPE = "type";
    /**
     * Millisecond start time supplied by the launcher. A value of 0 (extra missing) disables the
     * duration event in sendDestoryEvent.
     */
    private long processStartTime;
    private String comeFrom;
    /**
     * Either "close" (the user tapped the close icon) or "auto" (set by dismissAdRunnable). It is
     * sent as the action of the ad-close event.
     */
    private String adCloseAction;
    /**
     * finishPage is set in sendResultEvent(); destoryEventName is set per type in initView. Both
     * must be non-empty for sendDestoryEvent to send anything, and an unknown type leaves
     * destoryEventName null.
     */
    private String finishPage;
    private String destoryEventName;
    private boolean isClickToFinish = false;
    private LinearLayout mFinishGuideLayout;
    private ImageView mFinishImg;
    private TextView mGrantPermissionTv;
    private ConstraintLayout mPermissionLayout;
    /**
     * Shared parameter map for result_page_click. onClick clears it on every click before filling
     * entry, function and button.
     */
    private Map<String, String> hashMap = new HashMap<>();

    private int randomAppCount;
    /**
     * Random junk size in bytes, produced by updateDesInfo(CLEAN) when the clean count is
     * non-zero. onClick forwards it to CleanActivity only when it is positive.
     */
    private long totalRandomSize;

    private FinishPresenter mPresenter;
    private LinearLayout mMainScrollLinearLayout;
    private LinearLayout mTitleBarLayout;

    /**
     * Launch without ad flags. onCreate then reads SHOWAD as false and CANSHOW_NATIVEAD as true.
     * The size string is shown verbatim in the result text.
     */
    public static void launch(Context context, int type, String size, String startFrom, long processStartTime) {
        Intent intent = new Intent(context, FinishGuideActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(SIZE, size);
        intent.putExtra(FinishGuideActivity.COME_FROM, startFrom);
        intent.putExtra("come_start_time", processStartTime);
        context.startActivity(intent);
    }

    /**
     * The only overload that sets CANSHOW_NATIVEAD. Passing false suppresses the native ad in
     * onResume and makes the out-app event report auto=true.
     */
    public static void launch(Context context, int type, String size, String startFrom, boolean showAd, long processStartTime, boolean canShowNativeAd) {
        Intent intent = new Intent(context, FinishGuideActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(SIZE, size);
        intent.putExtra(SHOWAD, showAd);
        intent.putExtra(CANSHOW_NATIVEAD, canShowNativeAd);
        intent.putExtra(FinishGuideActivity.COME_FROM, startFrom);
        intent.putExtra("come_start_time", processStartTime);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but without the native-ad flag, which therefore defaults to true
     * in onCreate.
     */
    public static void launch(Context context, int type, String size, String startFrom, boolean showAd, long processStartTime) {
        Intent intent = new Intent(context, FinishGuideActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(SIZE, size);
        intent.putExtra(SHOWAD, showAd);
        intent.putExtra(FinishGuideActivity.COME_FROM, startFrom);
        intent.putExtra("come_start_time", processStartTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_guide);
        mContext = this;

        // The extras must be read before initView because its switch depends on type and size.
        // Missing extras fall back to the defaults given here, and a null size is printed as
        // "null" in the result text.
        if (getIntent() != null) {
            type = getIntent().getIntExtra(TYPE, -1);
            size = getIntent().getStringExtra(SIZE);
            comeFrom = getIntent().getStringExtra(COME_FROM);
            processStartTime = getIntent().getLongExtra("come_start_time", 0);
            isWillShowAd = getIntent().getBooleanExtra(SHOWAD, false);
            canShowNativeAd = getIntent().getBooleanExtra(CANSHOW_NATIVEAD, true);
            Log.d("xzq", "canShowNativeAd: " + canShowNativeAd);
        }


        // The presenter must exist before initView, because initView asks it for battery app text
        // and wires the permission button to it.
        mPresenter = new FinishPresenter(this, this);
        initView();

        // Order matters: sendResultEvent() sets fromType and finishPage, and
        // sendResultEvent(boolean) only reports once fromType is non-empty.
        if (getIntent() != null) {
            sendNewResultEvent();
            sendResultEvent();
            sendResultEvent(isWillShowAd);
        }
        // After a junk clean, the presenter loads the big-file and similar-photo guides, but only
        // for features the user has never used.
        if (type == CLEAN) {
            if (!Preferences.hasUseBigFileFunction(this)) {
                mPresenter.loadBigFileGuide();
            }
            if (!Preferences.hasUseSimiPhotoFunction(this)) {
                mPresenter.loadSimilarPictureGuide();
            }
        }
        // Paired with the unregister call in onDestroy, which keeps the @Subscribe methods from
        // receiving events after the activity is gone.
        EventBus.getDefault().register(this);
        updateFinishCountEvent(this);
        sendPvEvent();

        // A one-time event for the first result page ever shown, sent only when AppUseInfo reports
        // no update. The preference flag set afterwards stops it from repeating.
        if (!Preferences.hasShowResult(this) && !AppUseInfo.getInstance().hasUpdate(this)) {
            TrackEvent.sendNewEvent(this, "buyer_result_1time");
            Preferences.setShowResult(this);
        }
        // Any comeFrom containing the substring "tool" marks a rating prompt as due; an empty or
        // null source leaves the flag untouched.
        if (!TextUtils.isEmpty(comeFrom) && comeFrom.contains("tool")) {
            RatingUtils.getInstance().setCurrentShouldShowRating(true);
        }
    }

    /**
     * Only the five main function types map to a pageview event; the others leave the name empty,
     * so nothing is sent. The event is also skipped when TrackEvent cannot derive a "from" value
     * from comeFrom.
     */
    private void sendPvEvent() {
        String resultPvEvent = "";
        if (type == CLEAN) {
            resultPvEvent = "clean_result_pv";
        } else if (type == PHONE_BOOST) {
            resultPvEvent = "boost_result_pv";
        } else if (type == BATTERY_SAVER) {
            resultPvEvent = "saver_result_pv";
        } else if (type == CPU_COOL) {
            resultPvEvent = "cooler_result_pv";
        } else if (type == SECURITY) {
            resultPvEvent = "security_result_pv";
        }
        String from = TrackEvent.getFromWhereFormat(comeFrom);
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(resultPvEvent)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("from", from);
            TrackEvent.sendNewEvent(this, resultPvEvent, map);
        }
    }

    /**
     * Both parameters are derived from comeFrom. When either comes back empty, for example because
     * comeFrom is null, resultpage_show is not sent.
     */
    private void sendNewResultEvent() {
        String functionType = TrackEvent.getResultFunctionType(comeFrom);
        String functionFrom = TrackEvent.getResultFunctionFrom(comeFrom);
        if (!TextUtils.isEmpty(functionFrom) && !TextUtils.isEmpty(functionType)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("from", functionFrom);
            map.put("type", functionType);
            TrackEvent.sendNewEvent(mContext, "resultpage_show", map);
        }
    }


    /**
     * Maps type to four labels: fromType and finishPage (kept in fields for the ad-close,
     * result_page and destroy events), a pageview name, and an out-app tag. Any code outside the
     * eight known types, such as the -1 default, falls into the "other" branch.
     */
    private void sendResultEvent() {
        String resultPv2Event = "";
        String fromOutApp = "";
        if (type == CLEAN) {
            finishPage = "clean_result";
            fromType = "clean_junk";
            resultPv2Event = "clean_result_pv2";
            fromOutApp = "clean";
        } else if (type == PHONE_BOOST) {
            fromType = "boost";
            finishPage = "boost_result";
            resultPv2Event = "boost_result_pv2";
            fromOutApp = "boost";
        } else if (type == BATTERY_SAVER) {
            fromType = "saver";
            finishPage = "saver_result";
            resultPv2Event = "saver_result_pv2";
            fromOutApp = "saver";
        } else if (type == CPU_COOL) {
            fromType = "cpu";
            finishPage = "cooler_result";
            fromOutApp = "cooler";
            resultPv2Event = "cooler_result_pv2";
        } else if (type == SECURITY) {
            fromType = "security";
            finishPage = "security_result";
            resultPv2Event = "security_result_pv2";
            fromOutApp = "security";
        } else if (type == BIG_FILE) {
            fromType = "bigfile";
            finishPage = "bigfile_result";
            resultPv2Event = "big_file_result_pv";
            fromOutApp = "bigfile";
        } else if (type == SIMILAR_PHOTOS) {
            fromType = "duplicate_photos";
            finishPage = "photoresult";
            fromOutApp = "photo";
            resultPv2Event = "duplicate_photos_result_pv";

        } else if (type == NOTIFICATION_CLEAN) {
            fromType = "notification_cleaner";
            finishPage = "notification";
            resultPv2Event = "New_Notification_ResultPage";
            fromOutApp = "notification";
        } else {
            fromType = "other";
            finishPage = "other";
            resultPv2Event = "other_result_pv2";
            fromOutApp = "other";
        }

        if (!TextUtils.isEmpty(resultPv2Event)) {
            TrackEvent.sendSensitivityEvent(this, resultPv2Event, "from", comeFrom);
        }

        // Sent only when CleanToolUtils classifies comeFrom as coming from outside the app. "auto"
        // is the inverse of the native-ad permission, so a suppressed native ad reports true.
        if (CleanToolUtils.isFromOutApp(comeFrom) && !TextUtils.isEmpty(fromOutApp)) {
            sendFromOutAppEvent(fromOutApp, !canShowNativeAd);
        }

    }

    private void sendFromOutAppEvent(String from, boolean isAdAutoShow) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("auto", String.valueOf(isAdAutoShow));
        TrackEvent.sendSensitivityEvent(this, "out_result", map);
    }


    /**
     * Builds one recommendation card's text. Each case chooses a template and a value; the
     * template is formatted with the value, and the value is highlighted red within the card. The
     * battery case is handed to the presenter with the view and sets no local text, so the final
     * formatting step is skipped for it.
     */
    private void updateDesInfo(int modelType, TextView statementTv) {
        String statement = null;
        String desValue = null;
        switch (modelType) {
            case CLEAN: // 清理
                // On first use a fixed GB figure is shown. Otherwise nextInt(350)+150 gives 150 to
                // 499 MB; for example, 200 becomes 200 * 1024 * 1024 = 209,715,200 bytes in
                // totalRandomSize.
                if (Preferences.getCleanCounts(mContext) == 0) {
                    desValue = getString(R.string.txt_2_1) + " " + getString(R.string.sizeUnit_Gb);
                } else {
                    int randomJunk = new Random().nextInt(350) + 150;
                    totalRandomSize = randomJunk * 1024 * 1024L;
                    try {
                        // Formatting with the default locale can render the digits in local
                        // numerals. If it throws, the plain decimal string is used instead.
                        desValue = String.format(Locale.getDefault(), "%d", randomJunk);
                    } catch (Exception e) {
                        desValue = String.valueOf(randomJunk);
                    }
                    desValue = desValue + " " + getString(R.string.sizeUnit_Mb);
                }
                statement = getString(R.string.finishpage_clean_des);
                break;
            case PHONE_BOOST: // 手机加速

                // A random 70 to 79 percent, raised to the real memory usage when that is higher.
                // For example, a random 73 with real usage of 85 displays "85%".
                int mem = new Random().nextInt(10) + 70;
                if (CleanToolUtils.memoryPercentNumber(this) > mem) {
                    mem = CleanToolUtils.memoryPercentNumber(this);
                }
                try {
                    desValue = String.format(Locale.getDefault(), "%d", mem);
                } catch (Exception e) {
                    desValue = String.valueOf(mem);
                }
                desValue = desValue + "%";
                statement = getString(R.string.finishpage_boost_des);
                break;
            case BATTERY_SAVER: // 电池优化
                mPresenter.getBatteryApps(statementTv);
                break;
            case SECURITY: // 清理安全
                int days;
                if (Preferences.getSecurityTime(mContext) == 0) {
                    // Days since install when no scan time is stored, otherwise since the last
                    // scan; both are in seconds because currentTimeMillis is divided by 1000. For
                    // a SECURITY result, initView has just stored the scan time, so days is 0 and
                    // only the tip text is shown.
                    days = (int) ((System.currentTimeMillis() / 1000 - Preferences.getInstalledTime(mContext)) / Constants.ONEDAY);
                } else {
                    days = (int) ((System.currentTimeMillis() / 1000 - Preferences.getSecurityTime(mContext)) / Constants.ONEDAY);
                }
                // With zero days the tip is written directly and desValue stays null, so the
                // formatting below is skipped. One day gives "1day" and three give "3days", with
                // no space.
                if (days <= 0) {
                    statementTv.setText(getString(R.string.virus_scan_tip));
                } else if (days == 1) {
                    desValue = days + "day";
                } else {
                    desValue = days + "days";
                }

                statement = getString(R.string.finishpage_security_des);
                break;
            case CPU_COOL: // 降低CPU温度
                desValue = Preferences.getCurrentCpuTemp(this);
                statement = getString(R.string.finishpage_cpu_des);
                break;
        }

        // Formatting runs only when template, value and view are all present. A template whose
        // placeholder is not a valid conversion throws UnknownFormatConversionException; that is
        // caught here, and the card keeps whatever text it already had.
        if (!TextUtils.isEmpty(statement) && !TextUtils.isEmpty(desValue) && statementTv != null) {
            try {
                CleanToolUtils.stringInterceptionChangeRed(statementTv, String.format(statement, desValue), desValue, "#E85454");
            } catch (UnknownFormatConversionException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Increments the stored finish count and then reads it back. At the milestones 5, 10, 15, 20,
     * 30, 40 and 50, it sends the 3-day retention event if the 3-day switch is off, otherwise the
     * 7-day one if that switch is off, otherwise nothing. Counts between the milestones send
     * nothing.
     */
    private void updateFinishCountEvent(Context context) {
        Preferences.setFinishCounts(context);

        int finishCounts = Preferences.getFinishCounts(context);

        if (finishCounts == 5) {
            if (!Preferences.get3DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_3days_5");
            } else if (!Preferences.get7DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_7days_5");
            }
        } else if (finishCounts == 10) {
            if (!Preferences.get3DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_3days_10");
            } else if (!Preferences.get7DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_7days_10");
            }
        } else if (finishCounts == 15) {
            if (!Preferences.get3DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_3days_15");
            } else if (!Preferences.get7DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_7days_15");
            }
        } else if (finishCounts == 20) {
            if (!Preferences.get3DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_3days_20");
            } else if (!Preferences.get7DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_7days_20");
            }
        } else if (finishCounts == 30) {
            if (!Preferences.get3DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_3days_30");
            } else if (!Preferences.get7DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_7days_30");
            }
        } else if (finishCounts == 40) {
            if (!Preferences.get3DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_3days_40");
            } else if (!Preferences.get7DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_7days_40");
            }
        } else if (finishCounts == 50) {
            if (!Preferences.get3DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_3days_50");
            } else if (!Preferences.get7DInstallSwitch(context)) {
                TrackEvent.sendSensitivityEvent(context, "result_retention_7days_50");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter's pending permission handlers before the view is torn down, then
        // detaches any ad view and unregisters from EventBus.
        mPresenter.removeAllPermissionHandler();
        if (ad_frame != null && ad_frame.getChildCount() > 0) {
            ad_frame.removeAllViews();
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the cached native ads each time the page stops. The view already attached to
        // ad_frame stays in place.
        AmberAds.getInstance().cleanNativeCacheAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks the ad placement and the function tag for the current type. Notification clean,
        // big file and similar photos turn the ad off, so their placementRes of 0 is never used.
        if (!hasShowNativeAd) {
            int placementRes = 0;
            boolean showAdView = true;
            switch (type) {
                case CLEAN: // 清理
                    placementRes = R.string.FM_Clean_Result_Native_New;
                    from = "junk";
                    break;
                case PHONE_BOOST: // 手机加速
                    placementRes = R.string.FM_Boost_Result_Native_New;
                    from = "boost";
                    break;
                case BATTERY_SAVER: // 电池优化
                    placementRes = R.string.FM_Saver_Result_Native_New;
                    from = "battery";
                    break;
                case SECURITY: // 清理安全
                    placementRes = R.string.FM_Security_Result_Native_New;
                    from = "security";
                    break;
                case CPU_COOL: // 降低CPU温度
                    placementRes = R.string.FM_CPU_Result_Native_New;
                    from = "cpu";
                    break;
                case NOTIFICATION_CLEAN: // 通知清理
                    from = "notification_clean";
                    showAdView = false;
                    break;
                case BIG_FILE:
                    from = "big_file";
                    showAdView = false;
                    break;
                case SIMILAR_PHOTOS:
                    from = "similar_photos";
                    showAdView = false;
                    break;
            }

            if (showAdView && canShowNativeAd) {
                try {
                    View nativeAd = AmberAds.getInstance().getNativeBannerAd(this, placementRes);
                    // A null ad leaves hasShowNativeAd false, so the next onResume tries again.
                    // The child-count check below stops a second view from being stacked into
                    // ad_frame.
                    if (nativeAd != null) {
                        mAdLayout.setVisibility(View.VISIBLE);
                        if (ad_frame.getChildCount() == 0) {
                            ad_frame.addView(nativeAd);
                        }
                        String adsId = getResources().getString(placementRes);
                        TrackEvent.sendSensitivityEvent(mContext, "ad_native_show", "case", adsId);
                        TrackEvent.sendNewEvent(this, "ad_native_show_client", "ads_id", adsId);
                        sendAdShowEvent();
                        hasShowNativeAd = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Maps type to an ad-show event name. The event is sent only when comeFrom is non-empty, and a
     * type not listed here sends nothing.
     */
    private void sendAdShowEvent() {
        String adEvent = null;
        if (type == CLEAN) {
            adEvent = "clean_native_show2";
        } else if (type == PHONE_BOOST) {
            adEvent = "boost_native_show2";
        } else if (type == BATTERY_SAVER) {
            adEvent = "saver_native_show2";
        } else if (type == CPU_COOL) {
            adEvent = "cooler_native_show2";
        } else if (type == SECURITY) {
            adEvent = "security_native_show2";
        } else if (type == NOTIFICATION_CLEAN) {
            adEvent = "notification_native_show";
        } else if (type == BIG_FILE) {
            adEvent = "big_file_native_show";
        } else if (type == SIMILAR_PHOTOS) {
            adEvent = "duplicate_photos_native_show";
        }

        if (!TextUtils.isEmpty(adEvent) && !TextUtils.isEmpty(comeFrom)) {
            TrackEvent.sendSensitivityEvent(this, adEvent, "from", comeFrom);
        }

    }

    /**
     * Only calls super, so a new intent's extras are not read and the page keeps the type it was
     * created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        back = findViewById(R.id.iv_back);
        titlebar = findViewById(R.id.tv_titlebar);
        resultTitle = findViewById(R.id.tv_optimized);
        resultStatement = findViewById(R.id.tv_battery_statement);
        storageCleaner = findViewById(R.id.cl_storage_cleaner);
        memoryBoost = findViewById(R.id.cl_memory_boost);
        virusScan = findViewById(R.id.cl_virus_scan);
        batterySaver = findViewById(R.id.cl_battery_saver);
        cpuCooler = findViewById(R.id.cl_cpu_cooler);
        notificationCleaner = findViewById(R.id.cl_notification_cleaner);
        notificationCleaner.setVisibility(View.GONE);
        mainScrollView = findViewById(R.id.main_scrollview);
        mTitleBarLayout = findViewById(R.id.title_bar_layout);

        storageCleaner.setOnClickListener(this);
        memoryBoost.setOnClickListener(this);
        virusScan.setOnClickListener(this);
        batterySaver.setOnClickListener(this);
        cpuCooler.setOnClickListener(this);
        notificationCleaner.setOnClickListener(this);

        ad_frame = findViewById(R.id.ad_native_finish_activity);
        freeUp = findViewById(R.id.btn_skip);
        boostNow = findViewById(R.id.btn_skip2);
        virusScanTv = findViewById(R.id.btn_skip3);
        checkNow = findViewById(R.id.btn_skip4);
        coolNow = findViewById(R.id.btn_skip5);
        mCleanDesTv = findViewById(R.id.tv_clean_statement);
        mBoostDesTv = findViewById(R.id.tv_boost_statement);
        mBatterDesTv = findViewById(R.id.tv_battery_statement1);
        mCpuCoolerDesTv = findViewById(R.id.tv_cpucool_statement);
        mVirusDesTv = findViewById(R.id.tv_virus_statement);
        mFinishGuideLayout = findViewById(R.id.finish_guide_layout);
        mFinishImg = findViewById(R.id.img_finish);
        mCloseAdImg = findViewById(R.id.img_finishpage_ad_close);
        mAdLayout = findViewById(R.id.ad_native_layout);
        mPermissionLayout = findViewById(R.id.finish_grant_permission_layout);
        // The grant button lets the presenter start the permission request and then register its
        // handler. onActivityResult later removes that handler by request code.
        mGrantPermissionTv = mPermissionLayout.findViewById(R.id.grant_permission_tv);
        mGrantPermissionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.grantPermission(FinishGuideActivity.this);
                mPresenter.updatePermissionHandler();
            }
        });
        // Read once, during setup. The boost, battery and CPU cases below use it to clear
        // isPerformRealFunction.
        boolean hasAllPermission = SystemUtils.isAllPermissionGranted(this);
        mPermissionLayout.setVisibility(View.GONE);
        // A manual close tags the action "close" before hiding the ad and fading the content in.
        mCloseAdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adCloseAction = "close";
                disMissAdContainer();
            }
        });


        freeUp.setOnClickListener(this);

        boostNow.setOnClickListener(this);

        virusScanTv.setOnClickListener(this);

        checkNow.setOnClickListener(this);

        coolNow.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickToFinish = true;
                onBack();
                finish();
            }
        });

        TextView noRecommendTitleTv = findViewById(R.id.tv_battery_statement_no_recommend);
        // Per type: stores the function's time and count (before the recency checks below, so its
        // own card is hidden), sets the title and result text, hides the matching card, and for
        // most types refreshes the notification through NotificationUiService.
        switch (type) {
            case CLEAN: // 清理
                mPermissionLayout.setVisibility(View.GONE);
                Preferences.setCleanTime(this);
                Preferences.setCleanCounts(this);
                destoryEventName = "clean_page_destroy";
                titlebar.setText(R.string.clean);
                storageCleaner.setVisibility(View.GONE);
                // size is shown as passed in. For example, "120 MB" produces "120 MB " followed by
                // the junk_cleaned string.
                resultStatement.setText(size + " " + getResources().getString(R.string.junk_cleaned));
                NotificationUiService.start(mContext, "update", "junk", false);
                break;
            case PHONE_BOOST: // 手机加速
                Preferences.setBoostCounts(this);
                Preferences.setBoostTime(this);
                destoryEventName = "boost_page_destroy";
                titlebar.setText(R.string.custom_screen_boost);
                memoryBoost.setVisibility(View.GONE);
                resultStatement.setText(R.string.experience_more_smoothly);
                NotificationUiService.start(mContext, "update", "boost", false);
                // Boost and CPU cooling also broadcast FinishPageShowEvent on EventBus. This
                // happens during onCreate, before this activity registers its own subscriber.
                EventBus.getDefault().post(new FinishPageShowEvent());
                if (!hasAllPermission) {
                    isPerformRealFunction = false;
                }
                break;
            case BATTERY_SAVER: // 电池优化
                destoryEventName = "saver_page_destroy";
                Preferences.setBatteryCounts(this);
                Preferences.setBatteryTime(this);
                titlebar.setText(R.string.hiboard_out_item_battery);
                batterySaver.setVisibility(View.GONE);
                resultStatement.setText(R.string.battery_consumption_slowing_down);
                NotificationUiService.start(mContext, "update", "battery", false);
                if (!hasAllPermission) {
                    isPerformRealFunction = false;
                }
                break;
            case SECURITY: // 清理安全
                mPermissionLayout.setVisibility(View.GONE);
                Preferences.setSecurityTime(this);
                Preferences.setSecurityCounts(this);
                destoryEventName = "security_page_destroy";
                titlebar.setText(R.string.security);
                virusScan.setVisibility(View.GONE);
                resultTitle.setText(R.string.safe);
                resultStatement.setText(getResources().getString(R.string.security_finish));
                break;
            case CPU_COOL: // 降低CPU温度
                Preferences.setCpuTime(this);
                Preferences.setCpuCounts(this);
                destoryEventName = "cooler_page_destroy";
                titlebar.setText(R.string.cpu);
                cpuCooler.setVisibility(View.GONE);
                resultStatement.setText(R.string.cpu_is_cooling_down);
                NotificationUiService.start(mContext, "update", "cpu", false);
                EventBus.getDefault().post(new FinishPageShowEvent());

                if (!hasAllPermission) {
                    isPerformRealFunction = false;
                }
                break;
            case NOTIFICATION_CLEAN: // 通知清理
                destoryEventName = "notification_page_destroy";
                storageCleaner.setVisibility(View.GONE);
                Resources resources = getResources();
                String suffix = "";
                try {
                    // size is parsed as a message count: "1" gives the singular unit and "3" the
                    // plural. A null or non-numeric size throws, and the catch falls back to the
                    // plural unit.
                    boolean isMessage = Integer.parseInt(size) > 1;
                    suffix = isMessage ? resources.getString(R.string.unit_messages) : resources.getString(R.string.unit_message);
                } catch (Exception e) {
                    suffix = resources.getString(R.string.unit_messages);
                }

                resultStatement.setText(size + " " + suffix + " " + resources.getString(R.string.cleaned));
                break;
            case BIG_FILE:
                destoryEventName = "bigfile_page_destroy";
                titlebar.setText(R.string.clean);
                resultStatement.setText(size + " " + getResources().getString(R.string.space_saved));
                break;
            case SIMILAR_PHOTOS:
                destoryEventName = "similar_photo_destroy";
                titlebar.setText(R.string.clean);
                resultStatement.setText(size + " " + getResources().getString(R.string.space_saved));
                break;
        }

        // Must follow the switch, which sets resultStatement for each type.
        noRecommendTitleTv.setText(resultStatement.getText());

        // This layout replaces the cards when nothing is left to recommend. Both of its buttons
        // leave the page the same way as the main back arrow.
        final RelativeLayout noRecommendLayout = findViewById(R.id.rl_layout_no_recommend);
        findViewById(R.id.iv_back_no_recommend).setOnClickListener(view -> {
            isClickToFinish = true;
            FinishGuideActivity.this.onBack();
            FinishGuideActivity.this.finish();
        });

        findViewById(R.id.tv_back_to_home_page).setOnClickListener(view -> {
            isClickToFinish = true;
            FinishGuideActivity.this.onBack();
            FinishGuideActivity.this.finish();
        });

        // An empty listener still makes the layout clickable, so taps on it are consumed instead
        // of reaching the cards beneath.
        noRecommendLayout.setOnClickListener(view -> {
        });

        // Hide the entries of functions used within the last NOT_RECOMMAND_TIME minutes
        long currentTime = System.currentTimeMillis() / 1000;
        // The count check keeps a function that was never used from being hidden on a stored time
        // alone. For example, a battery run 200 seconds ago gives 200 < 300, so its card is
        // hidden.
        if (currentTime - Preferences.getBatteryTime(mContext) < NOT_RECOMMAND_TIME * 60 && Preferences.getBatteryCounts(mContext) != 0) {
            batterySaver.setVisibility(View.GONE);
        }
        if (currentTime - Preferences.getBoostTime(mContext) < NOT_RECOMMAND_TIME * 60 && Preferences.getBoostCounts(mContext) != 0) {
            memoryBoost.setVisibility(View.GONE);
        }
        if (currentTime - Preferences.getSecurityTime(mContext) < NOT_RECOMMAND_TIME * 60 && Preferences.getSecurityCounts(mContext) != 0) {
            virusScan.setVisibility(View.GONE);
        }
        if (currentTime - Preferences.getCleanTime(mContext) < NOT_RECOMMAND_TIME * 60 && Preferences.getCleanCounts(mContext) != 0) {
            storageCleaner.setVisibility(View.GONE);
        }
        if ((currentTime - Preferences.getCpuTime(mContext) < NOT_RECOMMAND_TIME * 60 && Preferences.getCpuCounts(mContext) != 0)) {
            cpuCooler.setVisibility(View.GONE);
        }

        if (!SystemUtils.isNotificationServiceEnabled(this)) {
            notificationCleaner.setVisibility(View.GONE);
        } else {
            notificationCleaner.setVisibility(View.GONE);
        }
        // When all five main cards are hidden, whether by type or by recent use, the "no
        // recommendation" layout is shown instead.
        if (cpuCooler.getVisibility() == View.GONE && storageCleaner.getVisibility() == View.GONE
                && virusScan.getVisibility() == View.GONE && memoryBoost.getVisibility() == View.GONE
                && batterySaver.getVisibility() == View.GONE) {
            noRecommendLayout.setVisibility(View.VISIBLE);
        } else {
            noRecommendLayout.setVisibility(View.GONE);
        }
        // The CLEAN call must happen here, before any click, because it also sets totalRandomSize,
        // which onClick forwards to CleanActivity.
        updateDesInfo(CLEAN, mCleanDesTv);
        updateDesInfo(PHONE_BOOST, mBoostDesTv);
        updateDesInfo(CPU_COOL, mCpuCoolerDesTv);
        updateDesInfo(BATTERY_SAVER, mBatterDesTv);
        updateDesInfo(SECURITY, mVirusDesTv);
        freeUp.setText(getString(R.string.finishpage_action_clean));
        boostNow.setText(getString(R.string.finishpage_action_boost));
        virusScanTv.setText(getString(R.string.finishpage_action_scan));
        checkNow.setText(getString(R.string.finishpage_action_optimize));
        coolNow.setText(getString(R.string.finishpage_action_cool_down));
    }

    private void onBack() {

    }

    @Override
    public void onBackPressed() {
        isClickToFinish = true;
        onBack();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each branch logs the click while comeFrom is still set, launches the target with an
        // in-app or out-app tag, and then clears comeFrom. After the branches, the destroy and
        // click events are sent and the page finishes, even for the notification card, whose
        // branch launches nothing.
        final boolean isFromOutApp = CleanToolUtils.isFromOutApp(comeFrom) ;
        isClickToFinish = true;
        hashMap.clear();
        hashMap.put("entry", comeFrom);
        hashMap.put("function", from);
        // The clean button and the clean card share this branch. A fresh start time is sent so the
        // next screen can time its own run.
        if (v.getId() == R.id.btn_skip || v.getId() == R.id.cl_storage_cleaner) {
            sendNewClickEvent("clean_click");
            Intent cleanCacheIntent = new Intent(mContext, CleanActivity.class);
            if (totalRandomSize > 0) {
                cleanCacheIntent.putExtra("random_cleansize", totalRandomSize);
            }
            if (isFromOutApp) {
                cleanCacheIntent.putExtra("come_from", "from_out_app");
            } else {
                cleanCacheIntent.putExtra("come_from", "from_in_app");
            }
            cleanCacheIntent.putExtra("come_start_time", System.currentTimeMillis());
            hashMap.put("button", "clean_junk");
            comeFrom = null;
            startActivity(cleanCacheIntent);
        } else if (v.getId() == R.id.btn_skip2 || v.getId() == R.id.cl_memory_boost) { // 加速
            sendNewClickEvent("boost_click");
            // Opens the unified screen in phone_boost mode with a fresh start time. The in-app or
            // out-app tag follows comeFrom's classification, which is read before comeFrom is
            // cleared.
            if (Preferences.getBoostCounts(mContext) == 0) {
                HiboardUnifiedActivity.launch(mContext, "phone_boost", true, isFromOutApp ? "from_out_app" : "from_in_app", System.currentTimeMillis());
            } else {
                if ((System.currentTimeMillis() / 1000 - Preferences.getBoostTime(this)) > 10 * 60) {
                    HiboardUnifiedActivity.launch(mContext, "phone_boost", true, isFromOutApp ? "from_out_app" : "from_in_app", System.currentTimeMillis());
                } else {
                    HiboardUnifiedActivity.launch(mContext, "phone_boost", true, isFromOutApp ? "from_out_app" : "from_in_app", System.currentTimeMillis());
                }
            }
            hashMap.put("button", "boost");
            comeFrom = null;
        } else if (v.getId() == R.id.btn_skip3 || v.getId() == R.id.cl_virus_scan) { // 安全
            sendNewClickEvent("security_click");
            // Security needs a network connection; without one a toast is shown, but the page
            // still finishes below. needscan is true on first use or when the last scan was more
            // than 600 seconds ago; a scan 400 seconds ago gives false.
            if (NetWorkUtil.isNetworkAvailable(this)) {
                Intent secIntent = new Intent(this, SimpleCloudScanActivity.class);
                secIntent.putExtra("FROM", "hiboard_click");
                secIntent.putExtra("come_start_time", System.currentTimeMillis());
                if (Preferences.getSecurityCounts(this) == 0) {
                    secIntent.putExtra("needscan", true);
                } else {
                    if ((System.currentTimeMillis() / 1000 - Preferences.getSecurityTime(this)) > 10 * 60) {
                        secIntent.putExtra("needscan", true);
                    } else {
                        secIntent.putExtra("needscan", false);
                    }
                }
                secIntent.putExtra("come_from", isFromOutApp ? "from_out_app" : "from_in_app");
                startActivity(secIntent);
            } else {
                ToastUtils.show("netWork Error!");
            }
            hashMap.put("button", "security");
            comeFrom = null;
        } else if (v.getId() == R.id.btn_skip4 || v.getId() == R.id.cl_battery_saver) { // 省电
            sendNewClickEvent("saver_click");
            // Uses the same rule as security: a new scan is requested on first use or after more
            // than 10 minutes. The intent uses FLAG_ACTIVITY_NEW_TASK and carries randomAppCount.
            boolean needScan = false;
            if (Preferences.getBatteryCounts(this) == 0) {
                needScan = true;
            } else {
                if ((System.currentTimeMillis() / 1000 - Preferences.getBatteryTime(this)) > 10 * 60) {
                    needScan = true;
                } else {
                    needScan = false;
                }
            }
            Intent powerSaverIntent = new Intent(mContext, HiboardUnifiedActivity.class);
            powerSaverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            powerSaverIntent.putExtra("needscan", needScan);
            powerSaverIntent.putExtra("FROM", "battery_saver");
            powerSaverIntent.putExtra("come_from", isFromOutApp ? "from_out_app" : "from_in_app");
            powerSaverIntent.putExtra("come_start_time", System.currentTimeMillis());
            powerSaverIntent.putExtra("random_app_count", randomAppCount);
            mContext.startActivity(powerSaverIntent);

            hashMap.put("button", "saver");
            comeFrom = null;

        } else if (v.getId() == R.id.btn_skip5 || v.getId() == R.id.cl_cpu_cooler) { // 降温
            sendNewClickEvent("cooler_click");
            // Opens the unified screen in cpu_cooler mode with the same in-app or out-app tag and
            // a fresh start time.
            if (Preferences.getCpuCounts(this) == 0) {
                HiboardUnifiedActivity.launch(this, "cpu_cooler", true, isFromOutApp ? "from_out_app" : "from_in_app", System.currentTimeMillis());
            } else {
                if ((System.currentTimeMillis() / 1000 - Preferences.getCpuTime(this)) > 10 * 60) {
                    HiboardUnifiedActivity.launch(this, "cpu_cooler", true, isFromOutApp ? "from_out_app" : "from_in_app", System.currentTimeMillis());
                } else {
                    HiboardUnifiedActivity.launch(this, "cpu_cooler", true, isFromOutApp ? "from_out_app" : "from_in_app", System.currentTimeMillis());
                }
            }

            hashMap.put("button", "cpu");
            comeFrom = null;
        } else if (v.getId() == R.id.cl_notification_cleaner) { // 通知清理

        }

        // Runs after every branch, so any recognized click ends the page with a duration event and
        // a result_page_click event.
        sendDestoryEvent();
        TrackEvent.sendSensitivityEvent(this, "result_page_click", hashMap);
        finish();
    }

    /**
     * Skips itself when comeFrom is empty. That is why onClick calls it before setting comeFrom to
     * null.
     */
    private void sendNewClickEvent(String clickEvent) {
        if (!TextUtils.isEmpty(comeFrom)) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (CleanToolUtils.isFromOutApp(comeFrom)) {
                hashMap.put("from", "outapp_resultpage");
            } else {
                hashMap.put("from", "inapp_tool_result");
            }
            TrackEvent.sendNewEvent(this, clickEvent, hashMap);
        }
    }

    /**
     * Reports how long the whole process took, in whole seconds from processStartTime. For
     * example, a start 12,500 ms earlier gives a duration of 12. Nothing is sent when the start
     * time is 0 or either name is unset.
     */
    private void sendDestoryEvent() {
        if (processStartTime > 0 && !TextUtils.isEmpty(destoryEventName) && !TextUtils.isEmpty(finishPage)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("page", finishPage);
            long finishStartTime = System.currentTimeMillis();
            int finishPageRemainingTime = (int) ((finishStartTime - processStartTime) / 1000);
            hashMap.put("duration", String.valueOf(finishPageRemainingTime));
            TrackEvent.sendSensitivityEvent(this, destoryEventName, hashMap);
        }

    }

    /**
     * An automatic dismissal uses the same path as the close icon but tags the action "auto".
     */
    Runnable dismissAdRunnable = new Runnable() {
        @Override
        public void run() {
            adCloseAction = "auto";
            disMissAdContainer();
        }
    };

    /**
     * Acts only while the ad layout is visible, so a second call does nothing and no duplicate
     * close event is sent. The event itself also requires fromType and an action to be set.
     */
    private void disMissAdContainer() {
        if (mAdLayout != null && mAdLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(fromType) && !TextUtils.isEmpty(adCloseAction)) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("from", fromType);
                hashMap.put("action", adCloseAction);
                TrackEvent.sendSensitivityEvent(this, "result_page_Ad_Close", hashMap);
            }
            mAdLayout.setVisibility(View.GONE);
            showContentAnim();
        }
    }

    /**
     * Depends on fromType, so it must follow sendResultEvent(). Separately, it flags
     * permission_reclaim when the stored access flag says access was granted but accessibility is
     * currently off in system settings.
     */
    private void sendResultEvent(boolean isAd) {
        if (!TextUtils.isEmpty(fromType)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("case", fromType);
            map.put("Ad", String.valueOf(isAd));
            map.put("kill", String.valueOf(isPerformRealFunction));
            TrackEvent.sendSensitivityEvent(this, "result_page", map);
        }
        if (Preferences.isAccessGranted(this) && !SystemUtils.isAccessibilitySettingsOn(this)) {
            TrackEvent.sendSensitivityEvent(this, "permission_reclaim");
        }
    }

    @Subscribe
    public void onAdCloseCheckShortIconEvent(AdCloseCheckShortIconEvent event){

    }

    /**
     * Shows the scroll view and fades it from fully transparent to opaque over 500 ms, using an
     * accelerating curve.
     */
    private void showContentAnim() {
        mainScrollView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mainScrollView, "alpha", 0, 1);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    @Subscribe
    public void onEvent(InterstitialAdChoseEvent event) {

    }

    @Override
    public void onBillingViewLoaded(View view) {
        // The layout lookup happens before the null check, so the field is set even when no
        // billing view arrives. The insert index comes from getBillingInsertCount.
        mMainScrollLinearLayout = findViewById(R.id.main_scroll_linerlayout);
        if (view == null) return;
        int insertCount = getBillingInsertCount(mMainScrollLinearLayout);
        try {
            mMainScrollLinearLayout.addView(view, insertCount);
            TrackEvent.sendSensitivityEvent(mContext, "IAP_entry_resultpage_show", "free_or_paid", CleanToolUtils.getIapFreeOrPaied(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Insert after the second visible child, but never before index 2
    private int getBillingInsertCount(LinearLayout layout) {
        // Only VISIBLE children are counted; GONE and INVISIBLE ones are skipped but keep their
        // indices. For children [gone, visible, gone, visible], the second visible child is at
        // index 3, giving 4. With fewer than two visible children, position stays 0 and is raised
        // to 2.
        int position = 0;
        int visibleView = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View childView = layout.getChildAt(i);
            if (childView == null) {
                continue;
            }
            if (childView.getVisibility() == View.VISIBLE) {
                visibleView++;
                if (visibleView == 2) {
                    position = i + 1;
                    break;
                }
            }

        }
        position = position < 2 ? 2 : position;
        return position;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the two permission request codes from the base activity. It removes the
        // presenter's handler for the returning code, and when every permission is now granted it
        // hides the banner and shows a success toast.
        if (requestCode == CODE_ACCESSIBILITY_PERMISSION
                || requestCode == CODE_DRAW_OVER_OTHER_APP_PERMISSION) {
            if (requestCode == CODE_ACCESSIBILITY_PERMISSION) {
                mPresenter.removePermissionHandler(CODE_ACCESSIBILITY_PERMISSION);
            } else if (requestCode == CODE_DRAW_OVER_OTHER_APP_PERMISSION) {
                mPresenter.removePermissionHandler(CODE_DRAW_OVER_OTHER_APP_PERMISSION);
            }

            boolean permission = SystemUtils.isAllPermissionGranted(this);
            if (permission) {
                mPermissionLayout.setVisibility(View.GONE);
                Toast.makeText(this, R.string.grant_success, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void finish() {
        // Every exit runs through here: the back arrows, the home button, card clicks and, through
        // super.onBackPressed, the system back key. The finish event is posted only while the
        // evaluation dialog has not yet been shown.
        super.finish();
        if (!Preferences.hasShowEvaluationDialog(this)) {
            EventBus.getDefault().post(new FinishGuideFinishEvent());
        }
    }
}
