/*
 * Event carrying optional lists of brand ids and shop ids.
 */
package com.ixvonor.cmssellers.event;

import java.util.ArrayList;

/**
 * The brands and shops chosen to filter the commodity lists; null lists clear the filter.
 */
public class BrandShopCategoryEvent {

    public ArrayList<String> brandId;
    public ArrayList<String> shopId;
}
