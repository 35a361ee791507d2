/*
 * Collects the facts the analysis shows for one package into a single AnalysisAppBean and reports
 * each finished step to the view. initData runs the steps in a fixed order: APK version and size,
 * sensitive permissions, a cloud security scan, cache size, and data folder path. The security
 * step finishes later through AnalysisScanListener, which reads and writes this presenter's
 * package, bean and view fields directly. destroy cancels the scan and drops the activity and
 * package references.
 */
package com.solravan.download.analysis;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.amber.lib.systemcleaner.util.UnitConverter;
import com.pririvo.R;
import com.solravan.cpu.ui.hiboard.antivirus.CloudScanManager;
import com.solravan.download.bean.AnalysisAppBean;
import com.solravan.download.senstivepermission.bean.SenstiveApp;
import com.solravan.download.senstivepermission.bean.SenstivePermission;
import com.solravan.download.util.InstallAppUtil;
import com.solravan.download.util.ListUtils;
import com.trustlook.sdk.data.PkgInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnalysisPresenter implements AnalysisContract.Presenter {

    /**
     * View to notify; it is checked for null before each callback.
     */
    AnalysisContract.View mUi;
    /**
     * Context for resources, the package manager and the scan; destroy clears it.
     */
    AnalysisActivity mActivity;
    PackageInfo mPackageInfo;
    /**
     * Result bean, filled step by step and handed to the view through securityEnd.
     */
    AnalysisAppBean mAnalysisAppBean;
    /**
     * Maps each sensitive permission name to its display entry; getAllPermission fills it before
     * the permission step reads it.
     */
    HashMap<String, SenstivePermission> map = new HashMap<>();

    /**
     * The activity arrives both as the context and as the view.
     */
    public AnalysisPresenter(AnalysisActivity analysisActivity, AnalysisContract.View ui, PackageInfo packageInfo) {
        mUi = ui;
        mActivity = analysisActivity;
        mPackageInfo = packageInfo;
        mAnalysisAppBean = new AnalysisAppBean();
    }

    /**
     * Steps run in this order on the calling thread. permissionsEnd and folderEnd come from their
     * steps and cacheEnd from the getCacheSize callback, while the security result arrives only
     * when the scan listener reports.
     */
    @Override
    public void initData() {
        initNormal();
        initPermission();
        initAppSecurity();
        initAppCache();
        initAppFolder();
    }

    private void initAppFolder() {
        // Derives the target's data folder from this app's own files dir by replacing every
        // occurrence of this app's package name with the target's, so a path ending in
        // /ownpkg/files becomes /targetpkg/files.
        String path = mActivity.getFilesDir().getPath()
                .replace(mActivity.getPackageName(), mPackageInfo.packageName);
        mAnalysisAppBean.setPath(path);
        if(mUi != null) mUi.folderEnd();
    }

    private void initAppCache() {
        InstallAppUtil.getCacheSize(mPackageInfo, new InstallAppUtil.ICallBack() {
            @Override
            public void cacheSize(long cache) {
                // Formats the byte count with a 1024*1024 unit and appends "Mb"; the view hears
                // cacheEnd only once this callback runs.
                mAnalysisAppBean.setCacheSize(UnitConverter.unitFormat(cache, 1,1024*1024)+"Mb");
                if(mUi != null) mUi.cacheEnd();
            }
        });
    }

    private void initAppSecurity() {
        List<PkgInfo> pkgList = new ArrayList<>();
        // A single-entry list, so the scan covers only this package, identified by its name and
        // APK path.
        pkgList.add(new PkgInfo(mPackageInfo.packageName, mPackageInfo.applicationInfo.sourceDir));
        // The listener keeps this presenter and reads its fields when results come in.
        CloudScanManager.getInstance(mActivity).startScan(pkgList, new AnalysisScanListener(this));
    }

    private void initNormal() {
        mAnalysisAppBean.setVersionName(mPackageInfo.versionName);

        Log.e("gtf","initNormal: "+mPackageInfo.applicationInfo.publicSourceDir);
        try {
            // File.length() returns 0 for a missing file. A null path makes the File constructor
            // throw, and the catch then formats the size from 0.
            long length = new File(mPackageInfo.applicationInfo.publicSourceDir).length();
            Log.e("gtf","initNormal: "+length);
            mAnalysisAppBean.setSize(UnitConverter.unitFormat(length,1,1024*1024)+"Mb");
        }catch (Exception e){
            e.printStackTrace();
            mAnalysisAppBean.setSize(UnitConverter.unitFormat(0L,1,1024*1024)+"Mb");
        }
    }

    private void initPermission() {
        getAllPermission();
        PackageManager pm = mActivity.getPackageManager();
        // If there is no package manager, or the package is not found among installed ones, this
        // method returns without setting a SenstiveApp or calling permissionsEnd, so the first
        // step animation keeps looping.
        if (pm == null) {
            return;
        }
        // Reloads the package with GET_PERMISSIONS so that requestedPermissions is filled; here
        // the PackageInfo passed in supplies only the name.
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        String pack = mPackageInfo.packageName;
        PackageInfo pkgInfo = null;
        for (PackageInfo pkg : packages) {
            if(pkg.packageName.equals(pack)){
                pkgInfo = pkg;
                break;
            }
        }
        if(pkgInfo == null){
            return;
        }
        ApplicationInfo ai = pkgInfo.applicationInfo;
        Drawable icon = ai.loadIcon(pm);
        SenstiveApp senstiveApp = new SenstiveApp();
        senstiveApp.setAppName(ai.loadLabel(pm).toString());
        senstiveApp.setDrawable(icon);
        senstiveApp.setPkgName(pack);
        List<SenstivePermission> senstivePermissionList = new ArrayList<>();
        int requestedPermissionCount = 0;
        String[] requestedPermissions = pkgInfo.requestedPermissions;
        if (requestedPermissions != null) {
            requestedPermissionCount = requestedPermissions.length;
            // Keeps the requested permissions found in map, in declared order. For example,
            // requesting INTERNET, READ_SMS and SEND_SMS gives a list of two and a normal count of
            // 3 - 2 = 1.
            for (String requestedPermission : requestedPermissions) {

                if(map.containsKey(requestedPermission)){
                    senstivePermissionList.add(map.get(requestedPermission));
                }
            }
        }
        // An empty list is left unset on the SenstiveApp.
        if(!ListUtils.isEmpty(senstivePermissionList)){
            senstiveApp.setSenstivePermissionList(senstivePermissionList);
        }
        //获得普通权限的数目，这里需要去掉敏感权限
        senstiveApp.setNormalPermissionCount(requestedPermissionCount > 0? requestedPermissionCount - senstivePermissionList.size():0);

        mAnalysisAppBean.setSenstiveApp(senstiveApp);
        if(mUi != null) mUi.permissionsEnd();
    }

    /**
     * Fills map with twelve permissions, each keyed by its Manifest.permission constant with a
     * localized name and description. put replaces existing keys, so repeated calls still leave
     * twelve entries. The elapsed time is logged.
     */
    private void getAllPermission(){
        long start = System.currentTimeMillis();

        SenstivePermission coarseLocationPermission = new SenstivePermission();
        coarseLocationPermission.setPermissionName(mActivity.getString(R.string.per_access_coarse_location));
        coarseLocationPermission.setPermissionDes(mActivity.getString(R.string.per_access_coarse_location_des));
        map.put(Manifest.permission.ACCESS_COARSE_LOCATION,coarseLocationPermission);

        SenstivePermission fineLocationPermission = new SenstivePermission();
        fineLocationPermission.setPermissionName(mActivity.getString(R.string.per_access_fine_location));
        fineLocationPermission.setPermissionDes(mActivity.getString(R.string.per_access_fine_location_des));
        map.put(Manifest.permission.ACCESS_FINE_LOCATION,fineLocationPermission);

        SenstivePermission accessibilityPermission = new SenstivePermission();
        accessibilityPermission.setPermissionName(mActivity.getString(R.string.per_accessibility));
        accessibilityPermission.setPermissionDes(mActivity.getString(R.string.per_accessibility_des));
        map.put(Manifest.permission.BIND_ACCESSIBILITY_SERVICE,accessibilityPermission);

        SenstivePermission callPhonePermission = new SenstivePermission();
        callPhonePermission.setPermissionName(mActivity.getString(R.string.per_call_phone));
        callPhonePermission.setPermissionDes(mActivity.getString(R.string.per_call_phone_des));
        map.put(Manifest.permission.CALL_PHONE,callPhonePermission);

        SenstivePermission deviceAdminPermission = new SenstivePermission();
        deviceAdminPermission.setPermissionName(mActivity.getString(R.string.per_devices));
        deviceAdminPermission.setPermissionDes(mActivity.getString(R.string.per_devices_des));
        map.put(Manifest.permission.BIND_DEVICE_ADMIN,deviceAdminPermission);

        SenstivePermission accountsPermission = new SenstivePermission();
        accountsPermission.setPermissionName(mActivity.getString(R.string.per_accounts));
        accountsPermission.setPermissionDes(mActivity.getString(R.string.per_accounts_des));
        map.put(Manifest.permission.GET_ACCOUNTS,accountsPermission);

        SenstivePermission callLogPermission = new SenstivePermission();
        callLogPermission.setPermissionName(mActivity.getString(R.string.per_call_log));
        callLogPermission.setPermissionDes(mActivity.getString(R.string.per_call_log_des));
        map.put(Manifest.permission.READ_CALL_LOG,callLogPermission);

        SenstivePermission contactsPermission = new SenstivePermission();
        contactsPermission.setPermissionName(mActivity.getString(R.string.per_contacts));
        contactsPermission.setPermissionDes(mActivity.getString(R.string.per_contacts_des));
        map.put(Manifest.permission.READ_CONTACTS,contactsPermission);

        SenstivePermission phoneStatePermission = new SenstivePermission();
        phoneStatePermission.setPermissionName(mActivity.getString(R.string.per_read_phone_state));
        phoneStatePermission.setPermissionDes(mActivity.getString(R.string.per_read_phone_state_des));
        map.put(Manifest.permission.READ_PHONE_STATE,phoneStatePermission);

        SenstivePermission readSmsPermission = new SenstivePermission();
        readSmsPermission.setPermissionName(mActivity.getString(R.string.per_read_sms));
        readSmsPermission.setPermissionDes(mActivity.getString(R.string.per_read_sms_des));
        map.put(Manifest.permission.READ_SMS,readSmsPermission);

        SenstivePermission recordAudioPermission = new SenstivePermission();
        recordAudioPermission.setPermissionName(mActivity.getString(R.string.per_record_audio));
        recordAudioPermission.setPermissionDes(mActivity.getString(R.string.per_record_audio_des));
        map.put(Manifest.permission.RECORD_AUDIO,recordAudioPermission);

        SenstivePermission sendSmsPermission = new SenstivePermission();
        sendSmsPermission.setPermissionName(mActivity.getString(R.string.per_send_sms));
        sendSmsPermission.setPermissionDes(mActivity.getString(R.string.per_send_sms_des));
        map.put(Manifest.permission.SEND_SMS,sendSmsPermission);

        long end = System.currentTimeMillis();
        Log.d("xzq","initData: " + "耗时" + (end - start));

    }
    @Override
    public void destroy() {
        // Cancels the running scan first, while mActivity is still set, and then drops the
        // activity and package references.
        CloudScanManager.getInstance(mActivity).cancelScan();
        mActivity = null;
        mPackageInfo = null;
    }
}
