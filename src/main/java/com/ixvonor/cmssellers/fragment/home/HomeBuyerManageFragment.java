/*
 * Builds the buyer-role home container: newInstance stores the selected id under "type" in the
 * arguments, and getFragments returns four pages in a fixed order — home, messages, orders and
 * commodities.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.os.Bundle;

import com.ixvonor.cmssellers.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeBuyerManageFragment extends BaseHomeManageFragment {

    public static HomeBuyerManageFragment newInstance(int selectedId) {
        Bundle args = new Bundle();
        args.putInt("type", selectedId);
        HomeBuyerManageFragment fragment = new HomeBuyerManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<BaseFragment> getFragments() {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        HomeBuyerFragment homeFragment = HomeBuyerFragment.newInstance();
        // The home page receives the inherited toolbar before it is added to the list.
        homeFragment.setToolbar(toolbar);
        fragments.add(homeFragment);
        fragments.add(MessageManageFragment.newInstance());
        fragments.add(OrderManageFragment.newInstance());
        fragments.add(CommodityFragment.newInstance());
        return fragments;
    }
}
