/*
 * Holds a platform's init failure message; it can only be built through create and is what
 * OnPlatformInitListener.onInitFailure receives.
 */
package com.dorroto.sdk.amberadsdk.listener;

public class InitError {
    private final String mMessage;

    private InitError(String message) {
        mMessage = message;
    }

    public static InitError create(String message) {
        return new InitError(message);
    }

    public String getMessage() {
        return mMessage;
    }
}
