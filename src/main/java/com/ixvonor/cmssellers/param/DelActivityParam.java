/*
 * Extends ShopIdParam with the list of activity ids to delete and passes it as a Parcelable; the
 * parent writes and reads its own fields first, then the id list follows.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.param.commodity.ShopIdParam;

import java.util.ArrayList;

public class DelActivityParam extends ShopIdParam implements Parcelable {

	/**
	 *  删除的活动id
	 */
	public ArrayList<String> activityIds;

    public DelActivityParam() {
		super();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeStringList(this.activityIds);
	}

	
	public static final Parcelable.Creator<DelActivityParam> CREATOR = new Creator<DelActivityParam>() {
		
		@Override
		public DelActivityParam[] newArray(int size) {
			return new DelActivityParam[size];
		}
		
		@Override
		public DelActivityParam createFromParcel(Parcel source) {
			return new DelActivityParam(source);
		}
	};
	
	protected DelActivityParam(Parcel in) {
		super(in);
		// A null activityIds written by writeStringList comes back as null here, not as an empty
		// list.
		this.activityIds = in.createStringArrayList();
	}


}
