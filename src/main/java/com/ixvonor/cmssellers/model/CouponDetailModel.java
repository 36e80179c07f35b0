/*
 * Describes one coupon (券) in full: CouponDetailModel wraps a CouponDetailData in info alongside
 * the inherited success, code and message. CouponDetailData in turn holds a list of applyShops
 * entries for the coupon's scope of use. Each class writes its fields to a Parcel and rebuilds
 * them in a private constructor reached through its CREATOR, so writer and reader must match field
 * for field. toJson on the outer model also serializes the nested data, since Gson walks the
 * object graph.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CouponDetailModel extends DefaultBaseModel implements Parcelable{
    public CouponDetailData info;

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the object's own fields, which is why the
        // constructor passes CouponDetailData's class loader. A null info survives the round trip
        // as null.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }
    public CouponDetailModel() {
    }
    /**
     * Reads back in exactly the order writeToParcel emitted: info, then the success byte (any
     * non-zero value means true), then code and message.
     */
    private CouponDetailModel(Parcel in) {
        this.info = in.readParcelable(CouponDetailData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }
    /**
     * Android finds this field by name when rebuilding a CouponDetailModel, for example from an
     * Intent extra. newArray only allocates an empty array of the requested size.
     */
    public static Parcelable.Creator<CouponDetailModel> CREATOR = new Parcelable.Creator<CouponDetailModel>() {
        public CouponDetailModel createFromParcel(Parcel source) {
            return new CouponDetailModel(source);
        }

        public CouponDetailModel[] newArray(int size) {
            return new CouponDetailModel[size];
        }
    };



    /** 券详情数据Model*/
    public static class CouponDetailData implements Parcelable{
        public String                   id;
        public String                   title;  // 标题
        public int                      recommend;  //  是否推荐
        /**
         * Prices and limits such as groupon_price, groupon_num and user_quota are strings, while
         * recommend and buyed_amount are ints, so callers must parse the strings before doing
         * arithmetic.
         */
        public String                   groupon_price;   //          团购价
        public String                   groupon_original;        //原价
        public int                      buyed_amount; // 已购数量
        public String                   groupon_num;    //团购上限
        public String                   user_quota; //购买上限
        public String                   use_restriction;       // 使用限制
        public String                   use_mode;       //  使用方法
        public String                   after_sale_service;     //  售后服务
        public String                   start_time;     //  开始时间
        public String                   end_time;       //  结束时间
        public String                   public_start;           // 起始发布时间
        public String                   public_end;             //  终止发布时间
        public String                   sale_start;             //  起始销售时间
        public String                   sale_end;               //  终止销售时间
        public String                   thumbnail;     //缩略图
        public String                   holder_id;
        public String                   holder_name;
        public String                   holder_type; // 发行方 商家
        public String                   limitPublishCount;
        public String                   limitUseCount;
        public ArrayList<String>        carouselImg;
        public ArrayList<String>        afterSaleService;
        public ArrayList<applyShops>    apply_shops;


        /**
         * A public no-argument constructor, which Gson uses when present, sits beside the private
         * one that only CREATOR reaches.
         */
        public CouponDetailData(){

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This write order is the wire format: the scalar fields up to thumbnail, then
         * carouselImg, the holder fields, apply_shops, the two limit strings and afterSaleService
         * last. It differs from the declaration order, so the Parcel constructor follows this
         * sequence and not the declarations.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeInt(this.recommend);
            dest.writeString(this.groupon_price);
            dest.writeString(this.groupon_original);
            dest.writeInt(this.buyed_amount);
            dest.writeString(this.groupon_num);
            dest.writeString(this.user_quota);
            dest.writeString(this.use_restriction);
            dest.writeString(this.use_mode);
            dest.writeString(this.after_sale_service);
            dest.writeString(this.start_time);
            dest.writeString(this.end_time);
            dest.writeString(this.public_start);
            dest.writeString(this.public_end);
            dest.writeString(this.sale_start);
            dest.writeString(this.sale_end);
            dest.writeString(this.thumbnail);
            // writeList stores a length followed by each element with its own type tag. A null
            // list is written as a marker and comes back as null, not as an empty list.
            dest.writeList(this.carouselImg);
            dest.writeString(this.holder_id);
            dest.writeString(this.holder_name);
            dest.writeString(this.holder_type);
            // Each applyShops element is parcelled through its own writeToParcel, preceded by its
            // class name so the reader can locate applyShops.CREATOR.
            dest.writeList(this.apply_shops);
            dest.writeString(this.limitPublishCount);
            dest.writeString(this.limitUseCount);
            dest.writeList(this.afterSaleService);
        }
        private CouponDetailData(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.recommend = in.readInt();
            this.groupon_price = in.readString();
            this.groupon_original = in.readString();
            this.buyed_amount = in.readInt();
            this.groupon_num = in.readString();
            this.user_quota = in.readString();
            this.use_restriction = in.readString();
            this.use_mode = in.readString();
            this.after_sale_service = in.readString();
            this.start_time = in.readString();
            this.end_time = in.readString();
            this.public_start = in.readString();
            this.public_end = in.readString();
            this.sale_start = in.readString();
            this.sale_end = in.readString();
            this.thumbnail = in.readString();
            this.carouselImg = in.readArrayList(String.class.getClassLoader());
            this.holder_id = in.readString();
            this.holder_name = in.readString();
            this.holder_type = in.readString();
            // This class loader resolves the applyShops class name stored with each element.
            // readArrayList returns a raw list, so the element type is not checked at runtime.
            this.apply_shops = in.readArrayList(applyShops.class.getClassLoader());
            this.limitPublishCount = in.readString();
            this.limitUseCount = in.readString();
            this.afterSaleService = in.readArrayList(String.class.getClassLoader());

        }
        public static Parcelable.Creator<CouponDetailData> CREATOR = new Parcelable.Creator<CouponDetailData>() {
            public CouponDetailData createFromParcel(Parcel source) {
                return new CouponDetailData(source);
            }

            public CouponDetailData[] newArray(int size) {
                return new CouponDetailData[size];
            }
        };
    }

    /** 使用范围 实体类*/
    public static class applyShops implements Parcelable{
        /**
         * All nine fields are strings parcelled one after another in declaration order, so a new
         * field must be added at the same position in both writeToParcel and the Parcel
         * constructor.
         */
        public String name;
        public String id;
        public String pro;
        public String city;
        public String area;
        public String bussiness;
        public String address;
        public String owner_id;
        public String iconUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.id);
            dest.writeString(this.pro);
            dest.writeString(this.city);
            dest.writeString(this.area);
            dest.writeString(this.bussiness);
            dest.writeString(this.address);
            dest.writeString(this.owner_id);
            dest.writeString(this.iconUrl);
        }
        public applyShops() {
        }
        private applyShops(Parcel in) {
            this.name = in.readString();
            this.id = in.readString();
            this.pro = in.readString();
            this.city = in.readString();
            this.area = in.readString();
            this.bussiness = in.readString();
            this.address = in.readString();
            this.owner_id = in.readString();
            this.iconUrl = in.readString();
        }
        public static Parcelable.Creator<applyShops> CREATOR = new Parcelable.Creator<applyShops>() {
            public applyShops createFromParcel(Parcel source) {
                return new applyShops(source);
            }

            public applyShops[] newArray(int size) {
                return new applyShops[size];
            }
        };
    }



}
