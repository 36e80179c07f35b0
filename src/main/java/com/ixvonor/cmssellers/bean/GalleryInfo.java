/*
 * Holds a commodity id and a gallery position for gallery mode; both are set once through the
 * constructor.
 */
package com.ixvonor.cmssellers.bean;

/**
 * 画廊模式需要用到的数据
 */

public class GalleryInfo extends BaseBean{

    public String commodityId;
    public int galleryPosition;

    public GalleryInfo(String commodityId, int galleryPosition) {
        this.commodityId = commodityId;
        this.galleryPosition = galleryPosition;
    }
}
