/*
 * A response with a single category name under info.
 */
package com.ixvonor.cmssellers.model;

/**
 * One category.
 */
public class CategoryModel extends DefaultBaseModel {

    public CategoryInfo info;

    public static class CategoryInfo {
        public String categoryName;
    }
}
