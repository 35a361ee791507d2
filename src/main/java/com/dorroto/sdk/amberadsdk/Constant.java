package com.dorroto.sdk.amberadsdk;

public class Constant {
    /**
     * Id of the FrameLayout (AdViewWrapper) that wraps a native ad's view, so that a platform can
     * put its own native ad view between the wrapper and the content.
     */
    public static final int WRAPPER_VIEW_ID = 1001;
}
