/*
 * Scans installed packages for requests of a fixed set of sensitive permissions and hands the
 * matching apps to the view. The constructor builds the permission table from string resources
 * first, so loadAllApps can look up each requested permission string in it. loadAllApps runs on
 * AsyncTask's shared executor and keeps only non-system apps, other than this one, that request at
 * least one listed permission. It calls the view once with the full list. Each result carries the
 * matched entries, the app's label and icon, and how many other permissions it requests.
 */
package com.solravan.download.senstivepermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.pririvo.R;
import com.solravan.download.senstivepermission.bean.SenstiveApp;
import com.solravan.download.senstivepermission.bean.SenstivePermission;
import com.solravan.download.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SenstivePresenter implements SenstiveContract.Presenter{

    /**
     * Receives the finished list, and is called from the background thread that runs the scan, not
     * from the main thread.
     */
    private SenstiveContract.View mUI;

    private Activity activity;

    /**
     * Maps a Manifest permission string to its display entry; it is filled once by initData in the
     * constructor and only read afterwards, including from the scan thread. The same entry object
     * is shared by every app that requests that permission.
     */
    HashMap<String,SenstivePermission> map=new HashMap<>();

    /**
     * The table is built here, so it is complete before any scan can start.
     */
    public SenstivePresenter(Activity activity, SenstiveContract.View view){
        this.activity=activity;
        this.mUI=view;
        initData(activity);
    }


    @Override
    public void loadAllApps() {

        // The call returns at once; results arrive only through mUI.
        AsyncTask.execute(() -> {
            // Any exception during the scan is printed and swallowed, so the view gets no call at
            // all for that run.
            try{

                Context context = activity.getApplicationContext();
                PackageManager packageManager = context.getPackageManager();

                // GET_PERMISSIONS makes the system fill requestedPermissions on each PackageInfo;
                // without it that array stays null and no app would match.
                List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);

                List<SenstiveApp> senstiveAppList=new ArrayList<>();

                for(int i=0;i<packageInfos.size();i++){
                    PackageInfo packageInfo=packageInfos.get(i);
                    // FLAG_SYSTEM is bit 0, so the mask yields exactly 0 or 1, and comparing with
                    // 1 tests that bit.
                    boolean isSystemApp =( packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
                    // Updated system apps are excluded as well as preinstalled ones.
                    boolean isSystemUpdateApp =(packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)!=0;

                    boolean isSystem=isSystemApp || isSystemUpdateApp;

                    if(!isSystem){
                        String pkgName=packageInfo.packageName;

                        // The listed package's own info, so a package gone by now does not end
                        // the whole scan.
                        ApplicationInfo applicationInfo=packageInfo.applicationInfo;

                        // skip this app itself
                        if(!TextUtils.isEmpty(pkgName) && pkgName.equals(context.getPackageName())){
                            continue;
                        }

                        // Icon and label are resolved here, on the background thread, before the
                        // app is known to match.
                        Drawable drawable=applicationInfo.loadIcon(packageManager);

                        SenstiveApp senstiveApp=new SenstiveApp();
                        senstiveApp.setAppName(applicationInfo.loadLabel(packageManager).toString());
                        senstiveApp.setDrawable(drawable);

                        List<SenstivePermission> senstivePermissionList=new ArrayList<>();

                        // requestedPermissions is null for a package that requests nothing;
                        // permissionCount then stays 0.
                        String[] permissions= packageInfo.requestedPermissions;
                        senstiveApp.setPkgName(pkgName);
                        int permissionCount=0;
                        if(permissions!=null){
                            permissionCount=permissions.length;
                            // Only strings present in map are kept, in the order the package lists
                            // them; a string listed twice adds the same entry twice.
                            for(String str:permissions){
                                if(map.containsKey(str)){
                                    senstivePermissionList.add(map.get(str));
                                }
                            }
                        }



                        // An app with no matching permission is dropped from the result entirely.
                        if(!ListUtils.isEmpty(senstivePermissionList)){
                            senstiveApp.setSenstivePermissionList(senstivePermissionList);
                            if(permissionCount>0){
                                // Example: a package requesting 10 permissions, 3 of them in map,
                                // gets a normal count of 10 - 3 = 7.
                                senstiveApp.setNormalPermissionCount(permissionCount-senstivePermissionList.size());
                            }else{
                                senstiveApp.setNormalPermissionCount(0);
                            }
                            senstiveAppList.add(senstiveApp);
                        }
                    }
                }
                // Called once per successful scan, possibly with an empty list, and still on the
                // scan thread.
                mUI.onPermissionLoaded(senstiveAppList);
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }


    /**
     * Each name and description is resolved from string resources through the given context.
     * Twelve permissions are registered, and adding one means a new entry here keyed by its
     * Manifest constant.
     */
    private void initData(Context context){
        long start=System.currentTimeMillis();

        //accessCoaseLocation
        SenstivePermission coaseLocation=new SenstivePermission();
        coaseLocation.setPermissionName(context.getString(R.string.per_access_coarse_location));
        coaseLocation.setPermissionDes(context.getString(R.string.per_access_coarse_location_des));
        map.put(Manifest.permission.ACCESS_COARSE_LOCATION,coaseLocation);

        //accessFineLocation
        SenstivePermission fineLocation=new SenstivePermission();
        fineLocation.setPermissionName(context.getString(R.string.per_access_fine_location));
        fineLocation.setPermissionDes(context.getString(R.string.per_access_fine_location_des));
        map.put(Manifest.permission.ACCESS_FINE_LOCATION,fineLocation);

        //BIND_ACCESS
        SenstivePermission access=new SenstivePermission();
        access.setPermissionName(context.getString(R.string.per_accessibility));
        access.setPermissionDes(context.getString(R.string.per_accessibility_des));
        map.put(Manifest.permission.BIND_ACCESSIBILITY_SERVICE,access);

        //CALL_PHONE
        SenstivePermission calPhone=new SenstivePermission();
        calPhone.setPermissionName(context.getString(R.string.per_call_phone));
        calPhone.setPermissionDes(context.getString(R.string.per_call_phone_des));
        map.put(Manifest.permission.CALL_PHONE,calPhone);

        //BIND_DEVICE
        SenstivePermission bindDevice=new SenstivePermission();
        bindDevice.setPermissionName(context.getString(R.string.per_devices));
        bindDevice.setPermissionDes(context.getString(R.string.per_devices_des));
        map.put(Manifest.permission.BIND_DEVICE_ADMIN,bindDevice);

        //GET_ACOUNT
        SenstivePermission getAcount=new SenstivePermission();
        getAcount.setPermissionName(context.getString(R.string.per_accounts));
        getAcount.setPermissionDes(context.getString(R.string.per_accounts_des));
        map.put(Manifest.permission.GET_ACCOUNTS,getAcount);

        //READ_CALL_LOG
        SenstivePermission readCallLog=new SenstivePermission();
        readCallLog.setPermissionName(context.getString(R.string.per_call_log));
        readCallLog.setPermissionDes(context.getString(R.string.per_call_log_des));
        map.put(Manifest.permission.READ_CALL_LOG,readCallLog);

        //READ_CONTACT
        SenstivePermission readContact=new SenstivePermission();
        readContact.setPermissionName(context.getString(R.string.per_contacts));
        readContact.setPermissionDes(context.getString(R.string.per_contacts_des));
        map.put(Manifest.permission.READ_CONTACTS,readContact);

        //READ_PHONE_STATE
        SenstivePermission phoneState=new SenstivePermission();
        phoneState.setPermissionName(context.getString(R.string.per_read_phone_state));
        phoneState.setPermissionDes(context.getString(R.string.per_read_phone_state_des));
        map.put(Manifest.permission.READ_PHONE_STATE,phoneState);

        //READ_SMS
        SenstivePermission readSms=new SenstivePermission();
        readSms.setPermissionName(context.getString(R.string.per_read_sms));
        readSms.setPermissionDes(context.getString(R.string.per_read_sms_des));
        map.put(Manifest.permission.READ_SMS,readSms);

        //RECORD_AUDIO
        SenstivePermission senRecord=new SenstivePermission();
        senRecord.setPermissionName(context.getString(R.string.per_record_audio));
        senRecord.setPermissionDes(context.getString(R.string.per_record_audio_des));
        map.put(Manifest.permission.RECORD_AUDIO,senRecord);

        //SEND_SMS
        SenstivePermission send_sms=new SenstivePermission();
        send_sms.setPermissionName(context.getString(R.string.per_send_sms));
        send_sms.setPermissionDes(context.getString(R.string.per_send_sms_des));
        map.put(Manifest.permission.SEND_SMS,send_sms);

        // Only the elapsed milliseconds are logged; the value is not used otherwise.
        long time= System.currentTimeMillis();
        Log.d("SenstivePresenter","initData: 耗时"+(time-start));
    }
}
