/*
 * Holds one permission's display name and description, and writes them to and reads them from a
 * Parcel so the entry can travel inside a SenstiveApp.
 */
package com.solravan.download.senstivepermission.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SenstivePermission implements Parcelable {

    /**
     * The name is filled from a string resource by the presenter.
     */
    private String permissionName;

    private String permissionDes;

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getPermissionDes() {
        return permissionDes;
    }

    public void setPermissionDes(String permissionDes) {
        this.permissionDes = permissionDes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name, then the description; the Parcel constructor reads them in the same
        // order, so both must change together.
        dest.writeString(this.permissionName);
        dest.writeString(this.permissionDes);
    }

    public SenstivePermission() {
    }

    protected SenstivePermission(Parcel in) {
        this.permissionName = in.readString();
        this.permissionDes = in.readString();
    }

    /**
     * SenstiveApp's createTypedArrayList uses this to rebuild each element of its permission list.
     */
    public static final Creator<SenstivePermission> CREATOR = new Creator<SenstivePermission>() {
        @Override
        public SenstivePermission createFromParcel(Parcel source) {
            return new SenstivePermission(source);
        }

        @Override
        public SenstivePermission[] newArray(int size) {
            return new SenstivePermission[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }


}
