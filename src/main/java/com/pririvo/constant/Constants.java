/*
 * Holds shared bundle keys, an action string and notification timing values. Each interval is
 * picked once, when the class initializes, from the test flag: short spans when it is true and
 * real spans otherwise. Reassigning the flag later at runtime leaves the values that were already
 * picked unchanged.
 */
package com.pririvo.constant;

public class Constants {

    public static final String APP_ACTION = "com.pririvo.oneboost";

    public static boolean NOTIFICTION_TEST_TIME = false;

    /**
     * With the flag false this is 30 * 60 = 1800, which matches the 30 minutes in the existing
     * comment when counted in seconds.
     */
    public static final long HALFHOUR = NOTIFICTION_TEST_TIME ? 5 * 60 : 30 * 60;// 30分钟

    public static final long THREEDAYS = NOTIFICTION_TEST_TIME ? 12 * 60 : 72 * 60 * 60;// 72小时

    /**
     * The negated condition with swapped branches still gives 3600 normally and 300 in test mode.
     */
    public static final long ONEHOUR = !NOTIFICTION_TEST_TIME ? 60 * 60 : 5 * 60;// 60分钟

    public static final long SIXHOURS = NOTIFICTION_TEST_TIME ? 6 * 60 : 6 * 60 * 60;// 6小时

    public static final long EIGHTHOURS = NOTIFICTION_TEST_TIME ? 8 * 60 : 8 * 60 * 60;// 8小时

    public static final long ONEDAY = NOTIFICTION_TEST_TIME ? 10 * 60 : 24 * 60 * 60;// 24小时

    public static final long TENMIN = NOTIFICTION_TEST_TIME ? 2 * 60 : 10 * 60;// 10分钟

    public static final long FOURDAYS = NOTIFICTION_TEST_TIME ? 900 : 4 * 24 * 60 * 60;// 4天

    public static final long FOURTYMIN = NOTIFICTION_TEST_TIME ? 3 * 60 : 40 * 60;// 40分钟

    /**
     * Not final, so other code can reassign it; it starts at 10, or 1 in test mode.
     */
    public static int REMIND_TIME = NOTIFICTION_TEST_TIME ? 1 : 10;

    public static final int INIT_REMIND_TIME = 2;

    public static final String BUNDLE_KEY_FROM = "come_from";

    public static final String MAIN_TAB = "main_tab";

    public static boolean NOTIFICATION_VISIBLE = false;

    public static final String BUNDLE_KEY_START_TIME = "come_start_time";

    public static final String BUNDLE_KEY_REMOVE_PKG = "remove_pkg";

    public static final String BUNDLE_KEY_INSTALL_PKG_INFO = "install_pkg_info";

    public static final String BUNDLE_KEY_RANDOM_CLEANSIZE = "random_cleansize";

    public static final String PIXALATE_URL = "https://config.example";

}
