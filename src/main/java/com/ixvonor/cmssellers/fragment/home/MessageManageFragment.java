/*
 * Shows a tabbed pager with two message-related pages: a messages center first, then either a fans
 * list or a customer-management page, chosen by the stored userChooseRole value. onCreate
 * registers the fragment on the default EventBus and loads its title. onViewCreated then builds
 * the pages and tab titles and wires them into the adapter and tab strip. setupViewPager
 * dereferences mTabs and mViewPager, so both must be bound before onViewCreated reaches it.
 * onDestroy unregisters from the bus.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.fragment.acount.UserFansListFragment;
import com.ixvonor.cmssellers.fragment.customer.CustomerManageFragment;
import com.ixvonor.cmssellers.im.fragment.MessagesCenterFragment;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.ixvonor.cmssellers.view.DragLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MessageManageFragment extends BaseFragment implements DragLayout.IScrollListener{

    PagerSlidingTabStrip mTabs;
    CustomViewPager mViewPager;
    private CharSequence title;
    /**
     * Index of the last selected page, starting at 0, the first tab; only the tab strip listener
     * updates it.
     */
    private int currentPosition=0;
    /**
     * Page fragments in tab order; loadFragments refills it and the adapter receives this same
     * list.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    public static MessageManageFragment newInstance(){
        return new MessageManageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(MessageManageFragment.this);
        title = getString(R.string.message);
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
        // The limit equals the page count, so with two pages neither page is torn down when swiped
        // off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        String[] tabTitles;
        // This check must match the one in loadFragments, because titles pair with pages by index.
        // For value 2, the home_message_manage2 titles go with the fans list. Any other value uses
        // home_message_manage with customer management.
        if (prefs.getInt("userChooseRole") == 2){
            tabTitles = getResources().getStringArray(R.array.home_message_manage2);
        }else {
            tabTitles = getResources().getStringArray(R.array.home_message_manage);
        }
        // The child fragment manager nests the pages inside this fragment rather than the
        // activity.
        BaseViewPagerAdapter adapter =
                new BaseViewPagerAdapter(getChildFragmentManager(),tabTitles,fragments);
        mViewPager.setAdapter(adapter);
        mTabs.setShouldExpand(true);
        mTabs.setTextSize((int)getResources().getDimension(R.dimen.font14));
        // The strip reads the pager's adapter to build its tabs, which is why setAdapter comes
        // first.
        mTabs.setViewPager(mViewPager);
        mTabs.setTextColorStateListResource(R.color.tab_bar_title_color);
        // Page changes reach this listener through the strip; only selection is acted on.
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                if(currentPosition != i){
                    currentPosition =i;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Receives String events posted on the default EventBus while the fragment is registered.
     */
    public void onEvent(String action) {
        if ("homeMessageRefreshList".equals(action)) {
            for (int i =0;i<fragments.size();i++){
            }
        }
    }

    /**
     * Clearing first means a recreated view rebuilds exactly two pages instead of appending two
     * more to the old ones.
     */
    private void loadFragments() {
        this.fragments.clear();
        this.fragments.add(MessagesCenterFragment.newInstance());
        if (prefs.getInt("userChooseRole") == 2){
            this.fragments.add(UserFansListFragment.newInstance());
        }else {
            this.fragments.add(CustomerManageFragment.newInstance());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(MessageManageFragment.this);
    }
    @Override
    public boolean canChildScroll() {
        return false;
    }
}
