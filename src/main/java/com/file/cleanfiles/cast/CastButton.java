/*
 * Wraps the media route button without changing its behaviour: each constructor passes straight to
 * the parent, and showDialog returns whatever the parent's showDialog returns.
 */
package com.file.cleanfiles.cast;

import android.content.Context;
import android.util.AttributeSet;

import androidx.mediarouter.app.MediaRouteButton;

public class CastButton extends MediaRouteButton {

    public CastButton(Context context) {
        super(context);
    }

    public CastButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CastButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean showDialog() {
        return super.showDialog();
    }

}
