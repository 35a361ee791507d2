package com.file.cleanfiles.misc;

import com.amber.lib.config.GlobalConfig;
import com.pririvo.constant.TrackEvent;

/**
 * The file manager's analytics events, sent through TrackEvent.
 */
public class EventManager {

    public static class BaseEvent {

        /** The very first start of the app, before the start button is tapped. */
        public static void logFirstOpen() {
            TrackEvent.sendEvent(GlobalConfig.getInstance().getGlobalContext(), "first_open");
        }

        /** Every later start of the app. */
        public static void logAppOpen() {
            TrackEvent.sendEvent(GlobalConfig.getInstance().getGlobalContext(), "app_open");
        }
    }
}
