/*
 * Shows one income bill: the fragment reads a bill number and an order ID from its arguments,
 * requests the bill detail as soon as its view exists, and fills a status header plus one row per
 * sub-order from the reply. The shared isFail flag links the reply to the menu. After each
 * successful load the menu is rebuilt, and only a failed bill gets an order-info item, which opens
 * the order screen with the stored order ID. A progress dialog spans each request, and the
 * controller's listener is detached when the fragment is destroyed.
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
import com.ixvonor.cmssellers.model.IncomeBillDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.income.IncomeBillDetailController;
import com.ixvonor.cmssellers.param.IncomeBillDetailParam;
import com.ixvonor.cmssellers.ui.OrderDetailActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.StatusProgressHeadBottomView;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

/**
 * 功能：订单详情
 */
public class IncomeBillDetailFragment extends BaseFragment {
    /**
     * The request parameters live for the whole fragment; onCreate copies the "id" argument into
     * orderNum before the first load.
     */
    private IncomeBillDetailParam detailParam = new IncomeBillDetailParam();
    private IncomeBillDetailController detailController;
    /**
     * Starts false, so a menu built before any reply has no order-info item.
     */
    private boolean isFail = false;

    StatusProgressHeadBottomView statusProgressHeadBottomView;
    LinearLayout llBillingInfo;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_incomebill_detail;
    }

    /**
     * "id" selects the bill to load, while "orderId" is only handed to the order detail screen.
     */
    public static IncomeBillDetailFragment newInstance(String id, String orderId) {
        IncomeBillDetailFragment fragment = new IncomeBillDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        detailParam.orderNum = getArguments().getString("id");
        orderId = getArguments().getString("orderId");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //账单失败时显示订单信息菜单
        if (isFail) {
            inflater.inflate(R.menu.menu_commission_detail, menu);
            final MenuItem changeNoteItem = menu.findItem(R.id.change_note);
            // The item shows a custom action view, which takes the tap itself, so the title's
            // click listener forwards the tap to onOptionsItemSelected to get the same handling as
            // a normal menu selection.
            TextView tvTitle = (TextView) changeNoteItem.getActionView().findViewById(R.id.tv_menu_title);
            tvTitle.setText(R.string.order_info);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IncomeBillDetailFragment.this.onOptionsItemSelected(changeNoteItem);
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int i = item.getItemId();
        if (R.id.change_note == i) {
            //详情
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("id", orderId);
            startActivity(intent);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /**
     * Reuses one controller across calls so every reply reaches the same listener; the loading
     * dialog opened here is dismissed in both onDataLoaded and onError.
     */
    private void loadData() {
        if (detailController == null) {
            detailController = new IncomeBillDetailController(listener);
        }
        ProgressDialogHelper.showDefaultLoading(IncomeBillDetailFragment.this.getActivity());
        detailController.loadIncomeBillDetail(detailParam);
    }


    private UiDisplayListener<IncomeBillDetailModel> listener = new UiDisplayListener<IncomeBillDetailModel>() {
        @Override
        public void onDataLoaded(IncomeBillDetailModel model) {
            ProgressDialogHelper.dismissCurrent();
            // A reply without meta shows the generic server error. A non-zero errno, or errno 0
            // with no result data, shows meta.msg when it is non-empty and the generic error
            // otherwise. Only errno 0 with data fills the screen.
            if (model != null && model.meta != null) {
                if (model.meta.errno == 0) {
                    if (model.result != null && model.result.data != null) {
                        final IncomeBillDetailModel.IncomeBillDetailData data = model.result.data;
                        statusProgressHeadBottomView.bindIncomeBill(data);
                        statusProgressHeadBottomView.setMoneySign(true, true);
                        isFail = model.result.data.isFail();
                        // Rebuilding the menu re-runs onCreateOptionsMenu with the new isFail
                        // value, which adds or drops the order-info item.
                        getActivity().invalidateOptionsMenu();
                        // Old rows are removed only when new sub-orders arrive; with a null or
                        // empty list the container keeps what it showed before. Each sub-order
                        // inflates its own row, is bound through a holder and is appended in list
                        // order.
                        if (data.sonOrderList != null && data.sonOrderList.size() > 0) {
                            llBillingInfo.removeAllViews();
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            for (SonOrderList sonOrder : data.sonOrderList) {
                                View view = inflater.inflate(R.layout.item_income_commodity_info, llBillingInfo, false);
                                new IncomeCommodityInfoHolder(view, getActivity()).bind(sonOrder);
                                llBillingInfo.addView(view);
                            }
                        }
                    } else {
                        String error = getString(R.string.server_error);
                        if (StringHelper.isNotEmpty(model.meta.msg)) {
                            error = model.meta.msg;
                        }
                        ToastHelper.showToastText(getActivity(), error);
                    }
                } else {
                    String error = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(model.meta.msg)) {
                        error = model.meta.msg;
                    }
                    ToastHelper.showToastText(getActivity(), error);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }

        @Override
        public void onError(boolean isNetworkAvailable, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkAvailable) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener keeps a reply that arrives after destruction from touching views
        // and an activity that are gone.
        if (detailController != null) {
            detailController.setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is opened here and closed in onPause, so each visible period is counted once
        // under the fragment's TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
