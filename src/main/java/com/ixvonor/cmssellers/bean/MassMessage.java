/*
 * Group message record with an id, a list of user strings, a names text, a message body and a send
 * time; it reports the user count, serializes to JSON with Gson, and travels as a Parcelable.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MassMessage implements Parcelable {

	/**
	 * Returns 0 when users is null and the list size otherwise, so callers need no null check.
	 */
	public int getUserCount() {
		int count = 0;
		if (users == null) {
			count = 0;
		} else {
			count = users.size();
		}
		return count;
	}

	public String toJson() {
		return new Gson().toJson(this);
	}

	public long id;
	public ArrayList<String> users;
	public String userNames;
	public String message;
	public long msgSendTime;


	public MassMessage() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeStringList(this.users);
		dest.writeString(this.userNames);
		dest.writeString(this.message);
		dest.writeLong(this.msgSendTime);
	}

	protected MassMessage(Parcel in) {
		this.id = in.readLong();
		// createStringArrayList matches writeStringList and returns null when a null list was
		// written.
		this.users = in.createStringArrayList();
		this.userNames = in.readString();
		this.message = in.readString();
		this.msgSendTime = in.readLong();
	}

	public static final Creator<MassMessage> CREATOR = new Creator<MassMessage>() {
		@Override
		public MassMessage createFromParcel(Parcel source) {
			return new MassMessage(source);
		}

		@Override
		public MassMessage[] newArray(int size) {
			return new MassMessage[size];
		}
	};
}
