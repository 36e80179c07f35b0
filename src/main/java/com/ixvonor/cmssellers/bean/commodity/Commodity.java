/*
 * Models one commodity: listing data (prices, specs, shop, stock, categories), local UI state such
 * as selection, edit mode and gallery numbering, and upload state such as status, progress and the
 * yun* fields. Instances come from JSON through fromJson or fromCursor, go back out through
 * toJson, and cross component boundaries through writeToParcel and the protected Parcel
 * constructor, which must stay in step field by field. equals identifies commodities by
 * commodityId alone, ignoring case.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ixvonor.cmssellers.utils.StringHelper;

import java.util.ArrayList;

public class Commodity implements Parcelable {
	public String commodityId;
	public ArrayList<String> commodityPicList; // 商品图片地址
	public String thumbtailImage;
	public String[] shopIM; // 商铺在线工具
	public double commodityOPriceMax; // 原价最大值
	public double commodityOPriceMin; // 原价最小值
	public double commodityCPriceMax; // 现价最大值
	public double commodityCPriceMin; // 现价最小值
	public double commodityOPOfLCP; // 商品原价对应与最低价
	public String commodityOriginalPrice = null;// 商品原价
	public String commodityCurrentPrice = null; // 商品现价
	public double commodityPostage; // 邮费
	public String templateId;
	public String commodityDescription; // 商品描述
	public String commodityName; // 商品名称
	public String commodityTitle; // 商品标题
	public String shopId;
	public String shopMid;
	public String commodityBrandName; // 品牌名称
	public String shopFloorInfo;
	/**
	 * Gson maps the JSON key "collected" onto isCollected in both directions, so the JSON name
	 * differs from the field name.
	 */
	@SerializedName("collected")
	public boolean isCollected; // 商品是否已收藏
	public boolean hasStock; // 是否有库存
	public String commodityStock;
	public String commodityCode; // 商品编码
	public String commodityCategory; // 商品类型
	public String commoditySold; // 售出数量
	public String commodityPubDate; // 商品发布日期
	public ArrayList<CommoditySpec> commoditySpecList;// 商品规格列表
	public int commodityStatus; // 商品状态, 0:上架
	public String commodityCommission; // 佣金
	public boolean isSelected = false; // 商品是否选中
	public String isSpot;
	public String commodityType;
	public String bullId;
	public String shopName; // 商品所属商铺
	public boolean supportCourierDeliver;
	public boolean supportSelfPickup;
	public String liveId;// 商品所属的直播id
	public String commodityPic;
	public String registerAt;// 商品上架时间
	public String soldOutAt; // 商品售完时间
	public int shelvesType;

	public boolean offerShelves;
	public String serviceDescription;
	public String serviceDescriptionId;
	public String serviceDescriptionRemark;
	/**
	 * Starts at 3 when built with the no-argument constructor, which Gson also uses, so JSON
	 * without a status key leaves it at 3; the value 2 is the same as PUBLISH_FAIL below.
	 */
	public int status = 3;// 2:上传失败
	public int progress;
	public boolean isPictureError; // 是否包含错误的图片
	public boolean isEditMode;// 商品是否为编辑模式

	public ArrayList<String> uploadCommodityPicList;

	public String yunBucketName;
	public String yunFileKey;
	public String yunBaseUrl;
	public int sort; // 商品列表排序字段
	public String commodityCategory1;
	public String commodityCategory2;
	public String commodityCategoryName1;
	public String commodityCategoryName2;
	public String mallName;
	public String commodityModelNo;
	public ArrayList<String> goodsParam;

	public int sortBy;
	public long updateAt;// 上架排序
	public long updateDateForSort;//定时上架排序
	public String orderNum;
	/**
	 * 0 means no gallery slot, and isChoose and getNoumber both depend on this value. It is not
	 * written to the Parcel, so a copy read back from one has 0.
	 */
	public int galleryPosition = 0;

	/**
	 * True for any nonzero galleryPosition, negative values included.
	 */
	public boolean isChoose() {
		return galleryPosition == 0 ? false : true;
	}
	/**
	 * Returns "" when galleryPosition is 0, otherwise "No" followed by the position; for example,
	 * galleryPosition 3 gives "No3".
	 */
	public String getNoumber() {
		if (galleryPosition == 0) {
			return "";
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("No").append(galleryPosition);
			return sb.toString();
		}
	}
	/**
	 * 发布失败
	 */
	public final static int PUBLISH_FAIL = 2;

	/**
	 * Gson runs the public no-argument constructor first, so field defaults such as status = 3 and
	 * galleryPosition = 0 survive for keys the JSON lacks; a null json string yields null.
	 */
	public static Commodity fromJson(String json) {
		return new Gson().fromJson(json, Commodity.class);
	}

	/**
	 * Expects the cursor to be positioned on a row and to have a column named json that holds a
	 * commodity's JSON text.
	 */
	public static Commodity fromCursor(Cursor cursor) {
		return fromJson(cursor.getString(cursor.getColumnIndex("json")));
	}

	/**
	 * Serialises every field, including local state such as isSelected, isEditMode and progress,
	 * because none is transient, so a round trip through fromJson restores those as well.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}

	/**
	 * Equal only when o is a Commodity whose commodityId passes StringHelper.isNotEmpty and
	 * matches this commodityId ignoring case; for example, "AB12" and "ab12" are equal. A null
	 * commodityId on this side gives false, because equalsIgnoreCase(null) returns false.
	 */
	@Override
	public boolean equals(Object o) {
		return !(!(o instanceof Commodity) || !StringHelper
				.isNotEmpty(((Commodity) o).commodityId))
				&& ((Commodity) o).commodityId
						.equalsIgnoreCase(this.commodityId);
	}

	/**
	 * True only for commodityStatus 0, the on-shelf state named in the field comment.
	 */
	public boolean isShelves() {
		return commodityStatus == 0 ? true : false;
	}
	/**
	 * True when StringHelper.isNotEmpty accepts liveId, which marks the commodity as belonging to
	 * a live session.
	 */
	public boolean isLivingCommodity(){
		return StringHelper.isNotEmpty(this.liveId)? true:false;
	}
	public Commodity() {

	}
	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commodityId);
        dest.writeStringList(this.commodityPicList);
        dest.writeString(this.thumbtailImage);
        dest.writeStringArray(this.shopIM);
        dest.writeDouble(this.commodityOPriceMax);
        dest.writeDouble(this.commodityOPriceMin);
        dest.writeDouble(this.commodityCPriceMax);
        dest.writeDouble(this.commodityCPriceMin);
        dest.writeDouble(this.commodityOPOfLCP);
        dest.writeString(this.commodityOriginalPrice);
        dest.writeString(this.commodityCurrentPrice);
        dest.writeDouble(this.commodityPostage);
        dest.writeString(this.templateId);
        dest.writeString(this.commodityDescription);
        dest.writeString(this.commodityName);
        dest.writeString(this.commodityTitle);
        dest.writeString(this.shopId);
        dest.writeString(this.shopMid);
        dest.writeString(this.commodityBrandName);
        dest.writeString(this.shopFloorInfo);
        // Each boolean is written as one byte, 1 or 0.
        dest.writeByte(this.isCollected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasStock ? (byte) 1 : (byte) 0);
        dest.writeString(this.commodityStock);
        dest.writeString(this.commodityCode);
        dest.writeString(this.commodityCategory);
        dest.writeString(this.commoditySold);
        dest.writeString(this.commodityPubDate);
        // Uses this package's top-level CommoditySpec. writeTypedList stores no class names, so
        // the reader must supply that type's CREATOR.
        dest.writeTypedList(this.commoditySpecList);
        dest.writeInt(this.commodityStatus);
        dest.writeString(this.commodityCommission);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.isSpot);
        dest.writeString(this.commodityType);
        dest.writeString(this.bullId);
        dest.writeString(this.shopName);
        dest.writeByte(this.supportCourierDeliver ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportSelfPickup ? (byte) 1 : (byte) 0);
        dest.writeString(this.liveId);
        dest.writeString(this.commodityPic);
        dest.writeString(this.registerAt);
        dest.writeString(this.soldOutAt);
        dest.writeInt(this.shelvesType);
        dest.writeByte(this.offerShelves ? (byte) 1 : (byte) 0);
        dest.writeString(this.serviceDescription);
        dest.writeString(this.serviceDescriptionId);
        dest.writeString(this.serviceDescriptionRemark);
        dest.writeInt(this.status);
        dest.writeInt(this.progress);
        dest.writeByte(this.isPictureError ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEditMode ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.uploadCommodityPicList);
        dest.writeString(this.yunBucketName);
        dest.writeString(this.yunFileKey);
        dest.writeString(this.yunBaseUrl);
        dest.writeInt(this.sort);
        dest.writeString(this.commodityCategory1);
        dest.writeString(this.commodityCategory2);
        dest.writeString(this.commodityCategoryName1);
        dest.writeString(this.commodityCategoryName2);
        dest.writeString(this.mallName);
        dest.writeString(this.commodityModelNo);
        dest.writeStringList(this.goodsParam);
        // The trailing fields are written as orderNum, updateDateForSort, updateAt, sortBy, not in
        // declaration order, and the constructor reads the same sequence.
        dest.writeString(this.orderNum);
        dest.writeLong(this.updateDateForSort);
        dest.writeLong(this.updateAt);
        dest.writeInt(this.sortBy);
    }

    /**
     * Reads the fields in writeToParcel's order; galleryPosition is not read and keeps its initial
     * value 0.
     */
    protected Commodity(Parcel in) {
        this.commodityId = in.readString();
        this.commodityPicList = in.createStringArrayList();
        this.thumbtailImage = in.readString();
        this.shopIM = in.createStringArray();
        this.commodityOPriceMax = in.readDouble();
        this.commodityOPriceMin = in.readDouble();
        this.commodityCPriceMax = in.readDouble();
        this.commodityCPriceMin = in.readDouble();
        this.commodityOPOfLCP = in.readDouble();
        this.commodityOriginalPrice = in.readString();
        this.commodityCurrentPrice = in.readString();
        this.commodityPostage = in.readDouble();
        this.templateId = in.readString();
        this.commodityDescription = in.readString();
        this.commodityName = in.readString();
        this.commodityTitle = in.readString();
        this.shopId = in.readString();
        this.shopMid = in.readString();
        this.commodityBrandName = in.readString();
        this.shopFloorInfo = in.readString();
        this.isCollected = in.readByte() != 0;
        this.hasStock = in.readByte() != 0;
        this.commodityStock = in.readString();
        this.commodityCode = in.readString();
        this.commodityCategory = in.readString();
        this.commoditySold = in.readString();
        this.commodityPubDate = in.readString();
        // Must use CommoditySpec.CREATOR to match writeTypedList; a list written as null comes
        // back as null.
        this.commoditySpecList = in.createTypedArrayList(CommoditySpec.CREATOR);
        this.commodityStatus = in.readInt();
        this.commodityCommission = in.readString();
        this.isSelected = in.readByte() != 0;
        this.isSpot = in.readString();
        this.commodityType = in.readString();
        this.bullId = in.readString();
        this.shopName = in.readString();
        this.supportCourierDeliver = in.readByte() != 0;
        this.supportSelfPickup = in.readByte() != 0;
        this.liveId = in.readString();
        this.commodityPic = in.readString();
        this.registerAt = in.readString();
        this.soldOutAt = in.readString();
        this.shelvesType = in.readInt();
        this.offerShelves = in.readByte() != 0;
        this.serviceDescription = in.readString();
        this.serviceDescriptionId = in.readString();
        this.serviceDescriptionRemark = in.readString();
        this.status = in.readInt();
        this.progress = in.readInt();
        this.isPictureError = in.readByte() != 0;
        this.isEditMode = in.readByte() != 0;
        this.uploadCommodityPicList = in.createStringArrayList();
        this.yunBucketName = in.readString();
        this.yunFileKey = in.readString();
        this.yunBaseUrl = in.readString();
        this.sort = in.readInt();
        this.commodityCategory1 = in.readString();
        this.commodityCategory2 = in.readString();
        this.commodityCategoryName1 = in.readString();
        this.commodityCategoryName2 = in.readString();
        this.mallName = in.readString();
        this.commodityModelNo = in.readString();
        this.goodsParam = in.createStringArrayList();
        this.orderNum = in.readString();
        this.updateDateForSort = in.readLong();
        this.updateAt = in.readLong();
        this.sortBy = in.readInt();
    }

    /**
     * Lets the Android framework rebuild Commodity objects, and arrays of them, from a Parcel
     * through the protected constructor.
     */
    public static final Creator<Commodity> CREATOR = new Creator<Commodity>() {
        @Override
        public Commodity createFromParcel(Parcel source) {
            return new Commodity(source);
        }

        @Override
        public Commodity[] newArray(int size) {
            return new Commodity[size];
        }
    };
}
