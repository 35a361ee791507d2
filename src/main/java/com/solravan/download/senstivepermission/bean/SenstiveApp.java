/*
 * Carries one scanned app's package name, label, icon, matched sensitive permissions and count of
 * other requested permissions, and can travel in an Intent as a Parcelable. The presenter fills it
 * with setters. The detail screen receives a copy rebuilt by CREATOR from the parcel, and that
 * copy has no icon.
 */
package com.solravan.download.senstivepermission.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SenstiveApp implements Parcelable {

    private String pkgName;

    private String appName;

    /**
     * Not written to the parcel, so a copy read back from an Intent has a null icon.
     */
    private Drawable drawable;

    private List<SenstivePermission> senstivePermissionList;

    /**
     * Number of requested permissions minus the sensitive ones matched.
     */
    private int normalPermissionCount;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public List<SenstivePermission> getSenstivePermissionList() {
        return senstivePermissionList;
    }

    public void setSenstivePermissionList(List<SenstivePermission> senstivePermissionList) {
        this.senstivePermissionList = senstivePermissionList;
    }

    public int getNormalPermissionCount() {
        return normalPermissionCount;
    }

    public void setNormalPermissionCount(int normalPermissionCount) {
        this.normalPermissionCount = normalPermissionCount;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; the drawable is skipped.
        dest.writeString(pkgName);
        dest.writeString(appName);
        // A null list is written as a length marker of -1, which createTypedArrayList reads back
        // as null.
        dest.writeTypedList(senstivePermissionList);
        dest.writeInt(normalPermissionCount);
    }

    public SenstiveApp(){

    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; changing one side alone would
     * shift every later value.
     */
    protected SenstiveApp(Parcel in){
        this.pkgName=in.readString();
        this.appName=in.readString();
        this.senstivePermissionList=in.createTypedArrayList(SenstivePermission.CREATOR);
        this.normalPermissionCount=in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SenstiveApp> CREATOR=new Creator<SenstiveApp>() {
        @Override
        public SenstiveApp createFromParcel(Parcel source) {
            return new SenstiveApp(source);
        }

        @Override
        public SenstiveApp[] newArray(int size) {
            return new SenstiveApp[size];
        }
    };
}
