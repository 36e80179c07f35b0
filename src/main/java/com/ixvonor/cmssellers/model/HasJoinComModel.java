/*
 * Describes a nested response for an item in an activity. result.data holds the item record, and
 * each of its commoditySpecList entries carries one spec's prices, stock strings and a columnList
 * of column id, name and value. The classes only hold fields and declare no methods.
 */
package com.ixvonor.cmssellers.model;

import java.util.ArrayList;

public class HasJoinComModel extends V2BaseModel {
	public Result result;

	public class Result {
		public JoinComDetail data;
	}

	public class JoinComDetail {
		public String activityId;
		public String commodityId;
		public String commodityName;
		public String userId;
		public String id;
		public String commodityNo;
		public ArrayList<String> commodityPicList;// 商品图片
		public String commodityCurrentPrice;
		public int status;
		public String returnReason;// 拒绝原因
		public ArrayList<SpecList> commoditySpecList;
	}

	/**
	 * Prices and stock are kept as strings, and nothing here parses them into numbers.
	 */
	public class SpecList {
		public String commoditySpecId;
		public String activityPrice;
		public String specOriginalPrice;
		public String inventory;// 库存
		public String specStock;// 参加活动的库存
		public String specCurrentPrice;
		public ArrayList<Spec> columnList;
	}

	public class Spec {
		public String columnId;
		public String columnValue;
		public String columnName;
	}
}
