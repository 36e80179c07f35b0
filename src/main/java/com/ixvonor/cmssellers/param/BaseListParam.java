package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base for paged list requests: the session id plus the page asked for and its size.
 */
public class BaseListParam extends JsessionidParam implements Parcelable {

    public int currentPage;
    public int pageSize = 10;

    public BaseListParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // jsessionid first through super, then the paging fields; super(in) plus the two reads
        // below take them back in that order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.pageSize);
    }

    protected BaseListParam(Parcel in) {
        super(in);
        this.currentPage = in.readInt();
        this.pageSize = in.readInt();
    }

    public static final Creator<BaseListParam> CREATOR = new Creator<BaseListParam>() {
        @Override
        public BaseListParam createFromParcel(Parcel source) {
            return new BaseListParam(source);
        }

        @Override
        public BaseListParam[] newArray(int size) {
            return new BaseListParam[size];
        }
    };
}
