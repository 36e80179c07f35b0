/*
 * Base request parameter holding only a session id; subclasses that chain its Parcel write and
 * read place the session id first in their own streams.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class JsessionidParam implements Parcelable {

    public String jsessionid;

    /**
     * Gson serializes the runtime class, so a subclass that does not override this method still
     * gets its own fields in the JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public JsessionidParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jsessionid);
    }

    /**
     * Protected so that subclass Parcel constructors can read the session id before their own
     * fields.
     */
    protected JsessionidParam(Parcel in) {
        jsessionid = in.readString();
    }

    public static final Creator<JsessionidParam> CREATOR = new Creator<JsessionidParam>() {
        @Override
        public JsessionidParam createFromParcel(Parcel in) {
            return new JsessionidParam(in);
        }

        @Override
        public JsessionidParam[] newArray(int size) {
            return new JsessionidParam[size];
        }
    };
}
