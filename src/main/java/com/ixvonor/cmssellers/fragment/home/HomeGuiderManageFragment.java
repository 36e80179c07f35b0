/*
 * Builds the guider-role home container: newInstance stores the selected id under "type" in the
 * arguments, and getFragments returns four pages in a fixed order — the guider home, messages,
 * orders and commodities.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.os.Bundle;

import com.ixvonor.cmssellers.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeGuiderManageFragment extends BaseHomeManageFragment {

    public static HomeGuiderManageFragment newInstance(int selectedId) {
        Bundle args = new Bundle();
        args.putInt("type", selectedId);
        HomeGuiderManageFragment fragment = new HomeGuiderManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<BaseFragment> getFragments() {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        HomeGuiderFragment homeFragment = HomeGuiderFragment.newInstance();
        // The guider home page receives the inherited toolbar before it is added to the list.
        homeFragment.setToolbar(toolbar);
        fragments.add(homeFragment);
        fragments.add(MessageManageFragment.newInstance());
        fragments.add(OrderManageFragment.newInstance());
        fragments.add(CommodityFragment.newInstance());
        return fragments;
    }
}
