/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * the cache folders of one installed app.
 */
package com.cloud.cleanjunksdk.cache;

import java.util.List;

public class CacheBean {
    private final String packageName;
    private final String appName;
    private final List<PathBean> pathBeen;

    public CacheBean(String packageName, String appName, List<PathBean> pathBeen) {
        this.packageName = packageName;
        this.appName = appName;
        this.pathBeen = pathBeen;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public List<PathBean> getPathBeen() {
        return pathBeen;
    }
}
