/*
 * A response that adds a list of bank id and name pairs under info to the fields of
 * DefaultBaseModel.
 */
package com.ixvonor.cmssellers.model;

import com.ixvonor.cmssellers.bean.IdName;

import java.util.ArrayList;

/**
 * 银行列表: each bank's id and name.
 */
public class BankListModel extends DefaultBaseModel {

    public ArrayList<IdName> info;
}
