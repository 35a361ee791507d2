package com.pririvo.constant;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.amber.lib.config.GlobalConfig;
import com.amber.lib.statistical.StatisticalManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's analytics facade: every event goes to {@link StatisticalManager}.
 */
public class TrackEvent {

    /** The analytics platform that the app's events are sent to. */
    private static final int PLATFORM = 16;

    public static void sendSensitivityEvent(Context context, String name) {
        send(context, name, null);
    }

    public static void sendSensitivityEvent(Context context, String name, String key, String value) {
        send(context, name, single(key, value));
    }

    public static void sendSensitivityEvent(Context context, String name, Map<String, String> params) {
        send(context, name, params);
    }

    public static void sendNewEvent(Context context, String name) {
        send(context, name, null);
    }

    public static void sendNewEvent(Context context, String name, String key, String value) {
        send(context, name, single(key, value));
    }

    public static void sendNewEvent(Context context, String name, HashMap<String, String> params) {
        send(context, name, params);
    }

    public static void sendEvent(Context context, String name) {
        send(context, name, null);
    }

    public static void sendEvent(Context context, String name, String key, String value) {
        send(context, name, single(key, value));
    }

    public static void sendEvent(Context context, String name, HashMap<String, String> params) {
        send(context, name, params);
    }

    /**
     * The event name of an ad unit, from the name of its string resource: FM_GuidePage_1st_New
     * gives "guidepage_1st". "" for an unknown id.
     */
    public static String getAdNameFormat(int unitStringId) {
        try {
            String name = GlobalConfig.getInstance().getGlobalContext().getResources().getResourceEntryName(unitStringId);
            return name.replaceFirst("^FM_", "").replaceFirst("_New$", "").toLowerCase(Locale.ROOT);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** The ad type's event of a unit, e.g. "interstitial_ad" + suffix; "" for an unknown id. */
    public static String getAdTypeNameFormat(int unitStringId, String suffix) {
        String name = getAdNameFormat(unitStringId);
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String type = name.contains("native") ? "native" : name.contains("banner") ? "banner" : "interstitial";
        return type + "_ad" + suffix;
    }

    /**
     * The "from" of a tool's events: "notice" for the notifications and popups, "result" for a
     * recommendation on a result page, else the come_from itself; "" for none.
     */
    public static String getFromWhereFormat(String comeFrom) {
        if (TextUtils.isEmpty(comeFrom)) {
            return "";
        }
        if (comeFrom.startsWith("pop_from_") || comeFrom.startsWith("from_notification")) {
            return "notice";
        }
        if (comeFrom.equals("from_in_app") || comeFrom.equals("from_out_app")) {
            return "result";
        }
        return comeFrom;
    }

    /** The reminder that led to a result page, e.g. "cpu" for pop_from_cpu; "" for other starts. */
    public static String getResultFunctionType(String comeFrom) {
        if (comeFrom != null && comeFrom.startsWith("pop_from_")) {
            return comeFrom.substring("pop_from_".length());
        }
        return "";
    }

    public static String getResultFunctionFrom(String comeFrom) {
        return getFromWhereFormat(comeFrom);
    }

    private static HashMap<String, String> single(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static void send(Context context, String name, Map<String, String> params) {
        StatisticalManager.getInstance().sendEvent(context, PLATFORM, name, params);
    }
}
