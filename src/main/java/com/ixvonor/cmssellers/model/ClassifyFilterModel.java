/*
 * A response whose category filter list sits directly in result, with meta from BaseModel.
 */
package com.ixvonor.cmssellers.model;

import com.ixvonor.cmssellers.bean.filter.Filter;

import java.util.ArrayList;

/**
 * 分类筛选: the category filters under "result".
 */
public class ClassifyFilterModel extends BaseModel {

    public ArrayList<Filter> result;
}
