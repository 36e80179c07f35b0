/*
 * Hosts three commodity list pages (all/newest, sales, stock) in a pager under a row of sort tabs,
 * and keeps each tab's icon and colour in step with a stored sort direction per tab. A tab click
 * switches the page and, unless that page is refreshing, tells the page which order to sort by and
 * then flips the stored direction. A swipe only repaints the tabs and asks the new page to post
 * its count. Between onCreate and onDestroy the fragment is registered on the default EventBus and
 * forwards refresh, category and shelve events to the page at currentTab.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CommodityAdapter;
import com.ixvonor.cmssellers.adapter.CommodityViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.BrandShopCategoryEvent;
import com.ixvonor.cmssellers.event.CommodityCountEvent;
import com.ixvonor.cmssellers.event.CommodityRefreshEvent;
import com.ixvonor.cmssellers.event.CommodityShelveEvent;
import com.ixvonor.cmssellers.event.DrawerLayoutEvent;
import com.ixvonor.cmssellers.event.UpdateCommodityCountEvent;
import com.ixvonor.cmssellers.fragment.commodity.AllCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.BaseCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.SalesCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.StockCommodityFragment;
import com.ixvonor.cmssellers.ui.SearchCommodityActivity;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.ixvonor.cmssellers.view.DragLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommodityManageFragment extends BaseFragment implements DragLayout.IScrollListener {

    // tab states passed to updateTabs: newest 0/1, sales 2/3, stock 4/5 (down/up icon)
    private int newestSortState = 0;
    private int sellNumSortState = 2;
    private int stockSortState = 4;
    private Drawable filterUpIcon;
    private Drawable filterDownIcon;
    private Drawable filterNormalIcon;
    /**
     * The accent colour marks the active tab, and the primary text colour marks the inactive ones.
     */
    private int accentColor;
    private int primaryTextColor;
    /**
     * Indexes both the pager and fragments: 0 newest, 1 sales, 2 stock, matching the order in
     * initFragments.
     */
    private int currentTab = 0;
    private ArrayList<BaseCommodityFragment> fragments = new ArrayList<BaseCommodityFragment>();
    TextView newestTab;
    TextView sellNumTab;
    TextView stockTab;
    View categoryLayout;
    View categoryView;
    CustomViewPager viewPager;
    /**
     * Starts as the plain title and is replaced by the count event handler; nothing in this class
     * reads it back.
     */
    private CharSequence titleText;

    public static CommodityManageFragment newInstance() {
        return new CommodityManageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commodity_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means the onEvent methods receive posts
        // for the fragment's whole lifetime, even while it has no view.
        EventBus.getDefault().register(this);
        titleText = getString(R.string.title_activity_commodity_manage);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initViews();
    }

    private void initViews() {
        loadResources();
        // Both category views follow Utils.isClerkRole(), so the category drawer entry depends on
        // the user's role.
        ViewHelper.setViewGoneOrVisible(categoryView, Utils.isClerkRole());
        ViewHelper.setViewGoneOrVisible(categoryLayout, Utils.isClerkRole());
        // initFragments has to run before setupViewPager, because the offscreen limit and the
        // adapter both read the fragments list.
        initFragments();
        setupViewPager();
    }

    private void loadResources() {
        final Resources resources = getResources();
        filterUpIcon = resources.getDrawable(R.drawable.ic_filter_up);
        filterDownIcon = resources.getDrawable(R.drawable.ic_filter_down);
        filterNormalIcon = resources.getDrawable(R.drawable.ic_filter_normal);
        accentColor = resources.getColor(R.color.accent);
        primaryTextColor = resources.getColor(R.color.primary_text);
    }

    private void setupViewPager() {
        // With three pages the limit is 2, so every page stays attached while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        final CommodityViewPagerAdapter viewPagerAdapter = new CommodityViewPagerAdapter(getChildFragmentManager(), getActivity(), fragments, R.array.commodity_list_titles_3);
        viewPager.setAdapter(viewPagerAdapter);
        // Registered through the pager's addOnPageChangeListener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // onClick sets currentTab before calling setCurrentItem, so a click-driven page
                // change hits this guard and does nothing here; only swipes repaint the tabs and
                // post the count.
                if (currentTab != position) {
                    currentTab = position;
                    if (currentTab == 0) {
                        updateTabs(newestSortState);
                    } else if (currentTab == 1) {
                        updateTabs(sellNumSortState);
                    } else if (currentTab == 2) {
                        updateTabs(stockSortState);
                    }

                    fragments.get(currentTab).postCommodityCount();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Paints the starting state: the newest tab is highlighted with the down icon and the
        // others are normal, which matches newestSortState's initial 0.
        updateTabs(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first page gets the visibility hint. The size check covers calls that arrive
        // before initFragments has filled the list.
        if (fragments.size() > 0) {
            fragments.get(0).setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public boolean canChildScroll() {
        return false;
    }

    /**
     * Clearing first keeps a recreated view from appending a second set of pages. The add order
     * fixes the tab indices, and the casts in onClick rely on it.
     */
    private void initFragments() {
        fragments.clear();
        fragments.add(AllCommodityFragment.newInstance(true));
        fragments.add(SalesCommodityFragment.newInstance());
        fragments.add(StockCommodityFragment.newInstance());
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_newest:
                currentTab = 0;
                viewPager.setCurrentItem(currentTab, true);
                // The page receives the direction stored before the flip. For example, with
                // newestSortState 0 a click sends setSortDefault(false), paints state 1 and stores
                // 1; the next click sends true and returns to 0.
                if (!fragments.get(currentTab).isRefreshing()) {
                    ((AllCommodityFragment) fragments.get(currentTab)).setSortDefault(newestSortState == 1);
                } else {
                    // While the page is refreshing, the click only switches pages and repaints the
                    // stored state; break skips the flip, so the direction stays unchanged.
                    updateTabs(newestSortState);
                    break;
                }
                if (newestSortState == 0) {
                    updateTabs(1);
                    newestSortState = 1;
                } else if (newestSortState == 1) {
                    updateTabs(0);
                    newestSortState = 0;
                }
                break;
            case R.id.tv_sale_num:
                currentTab = 1;
                viewPager.setCurrentItem(currentTab, true);
                // Same toggle for sales: with state 2 a click sends setSortOrder(false), then
                // paints and stores 3.
                if (!fragments.get(currentTab).isRefreshing()) {
                    ((SalesCommodityFragment) fragments.get(currentTab)).setSortOrder(sellNumSortState == 3);
                } else {
                    updateTabs(sellNumSortState);
                    break;
                }
                if (sellNumSortState == 2) {
                    updateTabs(3);
                    sellNumSortState = 3;
                } else if (sellNumSortState == 3) {
                    updateTabs(2);
                    sellNumSortState = 2;
                }
                break;
            case R.id.tv_stock:
                currentTab = 2;
                viewPager.setCurrentItem(currentTab, true);
                // Same toggle for stock: with state 4 a click sends setSortAscending(false), then
                // paints and stores 5.
                if (!fragments.get(currentTab).isRefreshing()) {
                    ((StockCommodityFragment) fragments.get(currentTab)).setSortAscending(stockSortState == 5);
                } else {
                    updateTabs(stockSortState);
                    break;
                }
                if (stockSortState == 4) {
                    updateTabs(5);
                    stockSortState = 5;
                } else if (stockSortState == 5) {
                    updateTabs(4);
                    stockSortState = 4;
                }
                break;
        }
    }

    /**
     * Maps a combined state 0–5 to per-tab states. The tab that owns the value gets it minus its
     * base (0, 2 or 4), giving 0 for down or 1 for up, and the other tabs get 2 for normal. For
     * example, type 3 paints sales up and the rest normal. Values outside 0–5 change nothing.
     */
    private void updateTabs(int type) {
        if (type == 0) {
            updateNewestTab(0);
            updateSellNumTab(2);
            updateStockTab(2);
        } else if (type == 1) {
            updateNewestTab(1);
            updateSellNumTab(2);
            updateStockTab(2);
        } else if (type == 2) {
            updateNewestTab(2);
            updateSellNumTab(0);
            updateStockTab(2);
        } else if (type == 3) {
            updateNewestTab(2);
            updateSellNumTab(1);
            updateStockTab(2);
        } else if (type == 4) {
            updateNewestTab(2);
            updateSellNumTab(2);
            updateStockTab(0);
        } else if (type == 5) {
            updateNewestTab(2);
            updateSellNumTab(2);
            updateStockTab(1);
        }
    }

    /**
     * State 0 shows the down icon and 1 the up icon, both in the accent colour; any other value
     * shows the neutral icon in the primary text colour.
     */
    private void updateNewestTab(int state) {
        if (state == 0) {
            newestTab.setCompoundDrawablesWithIntrinsicBounds(null, null, filterDownIcon, null);
            newestTab.setTextColor(accentColor);
        } else if (state == 1) {
            newestTab.setCompoundDrawablesWithIntrinsicBounds(null, null, filterUpIcon, null);
            newestTab.setTextColor(accentColor);
        } else {
            newestTab.setCompoundDrawablesWithIntrinsicBounds(null, null, filterNormalIcon, null);
            newestTab.setTextColor(primaryTextColor);
        }
    }

    /**
     * Uses the same three-state scheme as updateNewestTab, applied to the sales tab.
     */
    private void updateSellNumTab(int state) {
        if (state == 0) {
            sellNumTab.setCompoundDrawablesWithIntrinsicBounds(null, null, filterDownIcon, null);
            sellNumTab.setTextColor(accentColor);
        } else if (state == 1) {
            sellNumTab.setCompoundDrawablesWithIntrinsicBounds(null, null, filterUpIcon, null);
            sellNumTab.setTextColor(accentColor);
        } else {
            sellNumTab.setCompoundDrawablesWithIntrinsicBounds(null, null, filterNormalIcon, null);
            sellNumTab.setTextColor(primaryTextColor);
        }
    }

    /**
     * Uses the same three-state scheme as updateNewestTab, applied to the stock tab.
     */
    private void updateStockTab(int state) {
        if (state == 0) {
            stockTab.setCompoundDrawablesWithIntrinsicBounds(null, null, filterDownIcon, null);
            stockTab.setTextColor(accentColor);
        } else if (state == 1) {
            stockTab.setCompoundDrawablesWithIntrinsicBounds(null, null, filterUpIcon, null);
            stockTab.setTextColor(accentColor);
        } else {
            stockTab.setCompoundDrawablesWithIntrinsicBounds(null, null, filterNormalIcon, null);
            stockTab.setTextColor(primaryTextColor);
        }
    }

    public void onEvent(CommodityCountEvent event) {
        // Shelf-type events and zero totals restore the plain title. Other counts are capped for
        // display: 42 shows as "42", and 1500 shows as "999+".
        if (event.type != CommodityAdapter.COMMODITY_TYPE.SHELVES && event.totalCount != 0) {
            String countText = event.totalCount > 999 ? "999+" : String.valueOf(event.totalCount);
            String textString = String.format(getString(R.string.activity_commodity_title_format), countText);
            SpannableString spannableString = new SpannableString(textString);
            // Shrinks the text from character 4 to the end to 80% size, so the formatted string
            // must be at least four characters long or setSpan throws.
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 4, textString.length(), 0);
            titleText = spannableString;
        } else {
            titleText = getString(R.string.title_activity_commodity_manage);
        }
        // Posted in both branches, so every count event is followed by an
        // UpdateCommodityCountEvent.
        EventBus.getDefault().post(new UpdateCommodityCountEvent());
    }

    public void onEvent(CommodityRefreshEvent event) {
        // Every page's load-requested flag is cleared, and then only the page at currentTab is
        // flagged and refreshed immediately.
        for (int i = 0; i < fragments.size(); i++) {
            BaseCommodityFragment baseCommodityFragment = fragments.get(i);
            baseCommodityFragment.setLoadRequested(false);
            if (currentTab == i) {
                baseCommodityFragment.setLoadRequested(true);
                baseCommodityFragment.refresh();
            }
        }
    }

    /**
     * The current page is cast to IBrandCategoryListener, so each page in fragments must implement
     * it or this throws ClassCastException.
     */
    public void onEvent(BrandShopCategoryEvent event) {
        ((BaseCommodityFragment.IBrandCategoryListener) fragments.get(currentTab)).onBrandCategorySelected(event);
    }

    /**
     * The current page is cast the same way, so each page must implement ICommodityShelveListener.
     */
    public void onEvent(CommodityShelveEvent event) {
        ((BaseCommodityFragment.ICommodityShelveListener) fragments.get(currentTab)).onShelveChanged();
    }

    /**
     * Only posts a DrawerLayoutEvent with isOpen set; opening the drawer is left to whoever
     * subscribes to that event.
     */
    void openCategory() {
        DrawerLayoutEvent event = new DrawerLayoutEvent();
        event.isOpen = true;
        EventBus.getDefault().post(event);
    }

    void openSearch(){
        startActivity(new Intent(getActivity(), SearchCommodityActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
