/*
 * Holds a template's id, content, shop id and default marker, serializes itself to JSON with Gson,
 * and travels as a Parcelable; TemplateList rebuilds lists of it through CREATOR.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Template implements Parcelable {
	public String id;

	public String content;

	public String shopId;

	public int isDefault;

	public String toJson() {
		Gson gson = new Gson();
		String jsonValue = gson.toJson(this);
		return jsonValue;

	}

	public static Parcelable.Creator<Template> CREATOR = new Creator<Template>() {
		@Override
		public Template createFromParcel(Parcel source) {
			return new Template(source);
		}

		@Override
		public Template[] newArray(int size) {
			return new Template[size];
		}
	};

	public Template() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.content);
		dest.writeString(this.shopId);
		// isDefault is an int, so it goes through writeInt and readInt; the four values must stay
		// in this order to match the Parcel constructor.
		dest.writeInt(this.isDefault);
	}

	private Template(Parcel p) {
		id = p.readString();
		content = p.readString();
		shopId = p.readString();
		isDefault = p.readInt();
	}

}
