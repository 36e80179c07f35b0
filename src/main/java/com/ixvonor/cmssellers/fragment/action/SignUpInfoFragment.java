/*
 * Shows the sign-up info list from the organize-sign base on the plain recyclerview layout, filled
 * by a SignUpInfoAdapter, and serves as the second page of the success screen's tabs.
 */
package com.ixvonor.cmssellers.fragment.action;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseRecyclerViewAdapter;
import com.ixvonor.cmssellers.adapter.SignUpInfoAdapter;

public class SignUpInfoFragment extends BaseOrganizeSignFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return new SignUpInfoAdapter(getActivity());
    }
}
