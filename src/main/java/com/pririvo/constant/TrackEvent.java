package com.pririvo.constant;

import android.content.Context;

import com.amber.lib.statistical.StatisticalManager;

import java.util.HashMap;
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

    private static HashMap<String, String> single(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static void send(Context context, String name, Map<String, String> params) {
        StatisticalManager.getInstance().sendEvent(context, PLATFORM, name, params);
    }
}
