/*
 * Carries the display data for one analysed app (size strings, version, a SenstiveApp with
 * permission details, a security verdict, a count and a path) between screens as a Parcelable
 * intent extra. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel is read back strictly in the order it was written.
 */
package com.solravan.download.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solravan.download.senstivepermission.bean.SenstiveApp;

public class AnalysisAppBean implements Parcelable {

    private String size;
    private String versionName;
    private SenstiveApp senstiveApp;
    /**
     * When true, the result screen shows the safe icon and the no-virus text and hides the
     * uninstall button.
     */
    private boolean isSecurity;
    private String cacheSize;
    private int count;
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public SenstiveApp getSenstiveApp() {
        return senstiveApp;
    }

    public void setSenstiveApp(SenstiveApp senstiveApp) {
        this.senstiveApp = senstiveApp;
    }

    public boolean isSecurity() {
        return isSecurity;
    }

    public void setSecurity(boolean security) {
        isSecurity = security;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(String cacheSize) {
        this.cacheSize = cacheSize;
    }

    public AnalysisAppBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.size);
        dest.writeString(this.versionName);
        dest.writeParcelable(this.senstiveApp, flags);
        dest.writeByte(this.isSecurity ? (byte) 1 : (byte) 0);
        dest.writeString(this.cacheSize);
        dest.writeInt(this.count);
        dest.writeString(this.path);
    }

    protected AnalysisAppBean(Parcel in) {
        this.size = in.readString();
        this.versionName = in.readString();
        // The SenstiveApp class loader is passed so the nested Parcelable can be rebuilt with its
        // own CREATOR.
        this.senstiveApp = in.readParcelable(SenstiveApp.class.getClassLoader());
        this.isSecurity = in.readByte() != 0;
        this.cacheSize = in.readString();
        this.count = in.readInt();
        this.path = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR by reflection when it unparcels an
     * AnalysisAppBean from an intent.
     */
    public static final Parcelable.Creator<AnalysisAppBean> CREATOR = new Parcelable.Creator<AnalysisAppBean>() {
        @Override
        public AnalysisAppBean createFromParcel(Parcel source) {
            return new AnalysisAppBean(source);
        }

        @Override
        public AnalysisAppBean[] newArray(int size) {
            return new AnalysisAppBean[size];
        }
    };
}
