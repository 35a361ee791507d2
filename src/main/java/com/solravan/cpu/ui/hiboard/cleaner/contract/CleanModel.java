/*
 * Turns scan results from the cleaning SDK into selectable junk entries in six groups and reports
 * them to the RubbishShotor passed in. The first start() call sets up the SDK asynchronously and
 * then calls start() again, which registers this model as the scan callback and begins scanning.
 * Each EmitOne callback builds a selector and sends it through onEmitOne. That method adds the
 * entry to its group and forwards it only while mContinue is true. Each ScanSucceed or Succeed
 * callback raises mFinishCount, and completion is reported once all six have arrived. A timeout
 * also reports completion, while an error stops emission and reports an interruption.
 */
package com.solravan.cpu.ui.hiboard.cleaner.contract;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.cloud.cleanjunksdk.ad.AdvBean;
import com.cloud.cleanjunksdk.cache.CacheBean;
import com.cloud.cleanjunksdk.cache.PathBean;
import com.cloud.cleanjunksdk.filescan.ApkBean;
import com.cloud.cleanjunksdk.filescan.LogBean;
import com.cloud.cleanjunksdk.filescan.TmpBean;
import com.cloud.cleanjunksdk.residual.ResidualBean;
import com.cloud.cleanjunksdk.task.CheckSdkCallback;
import com.cloud.cleanjunksdk.task.Clean;
import com.cloud.cleanjunksdk.task.CleanSDK;
import com.solravan.cpu.ui.hiboard.cleaner.bean.AppCacheSizeSelector;
import com.solravan.cpu.ui.hiboard.cleaner.bean.CacheFileSelector;
import com.solravan.cpu.ui.hiboard.cleaner.bean.JunkGroup;
import com.solravan.cpu.ui.hiboard.cleaner.bean.SimpleSizeSelector;
import com.solravan.cpu.ui.hiboard.cleaner.bean.SizeSelector;
import com.solravan.cpu.ui.hiboard.cleaner.callbacks.RubbishCallback;
import com.solravan.cpu.ui.hiboard.cleaner.callbacks.RubbishShotor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CleanModel implements CleanContract.Model, RubbishCallback {
    /**
     * This is the same list instance the caller passes in, so packages the caller adds to it later
     * are also filtered out by onCacheJunkEmitOne.
     */
    public List<String> whiteListPkgs;
    private final RubbishShotor mShotor;
    private final JunkGroup groupAd;
    private final JunkGroup groupLog;
    private final JunkGroup groupTmp;
    private final JunkGroup groupResidual;
    private final JunkGroup groupAppCache;
    private final JunkGroup groupApk;
    private final List<JunkGroup> mGroups;
    private final Resources mResource;
    /**
     * Fixed at construction; when true, every start() that already holds an SDK instance emits the
     * fixed-size ad entry.
     */
    private final boolean isNeedShamData;
    private PackageManager mMgr;
    /**
     * Counts finished scan categories; checkIfCompleted compares it against 6, the number of
     * finish callbacks below.
     */
    private int mFinishCount;
    private Clean mClean;
    /**
     * Gate for onEmitOne: set before startScan so results get through, and cleared by error and
     * onTimeOut so late results are dropped.
     */
    private boolean mContinue = false;
    private long randomShamData;
    private String shamPkgName;

    public CleanModel(Context context, RubbishShotor shotor, boolean needShamData, List<String> whiteListPkgs) {
        mShotor = shotor;
        this.isNeedShamData = needShamData;
        this.whiteListPkgs = whiteListPkgs;

        mResource = context.getResources();
        mMgr = context.getPackageManager();

        groupAd = new JunkGroup(mResource.getString(R.string.ad_caches));
        groupLog = new JunkGroup(mResource.getString(R.string.log_junk));
        groupTmp = new JunkGroup(mResource.getString(R.string.tmp_junk));
        groupResidual = new JunkGroup(mResource.getString(R.string.residual_junk));
        groupAppCache = new JunkGroup(mResource.getString(R.string.app_cache_junk));
        groupApk = new JunkGroup(mResource.getString(R.string.apk_junk));

        // This order is the order groups are returned by prepareGroups and walked by
        // getCheckedPath and hasCheckedFiles.
        mGroups = Arrays.asList(groupAppCache, groupResidual, groupApk, groupTmp, groupLog, groupAd);
    }

    @Override
    public long getRandomShamData() {
        return randomShamData;
    }

    @Override
    public void setRandomShamData(long randomShamData) {
        this.randomShamData = randomShamData;
    }

    @Override
    public String getShamPkgName() {
        return shamPkgName;
    }

    @Override
    public void setShamPkgName(String shamPkgName) {
        this.shamPkgName = shamPkgName;
    }

    @Override
    public void terminate() {
        // Callbacks are detached before cancel so nothing the SDK still delivers reaches this
        // model; clearing mClean makes the next start() run SDK setup again.
        if (mClean != null) {
            mClean.setJunkScanCallback(null);
            mClean.setCacheForOneScanCallBack(null);
            mClean.setBigFileScanCallBack(null);
            mClean.setSimilarScanCallBack(null);
            mClean.cancel();
            mClean = null;
        }
    }

    @Override
    public void start() {
        // With an SDK instance this branch scans right away; without one the else branch sets it
        // up, and the success callback re-enters here.
        if (mClean != null) {
            mClean.setJunkScanCallback(this);
            // Set before any emit, including the synthetic entry below, because onEmitOne discards
            // entries while this is false.
            mContinue = true;
            mClean.startScan();
            // The synthetic ad entry comes from one of two sources: the constructor flag with a
            // fixed name and size, or a one-off value set through setRandomShamData.
            if (isNeedShamData) {
                AdvBean advBean = new AdvBean();
                advBean.setName("Temp Cache");
                advBean.setSize(2252341248L);

                onAdJunkEmitOne(advBean);
            } else if (randomShamData > 0) {
                AdvBean advBean = new AdvBean();
                if (!TextUtils.isEmpty(shamPkgName))
                    advBean.setName(shamPkgName);
                else {
                    advBean.setName("Temp Cache");
                }
                advBean.setSize(randomShamData);
                onAdJunkEmitOne(advBean);
                // Both values are cleared after use so a later start() does not emit the same
                // entry again.
                shamPkgName = null;
                randomShamData = 0;
            }
        } else {
            CleanSDK.init(CleanApplication.getContext(), new CheckSdkCallback() {
                @Override
                public void onSuccess(Clean clean) {
                    mClean = clean;
                    if (mClean == null) return;
                    // 3 * 60 * 1000 = 180000 ms; when it expires, onTimeOut reports completion
                    // instead of an error.
                    mClean.timeout(3 * 60 * 1000);
                    // 开始扫描
                    start();
                }

                @Override
                public void onError(String err) {
                    // Setup failure goes straight to the shotor; mContinue is left unchanged and
                    // no scan starts.
                    mShotor.onInterrupted(-1, new RuntimeException(err));
                }
            });
        }
    }

    @Override
    public List<JunkGroup> prepareGroups() {
        return mGroups;
    }

    @Override
    public Set<String> getCheckedPath() {
        // A set, so a path that appears in several selectors is returned once.
        Set<String> paths = new HashSet<>();
        List<JunkGroup> groups = prepareGroups();
        for (JunkGroup group : groups) {
            if (group.getChildCount() <= 0) continue;
            List<SizeSelector> selectors = group.getChildren();
            for (SizeSelector selector : selectors) {
                // Only entries that are fully selected and not multi-part contribute a path;
                // partly or not selected entries and multi-part entries are skipped.
                if (selector.multiPart() || selector.getSelectState() != SizeSelector.STATE_ALL) {
                    continue;
                }
                paths.add(selector.filePath());
            }
        }
        return paths;
    }

    @Override
    public boolean hasCheckedFiles() {
        for (JunkGroup group : mGroups) {
            if (group.getChildCount() <= 0) continue;
            // Empty groups are skipped; the first group with a checked entry ends the search.
            if (group.hasChecked()) return true;
        }
        return false;
    }

    @Override
    public void error(int code, Throwable err) {
        // Stops accepting results after an SDK error; the finish count is not involved, so
        // onAllCompleted may never follow.
        mContinue = false;
        mShotor.onInterrupted(code, err);
    }

    @Override
    public void onAdJunkEmitOne(AdvBean advBean) {
        SimpleSizeSelector selector = new SimpleSizeSelector(advBean.getName());
        selector.setIcon(mResource.getDrawable(R.drawable.ic_ad));
        selector.setSize(advBean.getSize());
        selector.setPath(advBean.getPath());
        // Ad, apk, tmp, log and residual entries all start fully selected, so they count toward
        // the presenter's selected total.
        selector.setSelectState(SizeSelector.STATE_ALL);
        onEmitOne(groupAd, selector);
    }

    @Override
    public void onAdJunkSucceed() {
        mFinishCount++;
        checkIfCompleted();
    }

    private void checkIfCompleted() {
        // Uses >= so a repeated finish callback still counts toward completion, which may then be
        // reported more than once.
        if (mFinishCount >= 6) {
            mShotor.onAllCompleted();
        }
    }

    @Override
    public void onApkJunkEmitOne(ApkBean apkBean) {
        SimpleSizeSelector selector = new SimpleSizeSelector(apkBean.getName());
        selector.setIcon(mResource.getDrawable(R.mipmap.ic_apk));
        selector.setPath(apkBean.getPath());
        selector.setSize(apkBean.getSize());
        selector.setSelectState(SizeSelector.STATE_ALL);
        onEmitOne(groupApk, selector);
    }

    @Override
    public void onApkJunkScanSucceed() {
        mFinishCount++;
        checkIfCompleted();
    }

    @Override
    public void onTmpJunkEmitOne(TmpBean tmpBean) {
        SimpleSizeSelector selector = new SimpleSizeSelector(tmpBean.getName());
        selector.setSelectState(SizeSelector.STATE_ALL);
        selector.setSize(tmpBean.getSize());
        selector.setIcon(mResource.getDrawable(R.drawable.ic_log));
        selector.setPath(tmpBean.getPath());
        onEmitOne(groupTmp, selector);
    }

    @Override
    public void onTmpJunkScanSucceed() {
        mFinishCount++;
        checkIfCompleted();
    }

    @Override
    public void onLogJunkEmitOne(LogBean logBean) {
        SimpleSizeSelector selector = new SimpleSizeSelector(logBean.getName());
        selector.setPath(logBean.getPath());
        selector.setSize(logBean.getSize());
        selector.setIcon(mResource.getDrawable(R.drawable.ic_log));
        selector.setSelectState(SizeSelector.STATE_ALL);
        onEmitOne(groupLog, selector);
    }

    @Override
    public void onLogJunkScanSucceed() {
        mFinishCount++;
        checkIfCompleted();
    }

    @Override
    public void onCacheJunkEmitOne(CacheBean bean) {
        String pkgName = bean.getPackageName();

        // Whitelisted packages are dropped before any selector is built, so nothing from them
        // reaches the group.
        if (whiteListPkgs.contains(pkgName)) return;

        AppCacheSizeSelector appCacheSelector = new AppCacheSizeSelector(mMgr, bean.getAppName());
        appCacheSelector.setPkg(pkgName);
        // The parent is emitted before its children and before its total size and selection state
        // are set, so listeners see it without its final size.
        onEmitOne(groupAppCache, appCacheSelector);
        List<PathBean> beans = bean.getPathBeen();
        long total = 0;
        int selectedCount = 0;
        CacheFileSelector itemSelector;
        for (PathBean pb : beans) {
            itemSelector = new CacheFileSelector(pb);
            total += itemSelector.sizeOf();
            // Non-deep paths start selected and deep ones start unselected; selectedCount tracks
            // how many were selected.
            if (!pb.isDeep()) {
                itemSelector.setSelectState(SizeSelector.STATE_ALL);
                selectedCount++;
            }
            appCacheSelector.addCacheFile(itemSelector);
            onEmitOne(groupAppCache, itemSelector);
        }
        // Size and state are assigned only after every child has been added, so they cover all
        // paths in the bean.
        appCacheSelector.setTotalSize(total);
        // State is derived from the children: for example, 3 paths with 1 deep gives selectedCount
        // 2; if getChildCount returns 3 the state is STATE_PART, none deep gives STATE_ALL and all
        // deep gives STATE_NONE.
        if (selectedCount == 0) {
            appCacheSelector.setSelectState(SizeSelector.STATE_NONE);
        } else if (selectedCount != appCacheSelector.getChildCount()) {
            appCacheSelector.setSelectState(SizeSelector.STATE_PART);
        } else {
            appCacheSelector.setSelectState(SizeSelector.STATE_ALL);
        }
    }

    @Override
    public void onCacheJunkSucceed() {
        mFinishCount++;
        checkIfCompleted();
    }

    @Override
    public void onResidualEmitOne(ResidualBean bean) {
        SimpleSizeSelector selector = new SimpleSizeSelector(bean.getDesc());
        selector.setPath(bean.getPath());
        selector.setSize(bean.getSize());
        selector.setIcon(mResource.getDrawable(R.drawable.ic_log));
        selector.setSelectState(SizeSelector.STATE_ALL);
        onEmitOne(groupResidual, selector);
    }

    @Override
    public void onResidualJunkSucceed() {
        mFinishCount++;
        checkIfCompleted();
    }

    @Override
    public void onTimeOut() {
        // A timeout stops further emits and reports completion instead of an interruption,
        // whatever mFinishCount is.
        mContinue = false;
        mShotor.onAllCompleted();
    }

    private void onEmitOne(JunkGroup group, SizeSelector selector) {
        // Entries arriving after stop are neither stored in the group nor reported, so the group
        // stays in step with what the shotor has seen.
        if (mContinue) {
            group.addJunk(selector);
            mShotor.onEmitOne(group, selector);
        }
    }
}
