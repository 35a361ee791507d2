/*
 * Small working replacement for the maker's com.amber.lib app library (not served by any registry):
 * decides which package changes reach a Callback.
 */
package com.amber.lib.app;

import android.content.pm.PackageInfo;

public interface PackageFilter {

    /** true: the change of this package is delivered to the callback. */
    boolean isFilter(String pkg, PackageInfo packageInfo);
}
