/*
 * Wraps a list of templates together with the fields of BaseInfo, parceling the base part first
 * and the list after it.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TemplateList extends BaseInfo implements Parcelable{
	
	public ArrayList<Template> result;
	
	public TemplateList(){
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(result);
	}

	public static final Parcelable.Creator<TemplateList> CREATOR = new Parcelable.Creator<TemplateList>() {
		public TemplateList createFromParcel(Parcel source) {
			return new TemplateList(source);
		}

		public TemplateList[] newArray(int size) {
			return new TemplateList[size];
		}
	};

	protected TemplateList(Parcel in) {
		super(in);
		// Reads the list only after super(in) has consumed the base fields, using Template.CREATOR
		// to build each element; a null list reads back as null.
		this.result = in.createTypedArrayList(Template.CREATOR);
	}
}
