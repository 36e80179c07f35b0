/*
 * Runs keyword searches over the shop's commodities from a search box placed in the action bar.
 * The search history fragment and the result pager share the screen, and setCommodityListVisible
 * switches between them, recording which one shows in showCommodityList. startSearch is the single
 * entry point for a search, whether it comes from the Enter key, the search icon or a history
 * item. The first call builds the result pages; later calls push the new keyword into them and
 * refresh them. Clearing the box returns to the history.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CommodityViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.fragment.commodity.AllCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.BaseCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.SalesCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.StockCommodityFragment;
import com.ixvonor.cmssellers.fragment.search.SearchHistoryFragment;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Searches the shop's own commodities by keyword. The search history shows until the first
 * search; the results are the commodity lists (newest / sales / stock) filtered by the keyword.
 * With "hideTab" (from the shelves page) only the shelves list is shown, without tabs.
 */
public class SearchCommodityActivity extends BaseActionBarActivity {

    LinearLayout commodityContainer;
    FrameLayout historyContainer;
    PagerSlidingTabStrip tabs;
    CustomViewPager viewPager;
    private EditText searchEditText;
    private ImageView searchIcon;
    private SearchHistoryFragment searchHistoryFragment;
    /**
     * Filled once, by the first search, and kept for later searches; an empty list means no search
     * has run yet.
     */
    private ArrayList<BaseCommodityFragment> fragments = new ArrayList<BaseCommodityFragment>();
    private boolean hideTab;
    /**
     * True while the results are shown; lets the text watcher act only when there is a list to
     * hide.
     */
    private boolean showCommodityList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_commodity);
        commodityContainer = (LinearLayout) findViewById(R.id.fl_commodity);
        historyContainer = (FrameLayout) findViewById(R.id.fl_history);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        hideTab = getIntent().getBooleanExtra("hideTab", false);

        setupSearchBar();
        // On a fresh start the history fragment is added; after recreation the fragment manager
        // has already restored it, so it is looked up by its container instead of being added
        // twice.
        if (savedInstanceState == null) {
            searchHistoryFragment = SearchHistoryFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_history, searchHistoryFragment).commit();
        } else {
            searchHistoryFragment = (SearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fl_history);
        }
        // The screen opens on the history, with the results hidden.
        setCommodityListVisible(false);
    }

    private void setupSearchBar() {
        View searchLayoutView = LayoutInflater.from(this).inflate(R.layout.include_search_shop_view, null, false);
        searchEditText = (EditText) searchLayoutView.findViewById(R.id.et_search_content);
        searchEditText.setHint(R.string.hint_search_commodity);
        searchIcon = (ImageView) searchLayoutView.findViewById(R.id.img_search);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // The inflated search bar replaces the action bar's title area and spans its width.
        actionBar.setCustomView(searchLayoutView, lp);
        actionBar.setDisplayShowCustomEnabled(true);

        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release starts a search, so one press of Enter or Search runs it
                // once rather than on both down and up.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
                    startSearch(StringHelper.getEditTextString(searchEditText));
                }
                // Returning false leaves the key event to the field's default handling.
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field brings the history back.
                if (StringHelper.isEmpty(s.toString()) && showCommodityList) {
                    setCommodityListVisible(false);
                }
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(StringHelper.getEditTextString(searchEditText));
            }
        });
    }

    /**
     * The result pages are made on the first search, with its keyword, so that they load only
     * filtered lists.
     */
    private void setupResultPages(String keyword) {
        if (hideTab) {
            fragments.add(AllCommodityFragment.newInstance(true, true));
        } else {
            fragments.add(AllCommodityFragment.newInstance(true));
            fragments.add(SalesCommodityFragment.newInstance());
            fragments.add(StockCommodityFragment.newInstance());
        }
        for (BaseCommodityFragment fragment : fragments) {
            fragment.setFilterKeyword(keyword);
        }
        // Keeping every page alive (three pages, or one with hideTab) means none is rebuilt on
        // swiping, and each keeps the keyword set here.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new CommodityViewPagerAdapter(getSupportFragmentManager(), this, fragments, R.array.commodity_list_titles_3));
        if (hideTab) {
            tabs.setVisibility(View.GONE);
        } else {
            tabs.setShouldExpand(true);
            tabs.setTextSize((int) getResources().getDimension(R.dimen.font14));
            // The pager gets its adapter first, because the tab strip reads the pages from it when
            // bound.
            tabs.setViewPager(viewPager);
            tabs.setTextColorStateListResource(R.color.tab_bar_title_color);
        }
    }

    private void setCommodityListVisible(boolean visible) {
        showCommodityList = visible;
        // The two containers get opposite flags, so exactly one of history and results is visible.
        ViewHelper.setViewGoneOrVisible(commodityContainer, !visible);
        ViewHelper.setViewGoneOrVisible(historyContainer, visible);
    }

    /**
     * Runs a search for the keyword (typed, or picked from the history).
     */
    public void startSearch(String keyword) {
        if (StringHelper.isEmpty(keyword)) {
            ToastHelper.showBriefToastRes(this, R.string.search_key_empty);
            return;
        }
        // Writes the keyword back so a history pick shows in the box; the text is not empty, so
        // the watcher leaves the results shown.
        searchEditText.setText(keyword);
        searchEditText.setSelection(keyword.length());
        searchEditText.clearFocus();
        // Focus moves off the box to the results container, which lets the keyboard be hidden
        // below.
        commodityContainer.requestFocus();
        setCommodityListVisible(true);
        if (searchHistoryFragment != null) {
            // Every search that runs, typed or picked, is recorded in the history.
            searchHistoryFragment.addHistory(keyword);
        }
        if (getCurrentFocus() != null) {
            // The window token of whatever holds focus now is used to close the soft keyboard.
            Utils.hideSoftInput(this, getCurrentFocus().getApplicationWindowToken());
        }
        if (fragments.isEmpty()) {
            setupResultPages(keyword);
        } else {
            // Every page gets the new keyword, but refresh() is called only on pages already
            // attached; the others just hold the keyword.
            for (BaseCommodityFragment fragment : fragments) {
                fragment.setFilterKeyword(keyword);
                if (fragment.isAdded()) {
                    fragment.refresh();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's session to the analytics agent, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
