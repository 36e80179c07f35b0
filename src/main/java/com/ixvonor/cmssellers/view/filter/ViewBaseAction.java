/*
 * Callback for filter picks, each reported as an id and a display title.
 */
package com.ixvonor.cmssellers.view.filter;

public interface ViewBaseAction {
    void onFilterSelected(String id, String title);

    void onSecondFilterSelected(String id, String title); // 二级联动筛选，需要用到
}
