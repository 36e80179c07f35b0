/*
 * Implements the modify-state screen on the organize-sign base with its own layout. Each of its
 * three button handlers is reached through the view injector and only shows a fixed toast: cancel
 * registration, contact service or edit.
 */
package com.ixvonor.cmssellers.fragment.action;

import android.widget.Button;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseRecyclerViewAdapter;
import com.ixvonor.cmssellers.utils.ToastHelper;

public class OrganizeSignModifyFragment extends BaseOrganizeSignFragment {

    Button btnCancel;

    Button btnChat;

    Button btnEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organize_sign_modify;
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return null;
    }

    void cancel() {
        ToastHelper.showToastText(getActivity(), "撤销报名");
    }

    void contactService() {

        ToastHelper.showToastText(getActivity(), "联系客服");
    }

    void modify(){
        ToastHelper.showToastText(getActivity(), "编辑修改");
    }
}
