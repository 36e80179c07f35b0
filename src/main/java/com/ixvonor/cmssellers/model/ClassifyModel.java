/*
 * Response wrapper holding a list of categories, parceled together with the inherited success
 * flag, code and message in one fixed order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.Classify;

import java.util.ArrayList;

public class ClassifyModel extends DefaultBaseModel implements Parcelable {


    public ArrayList<Classify> info;

    public ClassifyModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type, so the reader must supply the Classify class
        // loader; the order list, success byte, code, message is exactly what the private
        // constructor reads.
        dest.writeList(this.info);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    private ClassifyModel(Parcel in) {
        this.info = in.readArrayList(Classify.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Creator<ClassifyModel> CREATOR = new Creator<ClassifyModel>() {
        @Override
        public ClassifyModel createFromParcel(Parcel source) {
            return new ClassifyModel(source);
        }

        @Override
        public ClassifyModel[] newArray(int size) {
            return new ClassifyModel[size];
        }
    };

}
