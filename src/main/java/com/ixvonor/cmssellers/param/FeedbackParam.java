/*
 * Carries user feedback, made of a contact, the suggestion text and an int source code, sent as
 * JSON through Gson or passed as a Parcelable.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class FeedbackParam implements Parcelable {

	public String contactNum; // 联系方式
	public String suggestContent; // 建议内容
	public int source; // 来源 0: 安卓 1: ios 2: 其它
	
	public FeedbackParam() {
	}

	public String toJson(){
		return new Gson().toJson(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Two strings and then the int source are written here, and the private constructor reads
		// them back in that order; a fresh instance leaves source at 0 until it is set.
		dest.writeString(contactNum);
		dest.writeString(suggestContent);
		dest.writeInt(source);
	}

	public static final Parcelable.Creator<FeedbackParam> CREATOR = new Creator<FeedbackParam>() {

		@Override
		public FeedbackParam[] newArray(int size) {
			return new FeedbackParam[size];
		}

		@Override
		public FeedbackParam createFromParcel(Parcel source) {
			return new FeedbackParam(source);
		}
	};

	private FeedbackParam(Parcel in) {
		this.contactNum = in.readString();
		this.suggestContent = in.readString();
		this.source = in.readInt();
	}
}
