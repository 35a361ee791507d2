package com.braronor.lib.notification;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886405;

        private string() {
        }
    }
}
