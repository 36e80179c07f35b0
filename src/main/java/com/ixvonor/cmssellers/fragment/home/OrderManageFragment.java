/*
 * Hosts four order-list pages in a tabbed pager: pending, paying, finished and closed orders, in
 * that order. It refreshes only the visible page on demand. onCreate registers on the default
 * EventBus and loads the title, and onViewCreated builds the pages and wires adapter and tab
 * strip. Page selections reported by the strip update currentPosition. A String "orderRefresh"
 * event or a RefreshOrderEvent then refreshes the page at that index. onDestroy unregisters from
 * the bus.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OderViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.RefreshOrderEvent;
import com.ixvonor.cmssellers.fragment.order.BaseOrderFragment;
import com.ixvonor.cmssellers.fragment.order.CloseOrderFragment;
import com.ixvonor.cmssellers.fragment.order.FinishOrderFragment;
import com.ixvonor.cmssellers.fragment.order.PayingOrderFragment;
import com.ixvonor.cmssellers.fragment.order.PendingOrderFragment;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.ixvonor.cmssellers.view.DragLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class OrderManageFragment extends BaseFragment implements DragLayout.IScrollListener {
    PagerSlidingTabStrip mTabs;
    CustomViewPager mViewPager;
    private CharSequence title;
    /**
     * Index of the selected tab, 0 until the user picks another; the refresh handler uses it to
     * choose a page.
     */
    private int currentPosition = 0;
    /**
     * Pages in tab order; indexes here must match tab and pager positions.
     */
    private ArrayList<BaseOrderFragment> fragments = new ArrayList<BaseOrderFragment>();

    public static OrderManageFragment newInstance() {
        return new OrderManageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(OrderManageFragment.this);
        title = getString(R.string.order_management);
    }

    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    private void setupViewPager() {

        loadFragments();
        // A limit of 4 with four pages keeps every page in the pager while off screen rather than
        // destroying it.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // No title array is passed here; the adapter receives the activity along with the page
        // list.
        OderViewPagerAdapter adapter =
                new OderViewPagerAdapter(getChildFragmentManager(), getActivity(), fragments);

        mViewPager.setAdapter(adapter);

        mTabs.setShouldExpand(true);
        mTabs.setTextSize((int) getResources().getDimension(R.dimen.font14));
        mTabs.setViewPager(mViewPager);
        mTabs.setTextColorStateListResource(R.color.tab_bar_title_color);
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reselecting the current index does nothing. Moving from tab 0 to tab 2 sets
                // currentPosition to 2 and calls setLoadingData(false) only on fragments.get(2).
                if (currentPosition != i) {
                    currentPosition = i;
                    BaseOrderFragment fragment = fragments.get(i);
                    fragment.setLoadingData(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * "orderRefresh" is routed into the RefreshOrderEvent handler by a direct call, not by posting
     * a new event.
     */
    public void onEvent(String action) {
        if ("orderRefresh".equals(action)) {
            onEvent(new RefreshOrderEvent());
        }
    }

    /**
     * Only the page at currentPosition gets refresh(). With currentPosition 1, only the
     * PayingOrderFragment refreshes. Before loadFragments has run, the list is empty and nothing
     * happens.
     */
    public void onEvent(RefreshOrderEvent event){
        for (int i =0;i<fragments.size();i++){
            BaseOrderFragment fragment = fragments.get(i);
            if(i == currentPosition){
                fragment.refresh();
            }
        }
    }

    private void loadFragments() {
        // Clearing prevents a recreated view from stacking eight pages; the add order below
        // defines tab indexes 0 to 3.
        this.fragments.clear();
        this.fragments.add(PendingOrderFragment.newInstance());
        this.fragments.add(PayingOrderFragment.newInstance());
        this.fragments.add(FinishOrderFragment.newInstance());
        this.fragments.add(CloseOrderFragment.newInstance());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(OrderManageFragment.this);
    }

    @Override
    public boolean canChildScroll() {
        return false;
    }
}
