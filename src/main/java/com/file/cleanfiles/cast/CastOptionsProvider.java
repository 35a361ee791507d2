/*
 * Holds cast option helpers: a fixed list of four framework action names for rewind, toggle
 * playback, forward and stop casting, and a session provider getter that always returns null.
 */
package com.file.cleanfiles.cast;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class CastOptionsProvider {

  @SuppressWarnings("unused")
  private List<String> createButtonActions() {
    return Arrays.asList("com.google.android.gms.cast.framework.action.REWIND",
        "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
        "com.google.android.gms.cast.framework.action.FORWARD",
        "com.google.android.gms.cast.framework.action.STOP_CASTING");
  }

  @SuppressWarnings("unused")
  public List getAdditionalSessionProviders(Context context) {
    return null;
  }

}
