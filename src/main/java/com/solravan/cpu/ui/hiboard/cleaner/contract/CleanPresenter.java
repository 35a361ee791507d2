/*
 * Ties the clean screen's UI, the CleanModel and the list adapter together, and acts as the
 * model's RubbishShotor. start() prepares the UI and requests storage permissions. Once they are
 * granted, run() shows the scanning state and starts the model. Each emitted entry updates a
 * running selected size and count, refreshes its adapter group and updates the display. When the
 * model reports completion, groups are marked ready and a final refresh runs 500 ms later on the
 * main looper. startClean passes the checked paths and the running total to the UI.
 */
package com.solravan.cpu.ui.hiboard.cleaner.contract;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import arch.talent.permissions.PermissionCallbacks;
import arch.talent.permissions.PermissionsDog;

import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.constant.TrackEvent;
import com.solravan.cpu.ui.hiboard.cleaner.CleanListRecyclerAdapter;
import com.solravan.cpu.ui.hiboard.cleaner.bean.AppCacheSizeSelector;
import com.solravan.cpu.ui.hiboard.cleaner.bean.JunkGroup;
import com.solravan.cpu.ui.hiboard.cleaner.bean.SimpleSizeSelector;
import com.solravan.cpu.ui.hiboard.cleaner.bean.SizeSelector;
import com.solravan.cpu.ui.hiboard.cleaner.callbacks.RubbishShotor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CleanPresenter implements CleanContract.Presenter, Runnable, RubbishShotor {
    private final CleanContract.UI mUI;
    private final CleanContract.Model mModel;
    private final CleanListRecyclerAdapter mAdapter;
    /**
     * Running sum of sizes of fully selected, single-part entries; it is raised by onEmitOne,
     * lowered by onEmitRemoveOne and replaced by performSelectSizeChanged.
     */
    private long mTotalSize;
    private int checkedCount;
    private long randomShamData;
    private String shamPkgName;
    /**
     * Handed to the model by reference at construction, so its contents at scan time decide which
     * cache packages are skipped.
     */
    private List<String> whitelistPkgs = new ArrayList<>();

    public CleanPresenter(CleanContract.UI ui) {
        mUI = ui;
        Activity ctx = ui.getContext();
        // The fixed synthetic entry is requested only when the stored clean count is zero.
        boolean needShamData = Preferences.getCleanCounts(ctx) == 0;
        mModel = new CleanModel(ctx, this, needShamData, whitelistPkgs);
        mAdapter = new CleanListRecyclerAdapter(ctx, this);
        loadWhiteList();
    }

    /**
     * Forwarded to the model, which uses it on its next start() that holds an SDK instance, so it
     * must be set before scanning to take effect.
     */
    public void setRandomShamData(long randomShamData) {
        this.randomShamData = randomShamData;
        mModel.setRandomShamData(randomShamData);
    }

    public void setShamPkgName(String shamPkgName) {
        this.shamPkgName = shamPkgName;
        mModel.setShamPkgName(shamPkgName);
    }

    @Override
    public void start() {
        mUI.attachPresenter(this);
        mUI.setSupportActionBar();
        mUI.setUpComponents(mAdapter);
        final Context ctx = mUI.getContext();
        // This presenter is also passed as the Runnable to run before the request, alongside the
        // grant callback that calls run().
        PermissionsDog.getDefault()
                .newChain(ctx)
                .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .maxRationCount(1)
                .maxRetryCount(1)
                .rationaleBundle(
                        ctx.getString(R.string.permission_requested),
                        ctx.getString(R.string.permission_float_btn),
                        ctx.getString(android.R.string.cancel),
                        ctx.getString(R.string.clean_permission_description),
                        0
                )
                .appSettingsBundle(
                        ctx.getString(R.string.permission_requested),
                        ctx.getString(R.string.permission_float_btn),
                        ctx.getString(android.R.string.cancel),
                        ctx.getString(R.string.clean_permission_disable_description),
                        0
                )
                .addFlags(8)
                .addFlags(16)
                .runOnGrantedBeforeRequest(this)
                .callback(new PermissionCallbacks() {

                    @Override
                    public void onPermissionGranted(int code, List<String> allowed, boolean result) {
                        run();
                        TrackEvent.sendSensitivityEvent(mUI.getContext(), "permission_fileaccess_successed");
                        TrackEvent.sendSensitivityEvent(mUI.getContext(), "permission_fileaccess", "access", String.valueOf(true));
                    }

                    @Override
                    public void onFinishPermissionRequest(int which) {
                        // Any result other than GRANTED shuts down both model and UI.
                        if (which != PermissionCallbacks.GRANTED) {
                            terminate();
                        }
                    }

                    @Override
                    public void onPermissionDenied(int requestCode, List<String> denied, List<String> next) {
                        TrackEvent.sendSensitivityEvent(mUI.getContext(), "permission_fileaccess_failed");
                        TrackEvent.sendSensitivityEvent(mUI.getContext(), "permission_fileaccess", "access", String.valueOf(false));
                    }
                })
                .build()
                .request();
    }

    @Override
    public void terminate() {
        mModel.terminate();
        mUI.terminate();
    }

    @Override
    public void startClean(String from) {
        mUI.disableAnimation();
        mAdapter.collapseAll();
        // Paths are collected after collapseAll, and the UI receives the current running total as
        // the size to clean.
        final Set<String> selections = mModel.getCheckedPath();
        mUI.startClean(selections, mTotalSize);
        TrackEvent.sendSensitivityEvent(mUI.getContext(), "clean_cleaning_pv");
        TrackEvent.sendSensitivityEvent(mUI.getContext(), "clean_cleaning_pv2", "from", from);
    }

    @Override
    public void run() {
        mUI.onStartScan();
        mModel.start();
    }

    @Override
    public void onEmitOne(JunkGroup group, SizeSelector selector) {
        int state = selector.getSelectState();
        // Only fully selected, single-part entries change the totals; for example, a 4096-byte
        // STATE_ALL entry adds 4096 to mTotalSize and 1 to checkedCount.
        if (state == SizeSelector.STATE_ALL && !selector.multiPart()) {
            mTotalSize += selector.sizeOf();
            checkedCount++;
        }
        // The adapter is notified for every entry, even ones that return below without a display
        // refresh.
        mAdapter.notifyGroup(group);
        String desc = "";
        // Simple entries are described by their path and app-cache entries by their app name; any
        // other selector type returns here and skips refreshDisplay.
        if (selector instanceof SimpleSizeSelector) {
            desc = ((SimpleSizeSelector) selector).getPath();
        } else if (selector instanceof AppCacheSizeSelector) {
            desc = ((AppCacheSizeSelector) selector).appName;
        } else {
            return;
        }
        mUI.refreshDisplay(mTotalSize,
                checkedCount > 0,
                selector.sizeOf(), desc
        );
    }

    public List<JunkGroup> getGroups() {
        return mModel.prepareGroups();
    }

    @Override
    public void onInterrupted(int reason, Throwable err) {
        // The reason code and throwable are not passed on; the UI only learns that the scan
        // failed.
        mUI.onErrorHappenedWhenScan();
    }

    @Override
    public void onAllCompleted() {
        // Works on the adapter's own group list, marking every group ready before redrawing.
        List<JunkGroup> list = mAdapter.mList.mGroups;
        for (JunkGroup group : list) {
            group.setIsAlready(true);
        }
        mAdapter.notifyDataSetChanged();
        // Posting to the main looper keeps the final adapter and UI updates on the main thread,
        // whatever thread reported completion.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.checkSelf();
                mAdapter.notifyDataSetChanged();
                // the last emits may have been cache folders, which skip the display
                mUI.refreshDisplay(mTotalSize, mModel.hasCheckedFiles(), 0, null);
                mUI.onCompletedScanJunk(mTotalSize);
            }
        }, 500);
    }

    @Override
    public void onEmitRemoveOne(JunkGroup group, SizeSelector selector) {
        int state = selector.getSelectState();
        // Mirrors the condition in onEmitOne so an entry removes exactly what it added to the
        // totals.
        if (state == SizeSelector.STATE_ALL && !selector.multiPart()) {
            mTotalSize -= selector.sizeOf();
            checkedCount--;
        }
        // Removal is by the selector's package name, not by the selector instance.
        group.removeJunkByPkgName(selector.pkgName());
        mAdapter.notifyRemoveInGroup(group);
    }

    public void performSelectSizeChanged(long value) {
        // Overwrites the running total with the given value; checkedCount is left unchanged, and
        // the enabled flag comes from the model instead.
        mTotalSize = value;
        mUI.refreshDisplay(value, mModel.hasCheckedFiles(), 0, null);
    }

    private void loadWhiteList() {
    }

    @Override
    public void showWhiteLitsDialog(JunkGroup group, SizeSelector child) {
    }
}
