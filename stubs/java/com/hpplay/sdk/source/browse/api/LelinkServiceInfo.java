// Stand-in for the Lebo screen-cast SDK (com.hpplay.sdk, vendor only, not on Maven Central): called members only.
// A found cast device: name, uid and the protocols it speaks (e.g. "Lelink,DLNA"); it travels in a Parcel.
package com.hpplay.sdk.source.browse.api;

import android.os.Parcel;
import android.os.Parcelable;

public class LelinkServiceInfo implements Parcelable {

    private String name;
    private String uid;
    private String types;

    public LelinkServiceInfo() {
    }

    public LelinkServiceInfo(String name, String uid, String types) {
        this.name = name;
        this.uid = uid;
        this.types = types;
    }

    protected LelinkServiceInfo(Parcel in) {
        name = in.readString();
        uid = in.readString();
        types = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getTypes() {
        return types == null ? "" : types;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(types);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LelinkServiceInfo> CREATOR = new Creator<LelinkServiceInfo>() {
        @Override
        public LelinkServiceInfo createFromParcel(Parcel in) {
            return new LelinkServiceInfo(in);
        }

        @Override
        public LelinkServiceInfo[] newArray(int size) {
            return new LelinkServiceInfo[size];
        }
    };
}
