/*
 * Holds the base fields of a search request. Gson sends several of them under snake_case keys
 * named by SerializedName and sends the rest under their field names.
 */
package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * desc:搜索接口基类参数
 */
public class SearchBaseParam {
    /**
     * 关键词
     */
    public String keyword;

    /**
     * 城市id
     */
    @SerializedName("city_id")
    public String cityId;

    /**
     * 城市名字
     */
    @SerializedName("city_name")
    public String cityName;

    /**
     * 经度
     */
    @SerializedName("coord_x")
    public String longId;

    /**
     * 纬度
     */
    @SerializedName("coord_y")
    public String latId;

    /**
     * 排序字段
     */
    public String sort;

    /**
     * 开始条数
     */
    public String from;

    /**
     * 每页的数据条数
     */
    public String size = String.valueOf(20);

    /**
     * 地区id
     */
    @SerializedName("zone_id")
    public String zoneId;


    /**
     * 分类id
     */
    @SerializedName("cat_id")
    public String categoryId;


    /**
     * 距离
     */
    @SerializedName("distance")
    public String distance;


    /**
     * poi类型
     */
    public String poi_type;


    /**
     * For example, longId set to "121.5" appears as "coord_x":"121.5"; size defaults to "20", so
     * it is sent even when unset, and null fields such as keyword are omitted.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
