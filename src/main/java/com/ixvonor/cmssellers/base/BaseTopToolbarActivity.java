/*
 * Base two-tab activity. It inflates a fixed layout with a toolbar, two tab labels and a pager,
 * binds them with ButterKnife and installs the toolbar as the action bar with a tinted back arrow.
 * Subclasses supply the fragments and titles and call setupViewPager once the views are bound;
 * that method fills the pager and keeps currentTab and the tab colours matched to the selected
 * page. Tab clicks move the pager, and the page listener then records the tab and recolours.
 * Resume and pause are reported to the Umeng analytics agent.
 */
package com.ixvonor.cmssellers.base;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseViewPagerAdapter;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseTopToolbarActivity extends AppCompatActivity {
    Toolbar toolbar;
    View headerLayout;
    TextView tab1;
    TextView tab2;
    CustomViewPager viewPager;
    protected List<BaseFragment> fragments;
    /**
     * Holds 0 or 1. Both the tab methods and the page listener update it.
     */
    protected int currentTab = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_verify_manage);
        ButterKnife.inject(this);
        setupToolbar();
    }

    public void setHeaderVisible(boolean visible){
        ViewHelper.setViewGoneOrVisible(headerLayout,!visible);
    }

    private void setupToolbar(){
        // Cleared before setSupportActionBar so the toolbar shows no activity title.
        setTitle("");
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material,null);
            if(upArrow != null){
                upArrow.setTint(getResources().getColor(R.color.title_color));
            }
            toolbar.setNavigationIcon(upArrow);
        }else{

            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            if(upArrow != null){
                upArrow.setColorFilter(getResources().getColor(R.color.title_color), PorterDuff.Mode.SRC_ATOP);
            }
            toolbar.setNavigationIcon(upArrow);
        }
        // The navigation icon acts as back, since this activity does not handle the home menu
        // item.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public abstract List<BaseFragment> createFragments();
    public abstract String[] getTabTitles();

    protected void showFirstTab(){
        // Skips reselecting the current tab. setCurrentItem on a different page fires
        // onPageSelected, which updates the colours.
        if(currentTab != 0){
            currentTab = 0;
            viewPager.setCurrentItem(currentTab);
        }
    }
    protected void showSecondTab(){
        if(currentTab != 1){
            currentTab = 1;
            viewPager.setCurrentItem(currentTab);
        }
    }

    /**
     * The selected tab gets the accent background with white text, and the other tab gets the
     * reverse. For example, currentTab 1 paints tab2 accent and tab1 white.
     */
    private void updateTabColors(){
        int titleTextColor = getResources().getColor(R.color.accent);
        int tabTextColor = getResources().getColor(R.color.white);
        if(currentTab == 0){
            tab1.setBackgroundColor(titleTextColor);
            tab1.setTextColor(tabTextColor);
            tab2.setBackgroundColor(tabTextColor);
            tab2.setTextColor(titleTextColor);
        }else{
            tab1.setBackgroundColor(tabTextColor);
            tab1.setTextColor(titleTextColor);
            tab2.setBackgroundColor(titleTextColor);
            tab2.setTextColor(tabTextColor);
        }
    }

    public void setupViewPager(){
        String[] tabTitles = getTabTitles();
        // Titles need at least two entries. The first two label the tabs, and the whole array also
        // goes to the adapter.
        tab1.setText(tabTitles[0]);
        tab2.setText(tabTitles[1]);

        //init viewPager
        fragments = createFragments();
        // An offscreen limit equal to the fragment count keeps every page alive once created, so
        // switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        BaseViewPagerAdapter pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(),tabTitles,fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes are recorded too, so showFirstTab and showSecondTab compare against the
                // page actually shown.
                currentTab = position;
                updateTabColors();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause reported as a pair in each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
