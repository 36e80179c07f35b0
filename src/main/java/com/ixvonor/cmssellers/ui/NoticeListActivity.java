package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.fragment.notice.NoticeApproveFragment;
import com.ixvonor.cmssellers.fragment.notice.NoticeBaseFragment;
import com.ixvonor.cmssellers.fragment.notice.NoticeExpiredFragment;
import com.ixvonor.cmssellers.fragment.notice.NoticePublishFragment;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Shop notices in three pages, in the order of NoticeBaseFragment.NOTICE_TYPE: awaiting approval,
 * published, expired. The "id" extra is the page shown first. Each page loads when first shown,
 * and again after a notice was saved.
 */
public class NoticeListActivity extends BaseActionBarActivity {

    private static final String EVENT_NOTICE_CHANGED = "refreshShopNoticeList";

    PagerSlidingTabStrip tabs;
    CustomViewPager viewPager;
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private int selectedPage = 0;

    /**
     * Called after a notice was saved. The home page reloads its latest notice on the same event.
     */
    public static void notifyNoticeChanged(EventBus bus) {
        bus.post(EVENT_NOTICE_CHANGED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        EventBus.getDefault().register(this);
        initViewPager();
    }

    private void initViewPager() {
        fragments.clear();
        fragments.add(NoticeApproveFragment.newInstance());
        fragments.add(NoticePublishFragment.newInstance());
        fragments.add(NoticeExpiredFragment.newInstance());
        viewPager.setOffscreenPageLimit(fragments.size());
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.notice_titles), fragments);
        viewPager.setAdapter(adapter);
        tabs.setShouldExpand(true);
        tabs.setTextSize((int) getResources().getDimension(R.dimen.font14));
        tabs.setViewPager(viewPager);
        tabs.setTextColorStateListResource(R.color.tab_bar_title_color);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                selectedPage = i;
                ((NoticeBaseFragment) fragments.get(i)).loadOnce();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        int startPage = getIntent().getIntExtra("id", 0);
        if (startPage >= 0 && startPage < fragments.size()) {
            selectedPage = startPage;
        }
        viewPager.setCurrentItem(selectedPage);
        // The pages have their views only after the pager's first layout.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // setCurrentItem above already called loadOnce, before the page had its views
                ((NoticeBaseFragment) fragments.get(selectedPage)).setRequested(false);
                ((NoticeBaseFragment) fragments.get(selectedPage)).loadOnce();
            }
        });
    }

    public void onEvent(String event) {
        if (EVENT_NOTICE_CHANGED.equals(event)) {
            for (BaseFragment fragment : fragments) {
                ((NoticeBaseFragment) fragment).setRequested(false);
            }
            ((NoticeBaseFragment) fragments.get(selectedPage)).loadOnce();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_edit_notice, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_new) {
            startActivity(new Intent(this, EditNotice2Activity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
