/*
 * Implements the verification screen on the organize-sign base, with a list backed by a
 * CommodityVerifyAdapter. Its cancel handler is reached through the view injector and only shows a
 * fixed cancel-registration toast.
 */
package com.ixvonor.cmssellers.fragment.action;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseRecyclerViewAdapter;
import com.ixvonor.cmssellers.adapter.CommodityVerifyAdapter;
import com.ixvonor.cmssellers.utils.ToastHelper;

public class OrganizeSignVerifyFragment extends BaseOrganizeSignFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organize_sign_verify;
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {

        return new CommodityVerifyAdapter(getActivity());
    }

    void cancel() {
        ToastHelper.showToastText(getActivity(), "撤销报名");
    }

}
