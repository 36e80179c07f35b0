/*
 * Shows three commodity lists (all, sales, stock) in a swipeable pager with a tab strip.
 * Reselecting a tab flips that list's sort direction, and the tab icons show the direction.
 * initFragments must fill the fragment list before setupViewPager hands it to the adapter. Three
 * booleans keep each tab's sort direction across tab switches, and currentTab makes only real page
 * changes update icons and trigger loading. EventBus registration between onCreate and onDestroy
 * lets the title show commodity counts, and the menu opens the search or new-commodity screens.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CommodityAdapter;
import com.ixvonor.cmssellers.adapter.CommodityViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.event.CommodityCountEvent;
import com.ixvonor.cmssellers.fragment.commodity.AllCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.BaseCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.SalesCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.StockCommodityFragment;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommodityManageActivity extends BaseActionBarActivity {
    /**
     * Assigned by the generated view injector during ButterKnife.inject.
     */
    PagerSlidingTabStrip tabStrip;
    CustomViewPager viewPager;

    private CommodityViewPagerAdapter pagerAdapter;

    /**
     * Index of the selected page, starting at the first tab; onPageSelected compares against it to
     * ignore repeated selections.
     */
    private int currentTab = 0;
    /**
     * Indexes 0, 1 and 2 hold the all, sales and stock fragments. The reselect listener casts by
     * these positions, so the order in initFragments must match.
     */
    private ArrayList<BaseCommodityFragment> fragments = new ArrayList<>();
    /**
     * Each flag starts true and flips only when its tab is reselected while that list is not
     * refreshing.
     */
    private boolean salesSortAscending = true;
    private boolean stockSortAscending = true;
    private boolean allSortAscending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        ButterKnife.inject(this);
        // The shared layout's add button has nothing to add on this screen.
        findViewById(R.id.add_button).setVisibility(View.GONE);
        // Pairs with unregister in onDestroy; without registration onEvent would never be called.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.reset( this );
    }

    private void initViews() {
        initFragments();
        setupViewPager();
    }

    private void setupViewPager() {
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages all
        // three fragments stay created.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new CommodityViewPagerAdapter(getSupportFragmentManager(), this, fragments,
                R.array.commodity_list_titles_3);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setShouldExpand(true);
        // getDimension returns pixels, which are truncated to int for the tab text size.
        tabStrip.setTextSize((int) getResources().getDimension(R.dimen.font14));
        tabStrip.setViewPager(viewPager);

        tabStrip.setTextColorStateListResource(R.color.tab_bar_title_color);

        // The listener is set on the tab strip, which passes on pager events after setViewPager
        // has wired it to the pager.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                if (currentTab != position) {
                    currentTab = position;

                    // Example: moving to tab 2 with stockSortAscending true sets the third icon to
                    // ic_filter_up and resets the other two to ic_filter_normal. The first tab
                    // maps true to ic_filter_down instead.
                    if (currentTab == 0) {
                        pagerAdapter.setFirstTabIconResource(allSortAscending ? R.drawable.ic_filter_down : R.drawable.ic_filter_up);
                        pagerAdapter.setSecondTabIconResource(R.drawable.ic_filter_normal);
                        pagerAdapter.setThirdTabIconResource(R.drawable.ic_filter_normal);
                    } else if (currentTab == 1) {
                        pagerAdapter.setSecondTabIconResource(salesSortAscending ? R.drawable.ic_filter_up : R.drawable.ic_filter_down);
                        pagerAdapter.setThirdTabIconResource(R.drawable.ic_filter_normal);
                        pagerAdapter.setFirstTabIconResource(R.drawable.ic_filter_normal);
                    } else if (currentTab == 2) {
                        pagerAdapter.setThirdTabIconResource(stockSortAscending ? R.drawable.ic_filter_up : R.drawable.ic_filter_down);
                        pagerAdapter.setSecondTabIconResource(R.drawable.ic_filter_normal);
                        pagerAdapter.setFirstTabIconResource(R.drawable.ic_filter_normal);
                    } else {
                        pagerAdapter.setSecondTabIconResource(R.drawable.ic_filter_normal);
                        pagerAdapter.setThirdTabIconResource(R.drawable.ic_filter_normal);
                        pagerAdapter.setFirstTabIconResource(R.drawable.ic_filter_normal);
                    }
                    // Asks the newly selected fragment to load after its icons are updated;
                    // tapping the already selected tab goes to the reselect listener instead.
                    fragments.get(currentTab).loadIfReady();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabStrip.setOnTabReselectedListener(new PagerSlidingTabStrip.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                // Taps during a refresh are ignored, so the stored direction, the tab icon and the
                // fragment's sort change together or not at all.
                if (position == 0) {
                    if (!fragments.get(0).isRefreshing()) {
                        allSortAscending = !allSortAscending;
                        pagerAdapter.setFirstTabIconResource(allSortAscending ? R.drawable.ic_filter_down : R.drawable.ic_filter_up);
                        ((AllCommodityFragment) fragments.get(0)).setSortDefault(allSortAscending);
                    }
                } else if (1 == position) {
                    if (!fragments.get(1).isRefreshing()) {
                        salesSortAscending = !salesSortAscending;
                        pagerAdapter.setSecondTabIconResource(salesSortAscending ? R.drawable.ic_filter_up : R.drawable.ic_filter_down);
                        ((SalesCommodityFragment) fragments.get(1)).setSortOrder(salesSortAscending);
                    }
                } else if (2 == position) {
                    if (!fragments.get(2).isRefreshing()) {
                        stockSortAscending = !stockSortAscending;
                        pagerAdapter.setThirdTabIconResource(stockSortAscending ? R.drawable.ic_filter_up : R.drawable.ic_filter_down);
                        ((StockCommodityFragment) fragments.get(2)).setSortAscending(stockSortAscending);
                    }
                }
            }
        });
    }

    private void initFragments() {
        // Clearing first keeps the list at exactly three entries if this runs again.
        fragments.clear();
        fragments.add(AllCommodityFragment.newInstance(true));
        fragments.add(SalesCommodityFragment.newInstance());
        fragments.add(StockCommodityFragment.newInstance());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commodity_manage, menu);
        return super.onCreateOptionsMenu(menu);
    }


    public void onEvent(CommodityCountEvent event) {
        // The title carries the count unless the event is of the SHELVES type or reports zero;
        // both of those cases fall back to the plain title.
        if (event.type != CommodityAdapter.COMMODITY_TYPE.SHELVES && event.totalCount!=0) {
            String format = String.format(getString(R.string.activity_commodity_title_format), event.totalCount);
            SpannableString spanString = new SpannableString(format);
            // Characters from index 4 to the end are drawn at 80% size, leaving the first four at
            // full size.
            spanString.setSpan(new RelativeSizeSpan(0.8f), 4, format.length(), 0);
            this.setTitle(spanString);
        } else {
            setTitle(R.string.title_activity_commodity_manage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menu items are consumed here by returning true; any other item goes to the
        // superclass.
        boolean result = true;
        int id = item.getItemId();

        if (id == R.id.item_search) {
            startActivity(new Intent(this, SearchCommodityActivity.class));
        } else if (id == R.id.action_new) {
            EditCommodityActivity.start(this);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
