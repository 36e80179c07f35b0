/*
 * Hosts a pager of child fragments supplied by getFragments and keeps the bottom bar, the toolbar
 * and EventBus listeners in step with the selected page. onCreate reads the start page from the
 * "type" argument before onViewCreated builds the pager around it. Page changes all end in
 * selectTab, whether they come from bottom-bar taps, pager selection, a HomeIndexEvent or the
 * delayed handler message. selectTab records the index, swaps the scroll delegate used by
 * canChildScroll, highlights the bar item and posts refresh events. The fragment stays registered
 * on the default EventBus from onCreate to onDestroy and applies badge counts from
 * BottomCountEvent.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.BottomCountEvent;
import com.ixvonor.cmssellers.event.GuiderBuyerRefreshEvent;
import com.ixvonor.cmssellers.event.HomeIndexEvent;
import com.ixvonor.cmssellers.event.RefreshOrderEvent;
import com.ixvonor.cmssellers.event.ToolBarEvent;
import com.ixvonor.cmssellers.event.UpdateBarEvent;
import com.ixvonor.cmssellers.event.UpdateCommodityCountEvent;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.ixvonor.cmssellers.view.DragLayout;
import com.ixvonor.cmssellers.view.HomeBottomView;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class BaseHomeManageFragment extends BaseFragment implements DragLayout.IScrollListener {

    /**
     * The view injector assigns both views in inject and nulls them in reset, so they cannot be
     * private.
     */
    HomeBottomView bottomView;
    CustomViewPager viewPager;

    /**
     * initViewPager fills this from getFragments, and selectTab indexes into it, so selectTab
     * needs onViewCreated to have run first.
     */
    private List<BaseFragment> fragments;

    /**
     * Starts as the "type" argument, then selectTab and HomeIndexEvent overwrite it.
     */
    private int currentIndex = 0;

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Optional; while it is null, resetToolbarBackground does nothing.
     */
    Toolbar toolbar;

    /**
     * The delegate for canChildScroll, which selectTab replaces with the fragment of the selected
     * page.
     */
    DragLayout.IScrollListener scrollListener;

    public void setIScrollListener(DragLayout.IScrollListener listener) {

        scrollListener = listener;
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread. It ignores the
     * message's what value and only re-applies selectTab for currentIndex.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            selectTab(currentIndex);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (null != args) {
            // When the key is missing, currentIndex stays 0, the home page.
            currentIndex = args.getInt("type", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();
    }

    private void initViewPager() {

        fragments = getFragments();

        int fragmentSize = fragments.size();
        // A limit of size minus one keeps every page alive offscreen; for example, four pages give
        // a limit of 3.
        viewPager.setOffscreenPageLimit(fragmentSize - 1);
        // The titles array is all nulls, one entry per page.
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), new String[fragmentSize], fragments);
        viewPager.setAdapter(adapter);
        viewPager.setScrollable(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page changes made with setCurrentItem arrive here and are routed into selectTab.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        bottomView.setOnHomeItemListener(new HomeBottomView.OnHomeItemListener() {
            @Override
            public boolean canSelectHome() {

                // Each canSelect callback works the same way. It first asks the bar for clerk
                // permission. If granted, it moves the pager only when a different page is
                // current, which leads through onPageSelected to selectTab, and returns true. If
                // refused, it returns false and the page stays.
                if (bottomView.checkClerkPermission()) {
                    if (currentIndex != 0) {
                        viewPager.setCurrentItem(0);
                    }
                    return true;
                }

                return false;
            }

            @Override
            public boolean canSelectMessage() {

                if (bottomView.checkClerkPermission()) {
                    if (currentIndex != 1) {
                        viewPager.setCurrentItem(1);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean canSelectOrder() {

                if (bottomView.checkClerkPermission()) {
                    if (currentIndex != 2) {
                        viewPager.setCurrentItem(2);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean canSelectCommodity() {

                if (bottomView.checkClerkPermission()) {
                    if (currentIndex != 3) {
                        viewPager.setCurrentItem(3);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean canRelease() {
                // Release is allowed without any permission check.
                return true;
            }
        });

        viewPager.setCurrentItem(currentIndex);

        // Applies the initial tab state again once the pager has been laid out
        mHandler.sendEmptyMessageDelayed(0x1111, 300);
    }

    /**
     * Restores full opacity and the standard bar drawable. selectTab calls this for pages 1 to 3,
     * while page 0 posts UpdateBarEvent instead.
     */
    protected void resetToolbarBackground() {
        if (null != toolbar) {
            toolbar.setAlpha(1);
            toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_bar_bg));
        }
    }


    /**
     * Always posts one ToolBarEvent at the end. Page 0 gets an empty title, pages 1 and 2 take the
     * child's getTitle, and page 3 leaves the title unset. Pages 1 to 3 are cast to
     * MessageManageFragment, OrderManageFragment and CommodityFragment, so getFragments must
     * return those types at those positions. An index outside 0 to 3 still updates currentIndex
     * and posts a ToolBarEvent with default fields.
     */
    public void selectTab(int index) {

        currentIndex = index;
        ToolBarEvent event = new ToolBarEvent();
        EventBus bus = EventBus.getDefault();
        if (index == 0) {
            BaseFragment f = fragments.get(index);
            // If page 0 does not implement IScrollListener, the previous scroll delegate stays in
            // place.
            if (f instanceof DragLayout.IScrollListener) {
                setIScrollListener((DragLayout.IScrollListener) f);
            }

            event.type = index;
            event.title = "";
            bottomView.selectHome();
            bus.post(new UpdateBarEvent());
        } else if (index == 1) {
            MessageManageFragment f = (MessageManageFragment) fragments.get(index);
            setIScrollListener(f);
            event.type = index;
            event.title = f.getTitle();
            bottomView.selectMessage();
            resetToolbarBackground();
            bus.post(new GuiderBuyerRefreshEvent());
        } else if (index == 2) {
            OrderManageFragment f = (OrderManageFragment) fragments.get(index);
            setIScrollListener(f);
            event.type = index;
            event.title = f.getTitle();
            bottomView.selectOrder();
            resetToolbarBackground();
            bus.post(new GuiderBuyerRefreshEvent());
            // Besides the shared refresh, the order page also asks order lists to reload.
            bus.post(new RefreshOrderEvent());
        } else if (index == 3) {
            CommodityFragment f = (CommodityFragment) fragments.get(index);
            setIScrollListener(f);
            event.type = index;
            bottomView.selectCommodity();
            // Opening the commodity page clears its badge.
            bottomView.setCommodityCount(0);
            resetToolbarBackground();

            bus.post(new GuiderBuyerRefreshEvent());
        }
        bus.post(event);
    }

    @Override
    public boolean canChildScroll() {
        // Returns false until selectTab has installed a delegate.
        return null != scrollListener && scrollListener.canChildScroll();
    }

    /**
     * A count of -1 leaves that badge untouched, while any other value, including 0, is applied.
     * For example, messageCount 5 with orderCount -1 and commodityCount -1 updates only the
     * message badge.
     */
    public void onEvent(BottomCountEvent event) {
        if (null == event) return;

        if (-1 != event.messageCount) {
            bottomView.setMessageCount(event.messageCount);
        }
        if (-1 != event.orderCount) {
            bottomView.setOrderCount(event.orderCount);
        }
        if (-1 != event.commodityCount) {
            bottomView.setCommodityCount(event.commodityCount);
        }
    }

    public void onEvent(UpdateCommodityCountEvent event) {

        if (currentIndex == 3) {

        }
    }

    /**
     * Ignored while page 1 is current. Otherwise it jumps to event.index and also calls selectTab
     * directly, so selectTab can run twice when onPageSelected fires for the same move.
     */
    public void onEvent(HomeIndexEvent event) {
        if (currentIndex != 1) {
            currentIndex = event.index;
            viewPager.setCurrentItem(currentIndex);
            selectTab(currentIndex);
        }
    }

    /**
     * Pages in tab order; initViewPager calls this once each time the view is created.
     */
    public abstract List<BaseFragment> getFragments();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed message so selectTab cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


}
