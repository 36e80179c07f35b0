/*
 * A shop search panel built on a three-column grid. It mixes recent shop keywords, one cell each,
 * with associated shops loaded from a local per-user store, each shown across the full row width.
 * The keywords come from AppApplication's shop history list, which onDestroy saves to preferences
 * under "shopSearchHistory" plus the user id, capped at 15 entries. addHistory inserts a new
 * keyword at the front of both the shared list and the adapter.
 */
package com.ixvonor.cmssellers.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.SearchShopHistoryAdapter;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.dao.datahelper.AssociateShopDataHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SearchShopHistoryFragment extends BaseFragment {
    RecyclerView historyRecyclerView;

    private GridLayoutManager gridLayoutManager;
    private SearchShopHistoryAdapter shopAdapter;
    private AssociateShopDataHelper associateShopHelper;

    public static SearchShopHistoryFragment newInstance() {
        return new SearchShopHistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The shop store is opened with the current user id, so each user sees their own
        // associated shops.
        associateShopHelper = new AssociateShopDataHelper(getActivity(), SharedPreferencesHelper.getInstance().getString("userId"));
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        historyRecyclerView.setLayoutManager(gridLayoutManager);
        shopAdapter = new SearchShopHistoryAdapter(getActivity());
        historyRecyclerView.setAdapter(shopAdapter);
        if (gridLayoutManager != null) {
            // Recent-keyword cells take one column; every other position takes
            // gridLayoutManager.getSpanCount() columns.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, keyword cells fill rows three at a time, and any
                    // other item starts and fills a row of its own.
                    return shopAdapter.isRecentContent(position) ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }

        // The cast requires the shared history list to be an ArrayList; any other List type throws
        // ClassCastException here.
        shopAdapter.addRecentKeywords((ArrayList<String>)AppApplication.getInstance().getShopSearchHistory());
        // Keywords are added before the shops, so the keyword cells come first in the grid.
        shopAdapter.addAssociateShops(associateShopHelper.getAllShops());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchHistoryFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchHistoryFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An empty or null history is not saved; otherwise up to the 15 newest keywords are
        // stored, because new keywords are always inserted at index 0.
        if (AppApplication.getInstance().getShopSearchHistory() != null && AppApplication.getInstance().getShopSearchHistory().size() > 0) {
            String userId = SharedPreferencesHelper.getInstance().getString("userId", "");
            prefs.putStringList("shopSearchHistory" + userId, AppApplication.getInstance().getShopSearchHistory().size() > 15 ?
                                                                                                                        AppApplication.getInstance().getShopSearchHistory().subList(0, 15):AppApplication.getInstance().getShopSearchHistory());
        }
    }

    public void addHistory(String keyword) {
        // Exact repeats are ignored with a case-sensitive check, and a null or empty keyword is
        // never added.
        if (StringHelper.isNotEmpty(keyword) && AppApplication.getInstance().getShopSearchHistory() != null && !AppApplication.getInstance().getShopSearchHistory().contains(keyword)) {
            AppApplication.getInstance().getShopSearchHistory().add(0, keyword);
            shopAdapter.addRecentKeyword(keyword);
        }
    }
}
