/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * what a junk scan reports, always on the main thread. Each of the six groups sends its items and then
 * exactly one "succeed"; a timeout or an error ends the scan and nothing follows it.
 */
package com.cloud.cleanjunksdk.task;

import com.cloud.cleanjunksdk.ad.AdvBean;
import com.cloud.cleanjunksdk.cache.CacheBean;
import com.cloud.cleanjunksdk.filescan.ApkBean;
import com.cloud.cleanjunksdk.filescan.LogBean;
import com.cloud.cleanjunksdk.filescan.TmpBean;
import com.cloud.cleanjunksdk.residual.ResidualBean;

public interface JunkScanCallback {

    void error(int code, Throwable err);

    void onAdJunkEmitOne(AdvBean advBean);

    void onAdJunkSucceed();

    void onApkJunkEmitOne(ApkBean apkBean);

    void onApkJunkScanSucceed();

    void onTmpJunkEmitOne(TmpBean tmpBean);

    void onTmpJunkScanSucceed();

    void onLogJunkEmitOne(LogBean logBean);

    void onLogJunkScanSucceed();

    void onCacheJunkEmitOne(CacheBean bean);

    void onCacheJunkSucceed();

    void onResidualEmitOne(ResidualBean bean);

    void onResidualJunkSucceed();

    void onTimeOut();
}
