/*
 * Reads the log lines written under the tag StatisticalManager back into events so tests can check
 * names and parameters.
 */
package com.file.cleanfiles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowLog;

/** The events the statistics stand-in logged in this test, oldest first. */
public final class SentEvents {

    public static final class Event {
        public final int platform;
        public final String name;
        public final Map<String, String> params = new HashMap<>();

        /**
         * Parses a message such as "x 3 open {a=1, b=2}" into platform 3, name open and params a=1
         * and b=2; the split limit of 4 keeps the spaces inside the braces together, the braces
         * are cut off, and "{}" gives no params.
         */
        Event(String message) {
            String[] parts = message.split(" ", 4);
            platform = Integer.parseInt(parts[1]);
            name = parts[2];
            String body = parts[3].substring(1, parts[3].length() - 1);
            for (String pair : body.isEmpty() ? new String[0] : body.split(", ")) {
                int equals = pair.indexOf('=');
                params.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
    }

    private SentEvents() {
    }

    /**
     * Rebuilds the list from the log on each call, oldest first.
     */
    public static List<Event> all() {
        List<Event> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticalManager")) {
            events.add(new Event(item.msg));
        }
        return events;
    }
}
