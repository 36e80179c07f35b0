/*
 * A variant of the search history fragment for same-commodity searches. It reuses the parent's
 * list UI but reads, saves and updates AppApplication's same-commodity list, stores it under
 * "sameCommoditySearchHistory" plus the user id, and sets the adapter's history type to 1. Unlike
 * the parent, a keyword that is searched again is moved to the front instead of being ignored.
 */
package com.ixvonor.cmssellers.fragment.search;

import android.os.Bundle;
import android.view.View;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;

public class SearchSameCommodityHistoryFragment extends SearchHistoryFragment {

    /**
     * The parent's static newInstance creates the base class, so this factory must be used to get
     * this subclass.
     */
    public static SearchSameCommodityHistoryFragment newInstance2() {
        return new SearchSameCommodityHistoryFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, whose setupRecyclerView has already created
        // historyAdapter.
        historyAdapter.setHistoryType(1);
    }

    @Override
    public void loadHistory() {
        historyAdapter.appendItems(AppApplication.getInstance().getSameCommoditySearchHistory());
    }

    @Override
    public void saveHistory() {
        if (AppApplication.getInstance().getSameCommoditySearchHistory() != null && AppApplication.getInstance().getSameCommoditySearchHistory().size() > 0) {
            String userId = SharedPreferencesHelper.getInstance().getString("userId", "");
            // The same rule as the parent: 15 entries at most, saved newest first, and nothing is
            // saved when the list is empty.
            prefs.putStringList("sameCommoditySearchHistory" + userId, AppApplication.getInstance().getSameCommoditySearchHistory().size() > 15 ?
                    AppApplication.getInstance().getSameCommoditySearchHistory().subList(0, 15):AppApplication.getInstance().getSameCommoditySearchHistory());
        }
    }

    @Override
    public void addHistory(String keyword) {
        // A new keyword is added to both the list and the adapter; an exact repeat is only
        // reordered in the shared list, and the adapter is not touched in that branch.
        if (StringHelper.isNotEmpty(keyword) && AppApplication.getInstance().getSameCommoditySearchHistory() != null) {
            if (!AppApplication.getInstance().getSameCommoditySearchHistory().contains(keyword)) {
                AppApplication.getInstance().getSameCommoditySearchHistory().add(0, keyword);
                historyAdapter.addItem(keyword);
            } else {
                promoteHistory(keyword);
            }
        }
    }

    /**
     * Removes the first case-insensitive match and then inserts the keyword at the front. For
     * example, [a, Shoes, b] with "shoes" becomes [shoes, a, b]; if nothing matches, the keyword
     * is still inserted.
     */
    public void promoteHistory(String keyword) {
        if (StringHelper.isNotEmpty(keyword) && AppApplication.getInstance().getSameCommoditySearchHistory() != null && AppApplication.getInstance().getSameCommoditySearchHistory().size() > 0) {
            for (int i = 0 ; i < AppApplication.getInstance().getSameCommoditySearchHistory().size(); i ++) {
                if (keyword.equalsIgnoreCase(AppApplication.getInstance().getSameCommoditySearchHistory().get(i))) {
                    AppApplication.getInstance().getSameCommoditySearchHistory().remove(i);
                    // Stopping after the first removal keeps the loop from reading indices that
                    // shifted after the removal.
                    break;
                }
            }
            AppApplication.getInstance().getSameCommoditySearchHistory().add(0, keyword);
        }
    }
}
