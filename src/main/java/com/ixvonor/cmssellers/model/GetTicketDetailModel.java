/*
 * Carries one ticket's detail, a picture array, a status string and a refusal reason, inside a
 * response model that Gson can turn into JSON and Android can send through a Parcel. The outer
 * class does not delegate to a parent writeToParcel: it writes info and then the inherited
 * success, code and message fields itself. Its private Parcel constructor reads them back in that
 * same order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class GetTicketDetailModel extends DefaultBaseModel implements Parcelable {
    public GetTicketDetailData info;

    public GetTicketDetailModel() {

    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static class GetTicketDetailData implements Parcelable {
        public String[] ticketPicList;
        public String ticketStatus;
        public String refuseReason;

        public String toJson() {
            return new Gson().toJson(this);
        }

        public GetTicketDetailData() {
        }

        private GetTicketDetailData(Parcel in) {
            // createStringArray pairs with writeStringArray below and returns null when a null
            // array was written, so ticketPicList can still be null after a round trip.
            ticketPicList = in.createStringArray();
            ticketStatus = in.readString();
            refuseReason = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(ticketPicList);
            dest.writeString(ticketStatus);
            dest.writeString(refuseReason);
        }

        public static Creator<GetTicketDetailData> CREATOR = new Creator<GetTicketDetailData>() {
            @Override
            public GetTicketDetailData createFromParcel(Parcel source) {
                return new GetTicketDetailData(source);
            }

            @Override
            public GetTicketDetailData[] newArray(int size) {
                return new GetTicketDetailData[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is info, then success as one byte, then code, then message; the private
        // constructor must read in this order or values shift into the wrong fields.
        dest.writeParcelable(info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(code);
        dest.writeString(message);
    }

    private GetTicketDetailModel(Parcel in) {
        this.info = in.readParcelable(GetTicketDetailData.class.getClassLoader());
        // Any nonzero byte reads as true; the writer only ever emits 1 or 0.
        this.success = in.readByte() != 0;
        code = in.readString();
        message = in.readString();
    }

    public static Creator<GetTicketDetailModel> CREATOR = new Creator<GetTicketDetailModel>() {
        @Override
        public GetTicketDetailModel createFromParcel(Parcel source) {
            return new GetTicketDetailModel(source);
        }

        @Override
        public GetTicketDetailModel[] newArray(int size) {
            return new GetTicketDetailModel[size];
        }
    };
}
