/*
 * Shows a list screen from the shared organize-sign base on the plain recyclerview layout, filled
 * through an AttendInfoAdapter, and serves as the first page of the success screen's tabs.
 */
package com.ixvonor.cmssellers.fragment.action;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.AttendInfoAdapter;
import com.ixvonor.cmssellers.adapter.BaseRecyclerViewAdapter;

public class AttendInfoFragment extends BaseOrganizeSignFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return new AttendInfoAdapter(getActivity());
    }

}
