/*
 * Response carrying a default template as result.data, where data holds a usage description and a
 * usage restriction text. Each of the three classes writes itself to a Parcel and reads back
 * through a protected Parcel constructor in the same order, and its CREATOR lets Android call that
 * constructor. The outer model writes its parent's fields first and then the template; the
 * template writes its data object; the data writes its two strings.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDefaultTemplateModel extends V2BaseModel implements Parcelable {

    public GetDefaultTemplate result;

    public GetDefaultTemplateModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null result is written as a null marker and read back as null by the constructor
        // below.
        dest.writeParcelable(this.result, 0);
    }

    protected GetDefaultTemplateModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(GetDefaultTemplate.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetDefaultTemplateModel> CREATOR = new Parcelable.Creator<GetDefaultTemplateModel>() {
        public GetDefaultTemplateModel createFromParcel(Parcel source) {
            return new GetDefaultTemplateModel(source);
        }

        public GetDefaultTemplateModel[] newArray(int size) {
            return new GetDefaultTemplateModel[size];
        }
    };

    /**
     * data : {"useDescription":"使用说明","useRestriction":"使用限制"}
     */
    public static class GetDefaultTemplate implements Parcelable {
        /**
         * Null when the response has no data; writeParcelable and readParcelable carry that null
         * through.
         */
        public GetDefaultTemplateData data;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.data, 0);
        }

        public GetDefaultTemplate() {
        }

        protected GetDefaultTemplate(Parcel in) {
            // The class loader of GetDefaultTemplateData is needed so the Parcel can find that
            // nested class when rebuilding data.
            this.data = in.readParcelable(GetDefaultTemplateData.class.getClassLoader());
        }

        public static final Creator<GetDefaultTemplate> CREATOR = new Creator<GetDefaultTemplate>() {
            @Override
            public GetDefaultTemplate createFromParcel(Parcel source) {
                return new GetDefaultTemplate(source);
            }

            @Override
            public GetDefaultTemplate[] newArray(int size) {
                return new GetDefaultTemplate[size];
            }
        };
    }

    public static class GetDefaultTemplateData implements Parcelable {
        public String useDescription;
        public String useRestriction;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Description goes first and restriction second, and the constructor below reads them
            // in this order, so swapping either side would exchange the two texts.
            dest.writeString(this.useDescription);
            dest.writeString(this.useRestriction);
        }

        public GetDefaultTemplateData() {
        }

        protected GetDefaultTemplateData(Parcel in) {
            this.useDescription = in.readString();
            this.useRestriction = in.readString();
        }

        public static final Creator<GetDefaultTemplateData> CREATOR = new Creator<GetDefaultTemplateData>() {
            @Override
            public GetDefaultTemplateData createFromParcel(Parcel source) {
                return new GetDefaultTemplateData(source);
            }

            @Override
            public GetDefaultTemplateData[] newArray(int size) {
                return new GetDefaultTemplateData[size];
            }
        };
    }
}
