/*
 * Plain stand-in for the AdMixer SDK: why a request failed.
 */
package net.admixer.sdk;

public class ResultCode {

    public static final ResultCode UNABLE_TO_FILL = new ResultCode(2, "Unable to fill");

    private final int mCode;
    private final String mMessage;

    private ResultCode(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
