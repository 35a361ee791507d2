/*
 * An immutable code and message pair. The source argument of create() only fixes the type
 * parameter and is not stored. The two-argument create() uses code -1.
 */
package com.dorroto.sdk.amberadsdk.ad.error;

/**
 * A load failure, created by the controller or the ad that reported it.
 */
public class AdError<T> {
    private final int mCode;
    private final String mMessage;

    private AdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public static <T> AdError<T> create(T source, String message) {
        return new AdError<>(-1, message);
    }

    public static <T> AdError<T> create(T source, int code, String message) {
        return new AdError<>(code, message);
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        // For example, code 3 with message timeout gives AdError{code=3, message='timeout'}.
        return "AdError{code=" + mCode + ", message='" + mMessage + "'}";
    }
}
