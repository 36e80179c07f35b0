/*
 * Sends a list of label strings along with the session id, either as JSON or through a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * model:标签列表参数类
 */
public class LabelListParam extends JsessionidParam implements Parcelable {

    public ArrayList<String> labelList;

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public LabelListParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList stores each element together with its type and follows the parent's session id
        // in the stream; the constructor reads it back with readArrayList in the same position.
        dest.writeList(labelList);
    }

    protected LabelListParam(Parcel in) {
        super(in);
        // readArrayList returns a raw ArrayList that is assigned unchecked to ArrayList<String>;
        // the String class loader is enough because the elements are plain strings.
        labelList = in.readArrayList(String.class.getClassLoader());
    }

    public static final Creator<LabelListParam> CREATOR = new Creator<LabelListParam>() {
        @Override
        public LabelListParam createFromParcel(Parcel in) {
            return new LabelListParam(in);
        }

        @Override
        public LabelListParam[] newArray(int size) {
            return new LabelListParam[size];
        }
    };

}
