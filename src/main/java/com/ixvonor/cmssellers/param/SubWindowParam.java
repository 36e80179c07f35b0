/*
 * Pairs a shop id with a list of GalleryInfo entries held in a field named commodityIds.
 */
package com.ixvonor.cmssellers.param;

import com.ixvonor.cmssellers.bean.GalleryInfo;

import java.util.ArrayList;

public class SubWindowParam extends JsessionidParam {
    public String shopId;
    public ArrayList<GalleryInfo> commodityIds;
}
