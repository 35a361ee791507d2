/*
 * Plain stand-in for the IronSource mediation SDK: a load or show error (see IronSource).
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    private final String mErrorMessage;

    public IronSourceError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
