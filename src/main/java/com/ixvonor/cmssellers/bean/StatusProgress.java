/*
 * Represents one node of a status progress timeline, with its date, text, status code and an icon
 * drawable id. Callers set the icon by calling nodeStatusImgResId with whether this node is the
 * last one. The chosen id is parceled with the other fields, so a rebuilt instance keeps it.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.R;

public class StatusProgress implements Parcelable {

    public String date;
    public String node;
    public boolean flag;
    public String nodeMessage;
    public String nodeStatus;

    /**
     * Stays 0 until nodeStatusImgResId(boolean) runs, because only the Parcel constructor sets it.
     */
    public int nodeStatusImgResId;

    public StatusProgress() {

    }

    /**
     * Picks the icon from nodeStatus and last. "0" gives fail if last and flag are both true,
     * doing if last is true without flag, and start otherwise. "1" gives fail. "2" gives success
     * if last, start otherwise. Any other value, null included, gives fail.
     */
    public void nodeStatusImgResId(boolean last) {
        if ("0".equals(nodeStatus)) {//等待
            if (last) {
                if (flag) {
                    nodeStatusImgResId = R.drawable.ic_process_fail;
                } else {
                    nodeStatusImgResId = R.drawable.ic_process_doing;
                }
            } else {
                nodeStatusImgResId = R.drawable.ic_process_start;
            }
        } else if ("1".equals(nodeStatus)) {//失败
            nodeStatusImgResId = R.drawable.ic_process_fail;
        } else if ("2".equals(nodeStatus)) {//完成
            if (last) {
                nodeStatusImgResId = R.drawable.ic_process_success;
            } else {
                nodeStatusImgResId = R.drawable.ic_process_start;
            }
        } else {
            nodeStatusImgResId = R.drawable.ic_process_fail;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeString(this.node);
        dest.writeByte(flag ? (byte) 1 : (byte) 0);
        dest.writeString(this.nodeMessage);
        dest.writeString(this.nodeStatus);
        dest.writeInt(this.nodeStatusImgResId);
    }

    protected StatusProgress(Parcel in) {
        this.date = in.readString();
        this.node = in.readString();
        this.flag = in.readByte() != 0;
        this.nodeMessage = in.readString();
        this.nodeStatus = in.readString();
        this.nodeStatusImgResId = in.readInt();
    }

    public static final Parcelable.Creator<StatusProgress> CREATOR = new Parcelable.Creator<StatusProgress>() {
        @Override
        public StatusProgress createFromParcel(Parcel source) {
            return new StatusProgress(source);
        }

        @Override
        public StatusProgress[] newArray(int size) {
            return new StatusProgress[size];
        }
    };
}
