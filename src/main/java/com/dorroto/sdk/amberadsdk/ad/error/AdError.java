package com.dorroto.sdk.amberadsdk.ad.error;

/**
 * A load failure and where it came from: the controller or the ad that reported it.
 */
public class AdError<T> {
    private final T mSource;
    private final int mCode;
    private final String mMessage;

    private AdError(T source, int code, String message) {
        mSource = source;
        mCode = code;
        mMessage = message;
    }

    public static <T> AdError<T> create(T source, String message) {
        return new AdError<>(source, -1, message);
    }

    public static <T> AdError<T> create(T source, int code, String message) {
        return new AdError<>(source, code, message);
    }

    public T getSource() {
        return mSource;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "AdError{code=" + mCode + ", message='" + mMessage + "'}";
    }
}
