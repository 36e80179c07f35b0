/*
 * Shows recent search keywords from the app-wide history list held by AppApplication in a vertical
 * list, and writes that list to preferences under a per-user key when the fragment is destroyed.
 * loadHistory, saveHistory and addHistory are public and overridable, so subclasses can swap in a
 * different history list and key while setupRecyclerView still drives the loading. A new keyword
 * goes to the front of both the shared list and the adapter.
 */
package com.ixvonor.cmssellers.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.SearchHistoryAdapter;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 历史搜索记录
 */
public class SearchHistoryFragment extends BaseFragment {
    RecyclerView historyRecyclerView;
    
    private LinearLayoutManager layoutManager;

    /**
     * Protected so subclasses can configure the adapter after setupRecyclerView has created it.
     */
    protected SearchHistoryAdapter historyAdapter;

    public static SearchHistoryFragment newInstance() {
        return new SearchHistoryFragment();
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

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        historyRecyclerView.setLayoutManager(layoutManager);
        historyAdapter = new SearchHistoryAdapter(getActivity());
        historyRecyclerView.setAdapter(historyAdapter);
        
        // Called only after historyAdapter exists, which overriding loadHistory versions also rely
        // on.
        loadHistory();
    }
    
    public void loadHistory() {
        historyAdapter.appendItems(AppApplication.getInstance().getSearchHistory());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        saveHistory();
    }
    
    public void saveHistory() {
        // A null or empty list is skipped, so a stored history is never overwritten with nothing.
        // Because new keywords are inserted at index 0, a list of 20 saves only its 15 newest
        // entries.
        if (AppApplication.getInstance().getSearchHistory() != null && AppApplication.getInstance().getSearchHistory().size() > 0) {
            String userId = SharedPreferencesHelper.getInstance().getString("userId", "");
            prefs.putStringList("searchHistory" + userId, AppApplication.getInstance().getSearchHistory().size() > 15 ? 
                    AppApplication.getInstance().getSearchHistory().subList(0, 15):AppApplication.getInstance().getSearchHistory());
        }
    }
    
    public void addHistory(String keyword) {
        // The duplicate check is case-sensitive, so "Shoes" and "shoes" are both kept, while an
        // exact repeat is ignored.
        if (StringHelper.isNotEmpty(keyword) && AppApplication.getInstance().getSearchHistory() != null && !AppApplication.getInstance().getSearchHistory().contains(keyword)) {
            AppApplication.getInstance().getSearchHistory().add(0, keyword);
            historyAdapter.addItem(keyword);
        }
    }
}
