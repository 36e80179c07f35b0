package com.ixvonor.cmssellers.model;

import com.ixvonor.cmssellers.bean.ExpressData;

import java.util.ArrayList;

/**
 * 订单物流公司列表.
 */
public class ExpressListModel extends DefaultBaseModel {

    public ArrayList<ExpressData> info;
}
