/*
 * Describes a shop, filled either by Gson from JSON whose snake_case keys are mapped through
 * SerializedName, or by the Parcel constructor. fromCursor reads a database row: it looks the shop
 * up by the row's id column in a static map first, and parses the row's json column only on a
 * miss, so repeated rows for one shop share a single instance. writeToParcel and the Parcel
 * constructor must keep the same field order and types, with the boolean carried as a byte.
 */
package com.ixvonor.cmssellers.bean;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ShopMall implements Parcelable {

    public String id;
    public String name;

    @SerializedName("pic_url")
    public String logo;        // shop logo
    @SerializedName("key_tag")
    public String keyTag;            // shop key tag id

    @SerializedName("shop_nature")
    public String shopNature;  // Shop nature tag id

    @SerializedName("any_coupon") //是否有券
    public boolean isCoupon;

    public String type;

    @SerializedName("mall_id")
    public String mallId;

    @SerializedName("shop_own")
    public String shopOwn;

    @SerializedName("business_district")
    public String businessDistrict; //所在商铺

    //map
    public float[] location;
    public String distance;
    public String label;
    public String[] tags;

    @SerializedName("appearance_pic")
    public String appearancePic;

    public String telephone;

    public String cooperationShopId;//合作商玩id
    public int rmmmShopStatus;
    public String brandId;

    public static final Creator<ShopMall> CREATOR = new Creator<ShopMall>() {
        @Override
        public ShopMall createFromParcel(Parcel source) {
            return new ShopMall(source);
        }

        @Override
        public ShopMall[] newArray(int size) {
            return new ShopMall[size];
        }
    };

    public String toJson() {
        Gson gson = new Gson();
        String jsonValue = gson.toJson(this);
        return jsonValue;
    }

    public ShopMall() {

    }

    public static ShopMall fromJson(String json) {
        Gson gson = new Gson();
        ShopMall shopMall = gson.fromJson(json, ShopMall.class);
        return shopMall;
    }

    /**
     * Process-wide map from shop id to parsed shop. Nothing in this class removes entries, so it
     * grows with each distinct shop read, and newer JSON for an already cached id is never parsed
     * by fromCursor.
     */
    private static final HashMap<String, ShopMall> CACHE = new HashMap<String, ShopMall>();

    private static void addToCache(ShopMall shop) {
        // Keys on the id parsed from the JSON, while fromCursor looks up by the row's id column,
        // so later hits depend on the two values matching.
        CACHE.put(shop.id, shop);
    }

    private static ShopMall getFromCache(String shopId) {
        return CACHE.get(shopId);
    }

    public static ShopMall fromCursor(Cursor cursor) {
        final String shopId = cursor.getString(cursor.getColumnIndex("id"));
        // Returns the cached object itself, so changes one caller makes to it show up for every
        // later caller with the same id.
        ShopMall shop = getFromCache(shopId);
        if (shop == null) {
            final String json = cursor.getString(cursor.getColumnIndex("json"));
            shop = fromJson(json);
            addToCache(shop);
        }
        return shop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.keyTag);
        dest.writeString(this.shopNature);
        // The boolean goes out as 1 or 0, and the constructor treats any nonzero byte as true.
        dest.writeByte(isCoupon ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(this.type);
        dest.writeString(this.mallId);
        dest.writeString(this.shopOwn);
        dest.writeString(this.businessDistrict);
        // Parcel writes a null array as a negative length, and createFloatArray and
        // createStringArray turn that back into null, so a missing location or tags array survives
        // the round trip.
        dest.writeFloatArray(this.location);
        dest.writeString(this.distance);
        dest.writeString(this.label);
        dest.writeStringArray(this.tags);
        dest.writeString(this.appearancePic);
        dest.writeString(this.telephone);
        dest.writeString(this.cooperationShopId);
        dest.writeInt(this.rmmmShopStatus);
        dest.writeString(this.brandId);
    }

    private ShopMall(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.keyTag = in.readString();
        this.shopNature = in.readString();
        this.isCoupon = in.readByte() != 0x00;
        this.type = in.readString();
        this.mallId = in.readString();
        this.shopOwn = in.readString();
        this.businessDistrict = in.readString();
        this.location = in.createFloatArray();
        this.distance = in.readString();
        this.label = in.readString();
        this.tags = in.createStringArray();
        this.appearancePic = in.readString();
        this.telephone = in.readString();
        this.cooperationShopId = in.readString();
        this.rmmmShopStatus = in.readInt();
        this.brandId = in.readString();
    }
}
