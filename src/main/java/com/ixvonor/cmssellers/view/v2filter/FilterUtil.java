/*
 * Builds the fixed first-level entries that ClassifyFilterView places before the loaded
 * categories. Each entry has one child carrying the parent's own id, so tapping the parent
 * auto-selects that child.
 */
package com.ixvonor.cmssellers.view.v2filter;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.filter.Filter;

import java.util.ArrayList;

public class FilterUtil {
	/**
	 * Returns a new object on each call, so callers may edit it.
	 */
	public static Filter createMallFilter(){
		Filter filter = new Filter();
		filter.name = "商场";
		filter.id = "mall";
		filter.resId = R.drawable.ic_img_filter_classify_1;
		ArrayList<Filter> arrayList = new ArrayList<Filter>();
		Filter subFilter = new Filter();
		subFilter.name = "全部商场";
		subFilter.id = "mall";
		arrayList.add(subFilter);
		filter.subResult = arrayList;
		return filter;
	}
	
	public static Filter createAllFilter(){
		Filter filter = new Filter();
		filter.name = "全部分类";
		filter.id = "all";
		filter.resId = R.drawable.ic_img_filter_classify_0;
		ArrayList<Filter> arrayList = new ArrayList<Filter>();
		Filter allFilter = new Filter();
		allFilter.name = "全部分类";
		allFilter.id = "all";
		arrayList.add(allFilter);
		filter.subResult = arrayList;
		return filter;
	}
	
}
