/*
 * Small working replacement for the maker's com.amber.lib app library (not served by any registry):
 * what AppsManager reports for a package that was added, removed or updated.
 */
package com.amber.lib.app;

import android.content.pm.PackageInfo;

public interface Callback {

    void onAppAdd(String pkg, PackageInfo packageInfo);

    /** packageInfo is null: the package is gone. */
    void onAppRemove(String pkg, PackageInfo packageInfo);

    void onAppUpdate(String pkg, PackageInfo packageInfo);
}
