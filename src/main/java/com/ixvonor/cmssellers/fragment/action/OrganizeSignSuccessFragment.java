/*
 * Implements the success screen, which shows two tabbed pages: attendance info and sign-up info,
 * each a list fragment on the organize-sign base. When the view is created it rebuilds the page
 * list and passes it, with the title array, to a pager adapter on the child fragment manager. It
 * then links the tab strip to the pager. The chat button only shows a toast.
 */
package com.ixvonor.cmssellers.fragment.action;

import android.os.Bundle;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.CustomViewPager;

import java.util.ArrayList;

public class OrganizeSignSuccessFragment extends BaseFragment {

    PagerSlidingTabStrip tabs;

    CustomViewPager viewPager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        initFragments();
        // A limit of 1 keeps one neighbouring page alive, so with two pages both stay created
        // whichever one is shown.
        viewPager.setOffscreenPageLimit(1);
        // Titles are paired with fragments by position, so orgainze_titles must list the
        // attendance title first and the sign-up title second.
        BaseViewPagerAdapter viewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(),
                getResources().getStringArray(R.array.orgainze_titles),
                fragments);
        viewPager.setAdapter(viewPagerAdapter);
        tabs.setShouldExpand(true);
        tabs.setTextSize((int) getResources().getDimension(R.dimen.font14));
        tabs.setViewPager(viewPager);
        tabs.setTextColorStateListResource(R.color.tab_bar_title_color);
    }

    AttendInfoFragment attendInfoFragment;
    SignUpInfoFragment signUpInfoFragment;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private void initFragments() {
        // The list field outlives the view, so clearing it first keeps the pager at exactly two
        // pages when the view is created again.
        fragments.clear();
        attendInfoFragment = new AttendInfoFragment();
        signUpInfoFragment = new SignUpInfoFragment();
        fragments.add(attendInfoFragment);
        fragments.add(signUpInfoFragment);
    }

    void contactService() {
        ToastHelper.showToastText(getActivity(), "联系客服");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organize_sign_success;
    }

}
