/*
 * Shows two TaskManageFragment pages in a swipeable pager with a tab strip, reusing the
 * order-manage layout. The fragment list must exist before the adapter is built. The adapter must
 * be attached before tabs.setViewPager, because the strip reads its titles and page count from the
 * pager's adapter.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.fragment.taskmanage.TaskManageFragment;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TaskManageActivity extends BaseActionBarActivity {

    PagerSlidingTabStrip tabs;
    CustomViewPager viewPager;

    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        Intent i = new Intent(context, TaskManageActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        ButterKnife.inject(this);
        // The shared layout's add button has nothing to add on this screen.
        findViewById(R.id.add_button).setVisibility(View.GONE);
        setupViewPager();
    }

    private void setupViewPager() {
        loadFragments();
        // A limit of 1 keeps the neighbouring page alive; with only two pages, both fragments stay
        // in memory while either is shown.
        viewPager.setOffscreenPageLimit(1);
        // Titles from task_titles are matched to fragments by position, so the array's order must
        // follow loadFragments' true-then-false order.
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.task_titles), fragments);
        viewPager.setAdapter(adapter);
        tabs.setShouldExpand(true);
        tabs.setTextSize((int) getResources().getDimension(R.dimen.font14));
        tabs.setViewPager(viewPager);
        tabs.setTextColorStateListResource(R.color.tab_bar_title_color);
    }

    // 初始化 fragment
    private void loadFragments() {
        // Clearing first keeps a repeated call from duplicating pages.
        fragments.clear();
        fragments.add(TaskManageFragment.newInstance(true));
        fragments.add(TaskManageFragment.newInstance(false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics session tracking; onPause below makes the matching call.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
