/*
 * Receives the cloud scan callbacks for the single package the presenter submitted and turns them
 * into the bean's security flag. Both a progress report for that package and a scan error end in
 * securityEnd on the view, and the remaining callbacks only log.
 */
package com.solravan.download.analysis;

import android.text.TextUtils;
import android.util.Log;

import com.solravan.cpu.ui.hiboard.antivirus.CloudScanManager;
import com.trustlook.sdk.cloudscan.CloudScanListener;
import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.PkgInfo;

import java.util.ArrayList;
import java.util.List;

class AnalysisScanListener extends CloudScanListener {

    /**
     * Presenter whose package, bean, view and activity these callbacks read.
     */
    final AnalysisPresenter presenter;

    AnalysisScanListener(AnalysisPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScanStarted() {
        Log.e("gtf", "onScanStarted: " );
    }

    @Override
    public void onScanReady(int operationId, List<PkgInfo> pkgList) {
        // Finds the package under analysis among the prepared ones and runs a cache check on that
        // package alone.
        for (PkgInfo pkgInfo : pkgList) {
            if(TextUtils.equals(pkgInfo.getPkgName(),presenter.mPackageInfo.packageName)){
                List<PkgInfo> temppkglist = new ArrayList<PkgInfo>();
                temppkglist.add(pkgInfo);
                AppInfo appInfo = CloudScanManager.getInstance(presenter.mActivity).getCloudScanClient().cacheCheck(temppkglist).getList().get(0);
                appInfo.getSizeInBytes();
            }
        }
        Log.e("gtf","onScanReady: ");
    }

    @Override
    public void onScanProgress(int operationId, int percentage, AppInfo appInfo) {
        Log.e("gtf", "onScanProgress: " );
        // Only the package under analysis counts. A score below 6 sets security to true, so 5
        // gives true and 6 gives false; the view then gets the bean and the scan is cancelled.
        if(TextUtils.equals(appInfo.getPackageName(),presenter.mPackageInfo.packageName)) {
            presenter.mAnalysisAppBean.setSecurity(appInfo.getScore() < 6);
            Log.e("gtf", "onScanFinished: score:"+appInfo.getScore());
            if (presenter.mUi != null) presenter.mUi.securityEnd(presenter.mAnalysisAppBean);

            CloudScanManager.getInstance(presenter.mActivity).cancelScan();
        }
    }

    @Override
    public void onScanError(int operationId) {
        Log.e("gtf", "onScanError: "+ operationId);
        // On error the security flag is set to true, as a low score would set it, and the bean is
        // still reported, so the activity gets a result and can end.
        presenter.mAnalysisAppBean.setSecurity(true);
        if(presenter.mUi != null) presenter.mUi.securityEnd(presenter.mAnalysisAppBean);
    }

    @Override
    public void onScanCanceled() {
        Log.e("gtf", "onScanCanceled: " );

    }

    @Override
    public void onScanInterrupt() {
        Log.e("gtf", "onScanInterrupt: " );

    }

    @Override
    public void onScanFinished(List<AppInfo> appList) {
        Log.e("gtf", "onScanFinished: " );

    }
}
