/*
 * Carries an update check result: whether an update exists, the download address, a message and
 * whether the update is forced. Gson maps it from JSON, and it is passed between components as a
 * Parcelable.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class VersionInfo implements Parcelable {

    public boolean ifUpdate;

    // 新版本地址
    @SerializedName("appAddres")
    public String appAddress;

    // 升级提示文字
    public String instruction;

    // 是否强制升级
    public boolean ifForceUpdate;

    public String toJson() {
        Gson gson = new Gson();
        String jsonValue = gson.toJson(this);
        return jsonValue;
    }

    public VersionInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as one byte, 1 or 0, and read back as true for any nonzero byte;
        // the byte, string, string, byte order must match the Parcel constructor.
        dest.writeByte(ifUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(this.appAddress);
        dest.writeString(this.instruction);
        dest.writeByte(ifForceUpdate ? (byte) 1 : (byte) 0);
    }

    protected VersionInfo(Parcel in) {
        this.ifUpdate = in.readByte() != 0;
        this.appAddress = in.readString();
        this.instruction = in.readString();
        this.ifForceUpdate = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            return new VersionInfo(source);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}
