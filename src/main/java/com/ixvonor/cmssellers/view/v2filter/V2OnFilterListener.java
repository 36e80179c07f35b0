/*
 * Callbacks the filter bar uses to report the chosen id and title for each of its four filters.
 */
package com.ixvonor.cmssellers.view.v2filter;

public interface V2OnFilterListener {
    void onSortSelected(String id, String title);

    void onDistanceSelected(String id, String title);

    void onClassifySelected(String id, String title);

    void onCitySelected(String id, String title);
}
