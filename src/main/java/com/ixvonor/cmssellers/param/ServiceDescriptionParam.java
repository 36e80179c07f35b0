/*
 * Holds a service description entry with content, id, default flag and remark on top of the
 * session id, passed in a Parcel. JSON comes from the inherited toJson, which Gson applies to this
 * class's fields as well.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceDescriptionParam extends JsessionidParam {

    /**
     * 服务说明内容
     */
    public String content;

    /**
     * id标志
     */
    public int id;

    /**
     * 是否默认:1是默认
     */
    public int isDefault;

    /**
     * 备注
     */
    public String remark;

    public ServiceDescriptionParam() {
    }

    /**
     * Only the value 1 counts as default, so 0, 2 or any other number gives false.
     */
    public boolean isSetDefault(){
        return isDefault == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
       // The parent's session id comes first, then content, id, isDefault and remark; the
       // protected constructor reads them in the same order after super(in).
       super.writeToParcel(dest,flags);
        dest.writeString(content);
        dest.writeInt(id);
        dest.writeInt(isDefault);
        dest.writeString(remark);
    }

    protected ServiceDescriptionParam(Parcel in) {
        super(in);
        content = in.readString();
        id = in.readInt();
        isDefault = in.readInt();
        remark = in.readString();
    }

    public static final Creator<ServiceDescriptionParam> CREATOR = new Creator<ServiceDescriptionParam>() {
        @Override
        public ServiceDescriptionParam createFromParcel(Parcel in) {
            return new ServiceDescriptionParam(in);
        }

        @Override
        public ServiceDescriptionParam[] newArray(int size) {
            return new ServiceDescriptionParam[size];
        }
    };
}
