/*
 * Plain stand-in for the AdMixer SDK: why a request failed, as the listeners take it; the stand-in's
 * requests do not fail (see AdView).
 */
package net.admixer.sdk;

public class ResultCode {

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
}
