/*
 * Collects a reason for refusing a refund and submits it for the refund detail whose id came in
 * the arguments. The confirm action in the options menu checks that the reason is not empty, then
 * submitRefund fills a RefuseRefundParam, shows a loading dialog and runs a lazily created
 * controller. refundListener closes the dialog on every outcome; on success it posts refresh and
 * finish events and shows a dialog whose OK button closes the activity. onDestroy detaches the
 * listener so a late reply does not reach a dead fragment.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.RefuseRefundController;
import com.ixvonor.cmssellers.param.RefuseRefundParam;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class RefundFeedbackFragment extends BaseFragment {
    /**
     * Filled by the injector during binding and set back to null by its reset.
     */
    MaterialEditText reasonInput;
    /**
     * Stays null when the arguments carry no "id" key.
     */
    private String refundDetailId;

    /**
     * Created on the first submit and reused for later ones; a new parameter object replaces the
     * old one before each run.
     */
    private RefuseRefundController refuseRefundController;

    /**
     * Puts the id under the "id" key, which is the same key onCreate reads.
     */
    public static RefundFeedbackFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        RefundFeedbackFragment f = new RefundFeedbackFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the confirm item appears.
        setHasOptionsMenu(true);
        if (getArguments().containsKey("id")) {
            refundDetailId = getArguments().getString("id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing under the class name; onPause ends it under the same name so the pair
        // matches.
        MobclickAgent.onPageStart("RefundFeedbackFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RefundFeedbackFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refund_feedback;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items the host already added, so the confirm item is the only one shown.
        menu.clear();
        inflater.inflate(R.menu.menu_order_sure, menu);
        final MenuItem item = menu.findItem(R.id.order_sure);
        // The item uses a custom action view, and taps on that view do not reach
        // onOptionsItemSelected on their own, so the listener forwards them.
        TextView tv = (TextView) item.getActionView().findViewById(R.id.tv_menu_title);
        tv.setText(item.getTitle());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(item);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = true;
        final int itemId = menuItem.getItemId();
        switch (itemId) {
            case R.id.order_sure:
                // An empty reason shows a hint toast and sends no request.
                if (StringHelper.isEditTextEmpty(reasonInput)) {
                    ToastHelper.showBriefToastRes(getActivity(), R.string.tip_refund_message);
                } else {
                    // Surrounding whitespace is trimmed before the reason is sent.
                    final String desc = reasonInput.getText().toString().trim();
                    submitRefund(desc);
                }
                break;
            default:
                result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }

    /**
     * Both phone views in the layout are bound to this method by the injector.
     */
    void callPhone() {

    }

    /**
     * Both handling-method views are bound to this method by the injector.
     */
    void handleMethod() {

    }

    private void submitRefund(String reason) {
        if (refuseRefundController == null) {
            refuseRefundController = new RefuseRefundController();
            // The listener is attached only when the controller is created, and that single
            // controller is reused afterwards.
            refuseRefundController.setListener(refundListener);
        }
        final RefuseRefundParam param = new RefuseRefundParam();
        param.reason = reason;
        param.refundDetailId = refundDetailId;
        refuseRefundController.setRefuseRefundParam(param);
        // The loading dialog shown here is closed by either refundListener callback.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        refuseRefundController.execute();
    }

    private UiDisplayListener<DefaultBaseModel> refundListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel data) {
            handleRefundResult(data);
        }

        private void handleRefundResult(DefaultBaseModel defaultBaseModel) {
            ProgressDialogHelper.dismissCurrent();
            // A null reply counts as a failure, the same as success being false.
            if (defaultBaseModel != null && defaultBaseModel.success) {
                // The refresh event lets the order screens reload; sendFinishEvent lets
                // OrderRefundFragment react to the completed refund.
                EventBus.getDefault().post(OrderManageActivity.ORDER_REFRESH_EVENT);
                OrderRefundFragment.sendFinishEvent(EventBus.getDefault());
                String message = getString(R.string.submit_success);
                new MaterialDialog.Builder(getActivity())
                        .title(getString(R.string.app_name))
                        .content(message)
                        .positiveText(getString(R.string.tips_sure))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog materialDialog) {
                                super.onPositive(materialDialog);
                                // Tapping OK closes the whole host activity, not only this
                                // fragment.
                                getActivity().finish();
                            }
                        }).show();
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.submit_fail);
            }
        }

        @Override
        public void onError(boolean isNetworkProblem, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            String message;
            // Connection problems get the network message; any other error gets the generic submit
            // failure message.
            if (isNetworkProblem) {
                message = getString(R.string.network_not_available);
            } else {
                message = getString(R.string.submit_fail);
            }
            ToastHelper.showToastText(getActivity(), message);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refuseRefundController != null) {
            // Drops the listener so a reply that arrives after destruction calls no fragment
            // method.
            refuseRefundController.setListener(null);
        }
    }
}
