/*
 * Carries the filters for a paged commodity list request and lets it travel between Android
 * components as a Parcelable. The parent's state is written first by super.writeToParcel and read
 * first by super(in), then this class's own fields follow in one fixed order that both sides must
 * share.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommodityListParam extends BaseListParam implements Parcelable {

	/**
	 *  商品不存在时为-1,登录接口返回
	 */
	public String shopId;
	/**
	 * 排序类型
	 */
	public int sortBy;
	
	public String keyword;

    public String isEdit;//是否要查询所有商品（编辑直播，直播审核使用的），默认为空字符串，表示查询的是非下架的，如果传为"1"，则查询所有
    public String liveId;
    public ArrayList<String> shopIds;
    public ArrayList<String> brandIds;

    public CommodityListParam() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's fields must come first because the Parcel constructor calls super(in)
		// before reading anything else; swapping this would shift every later read.
		super.writeToParcel(dest, flags);
		dest.writeString(this.shopId);
		dest.writeInt(this.sortBy);
        dest.writeString(keyword);
        dest.writeString(isEdit);
        dest.writeString(liveId);
        dest.writeStringList(shopIds);
        dest.writeStringList(brandIds);
	}

	
	public static final Parcelable.Creator<CommodityListParam> CREATOR = new Creator<CommodityListParam>() {
		
		@Override
		public CommodityListParam[] newArray(int size) {
			return new CommodityListParam[size];
		}
		
		@Override
		public CommodityListParam createFromParcel(Parcel source) {
			return new CommodityListParam(source);
		}
	};
	
	protected CommodityListParam(Parcel in) {
		super(in);
		this.shopId = in.readString();
		this.sortBy = in.readInt();
        this.keyword = in.readString();
        this.isEdit = in.readString();
        this.liveId = in.readString();
        this.shopIds = in.createStringArrayList();
        this.brandIds = in.createStringArrayList();
	}


}
