/*
 * Holds three strings, yunBaseUrl, yunFileKey and yunBucketName, inside a response model that
 * supports Gson and Parcel. The outer writeToParcel writes info first and then the inherited
 * success flag, code and message. The private Parcel constructor restores them in that order and
 * rebuilds info through the nested data class's CREATOR.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class GetYunKeyModel extends DefaultBaseModel implements Parcelable {
	
	public GetYunKeyData info;
	
	public GetYunKeyModel() {
	}

	public String toJson() {
		return new Gson().toJson(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Flag 0 requests no special write behaviour; a null info is written as a null marker and
		// reads back as null.
		dest.writeParcelable(info,0);
		dest.writeByte(success?(byte) 1:(byte)0);
		dest.writeString(code);
		dest.writeString(message);
	}

	private GetYunKeyModel(Parcel in) {

		this.info = in.readParcelable(GetYunKeyData.class.getClassLoader());
		// Success is stored as a single byte of 1 or 0, and any nonzero value reads back as true.
		this.success = in.readByte() != 0;
		this.code = in.readString();
		this.message = in.readString();
	}

	public static Creator<GetYunKeyModel> CREATOR = new Creator<GetYunKeyModel>() {
		@Override
		public GetYunKeyModel createFromParcel(Parcel source) {
			return new GetYunKeyModel(source);
		}

		@Override
		public GetYunKeyModel[] newArray(int size) {
			return new GetYunKeyModel[size];
		}
	};

	public static class GetYunKeyData implements Parcelable {
		public String yunBaseUrl;
		public String yunFileKey;
		public String yunBucketName;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(yunBaseUrl);
			dest.writeString(yunFileKey);
			dest.writeString(yunBucketName);
		}

		public GetYunKeyData() {
		}

		/**
		 * Reads the three strings in the order writeToParcel wrote them; reordering one method but
		 * not the other would silently swap the URL, key and bucket values.
		 */
		private GetYunKeyData(Parcel in) {
			this.yunBaseUrl = in.readString();
			this.yunFileKey = in.readString();
			this.yunBucketName = in.readString();
		}

		public static Creator<GetYunKeyData> CREATOR = new Creator<GetYunKeyData>() {
			@Override
			public GetYunKeyData createFromParcel(Parcel source) {
				return new GetYunKeyData(source);
			}

			@Override
			public GetYunKeyData[] newArray(int size) {
				return new GetYunKeyData[size];
			}
		};
	}
}
