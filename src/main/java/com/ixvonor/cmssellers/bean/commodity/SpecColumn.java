/*
 * Describes one specification column of a commodity as a name/value pair with an id and a required
 * flag. It can be rendered as a JSON string or as a "name:value;" parameter fragment. getParam and
 * equals both depend on name and value being non-empty, so a column missing either one yields an
 * empty fragment and equals nothing. The Parcel order is id, name, value, then required.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ixvonor.cmssellers.utils.StringHelper;

/**
 * 商品规格参数咧
 */
public class SpecColumn implements Parcelable {
    public String columnId;
    public String columnName;
    public String columnValue;
    /**
     * Gson maps the JSON key "required" onto this field, and toJson writes the field under that
     * key too.
     */
    @SerializedName("required")
    public boolean isRequired;

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * 库存、原价、现价需要输入数字
     */
    public boolean isNeedInputNum() {
        // The match is by substring anywhere in columnName, not by exact name.
        return columnName.contains("库存") || columnName.contains("原价") || columnName.contains("现价");
    }


    public boolean paramIsNull() {
        if (StringHelper.isEmpty(columnName) || StringHelper.isEmpty(columnValue)) {
            return true;
        }
        return false;
    }

    public String getParam() {
        // Example: a name of "Color" and a value of "Red" give "Color:Red;". An empty or null name
        // or value gives "".
        return paramIsNull() ? "" : columnName.concat(":").concat(columnValue).concat(";");
    }


    @Override
    public boolean equals(Object object) {
        // Compares only name and value, ignoring case, and ignores columnId and isRequired. For
        // example, "Size"/"XL" equals "size"/"xl". Returns false whenever this object's name or
        // value is empty, even when it is compared with itself.
        return object instanceof SpecColumn
                && StringHelper.isNotEmpty(columnName)
                && StringHelper.isNotEmpty(columnValue)
                && columnName.equalsIgnoreCase(((SpecColumn) object).columnName)
                && columnValue.equalsIgnoreCase(((SpecColumn) object).columnValue);

    }

    public SpecColumn() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.columnId);
        dest.writeString(this.columnName);
        dest.writeString(this.columnValue);
        dest.writeByte((byte) (isRequired ? 1 : 0));
    }

    protected SpecColumn(Parcel in) {
        this.columnId = in.readString();
        this.columnName = in.readString();
        this.columnValue = in.readString();
        this.isRequired = in.readByte() != 0;
    }

    public static final Creator<SpecColumn> CREATOR = new Creator<SpecColumn>() {
        @Override
        public SpecColumn createFromParcel(Parcel source) {
            return new SpecColumn(source);
        }

        @Override
        public SpecColumn[] newArray(int size) {
            return new SpecColumn[size];
        }
    };
}
