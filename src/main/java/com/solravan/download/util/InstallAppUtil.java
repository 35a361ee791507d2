/*
 * Static helpers that read an installed app's label and icon through the application's
 * PackageManager. They also ask for the app's cache size through a hidden PackageManager method
 * invoked by reflection. The size arrives later through ICallBack from a binder stub, or
 * immediately as 0 when the reflective call fails.
 */
package com.solravan.download.util;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.util.Log;

import com.pririvo.CleanApplication;

import java.lang.reflect.Method;

public class InstallAppUtil {

    /**
     * A null package returns an empty string. A non-null package must carry applicationInfo to be
     * labelled.
     */
    public static String getAppName(PackageInfo packageinfo) {
        if (packageinfo == null) {
            return "";
        }
        /*获取packagemanager*/
        PackageManager packageManager = CleanApplication.getContext().getPackageManager();
        /*返回lable*/
        String result = packageinfo.applicationInfo.loadLabel(packageManager).toString();
        return result;
    }

    /**
     * A null package returns a null icon.
     */
    public static Drawable getAppIcon(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        PackageManager packageManager = CleanApplication.getContext().getPackageManager();
        Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
        return icon;
    }


    /**
     * getDeclaredMethod needs the exact parameter types (String, IPackageStatsObserver). Any
     * failure, including a null packageInfo, calls back synchronously with 0, so callers cannot
     * tell an empty cache from an error.
     */
    public static void getCacheSize(PackageInfo packageInfo, ICallBack cacheSizeCallBack) {
        try {
            String methodName="getPackageSizeInfo";
            Method getPackageSizeInfo = PackageManager.class.getDeclaredMethod(methodName,
                    String.class, IPackageStatsObserver.class);

            getPackageSizeInfo.setAccessible(true);
            getPackageSizeInfo.invoke(CleanApplication.getContext().getPackageManager(),
                    packageInfo.packageName,new MyIPackageStatsObserver(cacheSizeCallBack));
        } catch (Exception e) {
            Log.e("gtf","getCacheSize: error"+e.getMessage());
            e.printStackTrace();
            if (cacheSizeCallBack!=null){
                cacheSizeCallBack.cacheSize(0);
            }
        }
    }

    public interface ICallBack {
        public void cacheSize(long size);
    }

    /**
     * Binder stub that forwards the system's stats result to the ICallBack given at construction.
     */
    private static class  MyIPackageStatsObserver extends IPackageStatsObserver.Stub {

        private ICallBack callBack;

        public MyIPackageStatsObserver(ICallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) throws RemoteException {
            // cacheSize is read and passed on whatever the succeeded flag says.
            long cacheSize = packageStats.cacheSize;
            Log.e("gtf","onGetStatsCompleted: "+cacheSize+"\ndataSize:"+packageStats.dataSize);
            if (callBack != null)
                callBack.cacheSize(cacheSize);
        }

    }
}
