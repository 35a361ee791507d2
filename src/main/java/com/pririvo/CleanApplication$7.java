package com.pririvo;

import android.content.Context;

import com.amber.lib.statistical.firebase.extra.DefaultEventController;

// Lets every event through.
class CleanApplication$7 extends DefaultEventController {
    /**
     * needSend does not use this reference.
     */
    final CleanApplication application;

    CleanApplication$7(CleanApplication application) {
        super();
        this.application = application;
    }

    /**
     * Context and event name are not checked; every call gets the same answer.
     */
    @Override
    public boolean needSend(Context context, String eventName) {
        return true;
    }
}
