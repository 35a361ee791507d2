/*
 * Small working replacement for the maker's com.amber.lib statistical library (not served by any
 * registry): events are written to the log and kept in memory, no analytics server is reached.
 */
package com.amber.lib.statistical;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticalManager {

    private static final String TAG = "StatisticalManager";
    private static final StatisticalManager INSTANCE = new StatisticalManager();

    private final List<Event> mEvents = Collections.synchronizedList(new ArrayList<Event>());

    public static StatisticalManager getInstance() {
        return INSTANCE;
    }

    public void sendEvent(Context context, int platform, String name, Map<String, String> params) {
        Event event = new Event(platform, name, params == null ? new HashMap<String, String>() : new HashMap<>(params));
        mEvents.add(event);
        Log.i(TAG, "event " + platform + " " + name + " " + event.params);
    }

    /** The events sent since the process started, oldest first. */
    public List<Event> getEvents() {
        synchronized (mEvents) {
            return new ArrayList<>(mEvents);
        }
    }

    public static class Event {
        public final int platform;
        public final String name;
        public final Map<String, String> params;

        Event(int platform, String name, Map<String, String> params) {
            this.platform = platform;
            this.name = name;
            this.params = params;
        }
    }
}
