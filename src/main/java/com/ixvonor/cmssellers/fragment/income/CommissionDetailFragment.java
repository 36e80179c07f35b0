/*
 * Shows the detail of one commission order whose number arrives as the "id" argument. Once the
 * activity is created, loadDetail shows a loading dialog and asks a CommissionDetailController,
 * with this fragment as listener, for the detail. onDataLoaded or onError then dismisses that
 * dialog. On success the status header is bound, one row per sub-order is inflated into the
 * billing list, and isFailed is recorded. Invalidating the options menu then rebuilds it, so the
 * change-note action appears only for failed commissions and opens SmallTicketDetailActivity with
 * the same order number.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.holder.IncomeCommodityInfoHolder;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.SonOrderList;
import com.ixvonor.cmssellers.model.CommissionDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.income.CommissionDetailController;
import com.ixvonor.cmssellers.param.income.CommissionDetailParam;
import com.ixvonor.cmssellers.ui.SmallTicketDetailActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.StatusProgressHeadBottomView;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class CommissionDetailFragment extends BaseFragment implements UiDisplayListener {


    StatusProgressHeadBottomView mStatusProgressHeadBottomView;
    LinearLayout mLlBillingInfo;
    private CommissionDetailController  controller;
    /**
     * Read from the "id" argument. It stays null when there are no arguments and is passed on as
     * is to the request and the change-note screen.
     */
    private String orderNum;
    /**
     * Starts false, so the first menu build, before data arrives, has no change-note item.
     */
    private boolean isFailed;

    @Override
    public void onDataLoaded(Object data) {
        CommissionDetailModel model = (CommissionDetailModel)data;
        showDetail(model);
    }

    /**
     * Stores the order number under "id", the key onCreate reads back.
     */
    public static CommissionDetailFragment newInstance(String orderNum) {
        CommissionDetailFragment fragment = new CommissionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", orderNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_incomebill_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        this.setHasOptionsMenu(true);
        if(getArguments() != null)
            orderNum = getArguments().getString("id");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isFailed){
            inflater.inflate(R.menu.menu_commission_detail,menu);
            final MenuItem changeNoteItem = menu.findItem(R.id.change_note);
            // The item shows an action view, so taps land on its TextView. The title is copied
            // onto it, and the click listener routes taps back into onOptionsItemSelected.
            TextView tvChangNoteTitle = (TextView)changeNoteItem.getActionView().findViewById(R.id.tv_menu_title);
            tvChangNoteTitle.setText(changeNoteItem.getTitle());
            tvChangNoteTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(changeNoteItem);
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = true;
        final int itemId = item.getItemId();
        switch (itemId) {
            case R.id.change_note:
                Intent intent = new Intent(getActivity(), SmallTicketDetailActivity.class);
                intent.putExtra("id", orderNum);
                startActivity(intent);
                break;

            default:
                // Ids other than change_note go to the superclass, whose result is returned.
                handle = super.onOptionsItemSelected(item);
                break;
        }
        return handle;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The detail request starts here, after the activity exists, because the loading dialog
        // and toasts use getActivity().
        super.onActivityCreated(savedInstanceState);
        loadDetail();
    }

    private void loadDetail() {
        // Created once; it keeps this fragment as listener until onDestroy clears it.
        if (controller == null)
            controller = new CommissionDetailController(this);
        ProgressDialogHelper.showDefaultLoading(getActivity());
        controller.loadCommissionDetail(buildParam());
    }

    public void showDetail(CommissionDetailModel data) {
        ProgressDialogHelper.dismissCurrent();
        // A missing model or meta counts as a server error: nothing is bound and the menu is not
        // rebuilt.
        if (null == data || null == data.meta) {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            return;
        }
        if (data.meta.isSuccess()){
            if (data.result != null && data.result.data != null){
                mStatusProgressHeadBottomView.bindCommission(data.result.data);
                mStatusProgressHeadBottomView.setMoneySign(true,true);
                // isFailed must be set before invalidateOptionsMenu, because that call makes
                // onCreateOptionsMenu run again and read it.
                isFailed = data.result.data.isFail();
                getActivity().invalidateOptionsMenu();

                // A null or empty sub-order list leaves any rows already in mLlBillingInfo; a
                // non-empty list replaces them all.
                if (data.result.data.sonOrderList != null && data.result.data.sonOrderList.size() >0){
                    mLlBillingInfo.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    for (SonOrderList bean : data.result.data.sonOrderList){
                        // Passing the parent with attachToRoot false gives the row the container's
                        // layout params; addView attaches it afterward.
                        View view = inflater.inflate(R.layout.item_income_commodity_info,mLlBillingInfo,false);
                        IncomeCommodityInfoHolder holder = new IncomeCommodityInfoHolder(view,getActivity());
                        holder.bind(bean);
                        mLlBillingInfo.addView(view);
                    }
                }
            }
        }else{
            // The server's meta.msg is shown when it is non-empty, otherwise the generic
            // server_error text.
            String msg = getString(R.string.server_error);
            if(StringHelper.isNotEmpty(data.meta.msg)) {
                msg = data.meta.msg;
            }
            ToastHelper.showToastText(getActivity(), msg);
        }
    }



    @Override
    public void onError(boolean isNetworkError, RetrofitError error) {
        ProgressDialogHelper.dismissCurrent();
        // A network error gets a brief toast; any other error shows server_error.
        if (isNetworkError) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

    /**
     * The request carries only the order number.
     */
    public CommissionDetailParam buildParam() {
        CommissionDetailParam param = new CommissionDetailParam();
        param.orderNum = orderNum;
        return param;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the controller's listener so it no longer references this fragment.
        if (controller != null){
            controller.setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket each visible period for the analytics
        // page named TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
