/*
 * Shows the safeguard detail of one child order and lets the seller accept the refund from the
 * action bar. The order id comes from the fragment arguments. The detail is loaded once the
 * activity exists, and showDetail fills the text views and two horizontal image rows. It also
 * saves the buyer chat id, nickname and refund-detail id for later actions. The refund action asks
 * for confirmation, then calls the pass-refund controller. On success it broadcasts an
 * order-refresh event and closes the host activity. A negative remaining time marks the case as
 * under official handling, which blocks the refund.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.ImgListAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.SafeguardDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.PassRefundController;
import com.ixvonor.cmssellers.network.controller.order.SafeguardDetailController;
import com.ixvonor.cmssellers.param.RefundDetailIdParam;
import com.ixvonor.cmssellers.param.SonOrderIdParam;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.utils.CallPhoneDialog;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class AdultsShowFragment extends BaseFragment {
    /**
     * These three fields are filled by the view injector, so they must stay non-private. They are
     * null until the view is bound.
     */
    View mContentView;
    RecyclerView mRvadultsImgList;
    RecyclerView mRvImgList;
    /**
     * Set to true only by showDetail when remainTime is negative. Nothing in this fragment sets it
     * back to false. While it is true, the refund menu item shows a notice instead of submitting.
     */
    private boolean isOfficialHandling = false;// 是否认定为官方处理

    /**
     * The id is stored under the key "id". onCreate reads it back from that key as the child order
     * id, so both places must use the same key.
     */
    public static AdultsShowFragment newInstance(String id) {
        AdultsShowFragment fragment = new AdultsShowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Filled from the loaded detail. The refund-detail id is null until a detail with a non-empty
     * refundDetailId arrives, and submitRefund sends whatever value it holds at that moment.
     */
    private String sonOrderId;
    private String refundDetailId;//售后单ID
    private String buyerIm;
    private String buyerNickName;
    private ImgListAdapter safeguardPicAdapter;
    private ImgListAdapter refundPicAdapter;

    private SafeguardDetailController safeguardDetailController;
    private UiDisplayListener<SafeguardDetailModel> safeguardDetailListener = new UiDisplayListener<SafeguardDetailModel>() {
        @Override
        public void onDataLoaded(SafeguardDetailModel model) {
            handleModel(model);
        }

        // A null model, an unsuccessful model and a successful model with no info all end in the
        // same failure toast. Only a successful model with info reaches showDetail.
        public void handleModel(SafeguardDetailModel model) {
            if (model == null || !model.success) {
                ToastHelper.showToastRes(getActivity(), R.string.tip_get_data_fail);
                return;
            }
            if (model.info != null) {
                showDetail(model.info);
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.tip_get_data_fail);
            }
        }

        @Override
        public void onError(boolean isConnectionError, RetrofitError error) {
            String errorMsg = getString(R.string.network_not_available);
            if (!isConnectionError) {
                errorMsg = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), errorMsg);
        }
    };
    private PassRefundController passRefundController;
    private UiDisplayListener<DefaultBaseModel> passRefundListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel model) {
            handleModel(model);
        }

        // Dismissing the loading dialog comes first on every path, because submitRefund showed it
        // before executing the request.
        public void handleModel(DefaultBaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model == null || !model.success) {
                ToastHelper.showToastRes(getActivity(), R.string.tip_get_data_fail);
                return;
            }
            // Other screens that subscribe to this event can reload their order lists before this
            // screen goes away.
            EventBus.getDefault().post(OrderManageActivity.EVENT_REFRESH_ORDER);
            String message = getString(R.string.submit_success);
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.app_name))
                    .content(message)
                    .positiveText(getString(R.string.tips_sure)).callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    // Confirming the success dialog finishes the whole host activity, not just
                    // this fragment.
                    getActivity().finish();
                }
            }).show();
        }

        @Override
        public void onError(boolean isConnectionError, RetrofitError error) {
            // The dialog is dismissed here too, so a failed request does not leave the loading
            // indicator on screen.
            ProgressDialogHelper.dismissCurrent();
            String errorMsg = getString(R.string.network_not_available);
            if (!isConnectionError) {
                errorMsg = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), errorMsg);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AdultsShowFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AdultsShowFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu is called and the refund action appears.
        setHasOptionsMenu(true);
        // When the key is missing, sonOrderId stays null and the detail request is sent with a
        // null id.
        if (getArguments().containsKey("id")) {
            sonOrderId = getArguments().getString("id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both adapters are created here. The support library calls onViewCreated before
        // onActivityCreated, so the adapters exist before loadSafeguardDetail can deliver data to
        // showDetail.
        safeguardPicAdapter = new ImgListAdapter(getActivity());
        LinearLayoutManager adultsImgListManager = new LinearLayoutManager(getActivity());
        adultsImgListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvadultsImgList.setLayoutManager(adultsImgListManager);
        mRvadultsImgList.setAdapter(safeguardPicAdapter);

        refundPicAdapter = new ImgListAdapter(getActivity());
        LinearLayoutManager imgListManager = new LinearLayoutManager(getActivity());
        imgListManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvImgList.setLayoutManager(imgListManager);
        mRvImgList.setAdapter(refundPicAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadSafeguardDetail();
    }

    /**
     * The controller is created once and keeps the same listener. Each call only replaces its
     * parameter object and executes again.
     */
    private void loadSafeguardDetail() {
        if (safeguardDetailController == null) {
            safeguardDetailController = new SafeguardDetailController();
            safeguardDetailController.setListener(safeguardDetailListener);
        }
        SonOrderIdParam param = new SonOrderIdParam();
        param.sonOrderId = sonOrderId;
        safeguardDetailController.sonOrderIdParam = param;
        safeguardDetailController.execute();
    }

    /**
     * Each value is written only when it is non-empty. An empty or null value leaves the view with
     * its previous text or its layout default. The buyer chat id, nickname and refund-detail id
     * are saved for onChat, the chat title and submitRefund.
     */
    private void showDetail(SafeguardDetailModel.safeguardDetailData data) {
        if (StringHelper.isNotEmpty(data.buyerIM)) {
            buyerIm = data.buyerIM;
        }

        if (StringHelper.isNotEmpty(data.buyerNickName)) {
            buyerNickName = data.buyerNickName;
        }

        if (StringHelper.isNotEmpty(data.refundDetailId)) {
            refundDetailId = data.refundDetailId;
        }
        if (StringHelper.isNotEmpty(data.safeguardComment)) {
            Utils.setTextById(mContentView, R.id.tv_adults_show_info, data.safeguardComment);
        }

        if (StringHelper.isNotEmpty(data.waitingTime)) {
            Utils.setTextById(mContentView, R.id.tv_receiver_complaint, String.format(getString(R.string.tip_contact_receiver), data.waitingTime));
        }
        // This check runs after the waiting-time text, so it overwrites the same view. For
        // example, waitingTime "2" with remainTime -1 ends with the official-handling text and the
        // refund blocked.
        if (data.remainTime < 0) {
            isOfficialHandling = true;
            Utils.setTextById(mContentView, R.id.tv_receiver_complaint, "官方介入处理中");
        }
        if (StringHelper.isNotEmpty(data.expressName)) {
            Utils.setTextById(mContentView, R.id.tv_express_company, data.expressName);
        }

        if (StringHelper.isNotEmpty(data.expressId)) {
            Utils.setTextById(mContentView, R.id.tv_express_number, data.expressId);
        }

        if (StringHelper.isNotEmpty(data.orderId)) {
            Utils.setTextById(mContentView, R.id.tv_order_number, data.orderId);
        }

        if (StringHelper.isNotEmpty(data.refundTime)) {
            Utils.setTextById(mContentView, R.id.tv_refund_time, data.refundTime);
        }

        if (StringHelper.isNotEmpty(data.refundType)) {
            Utils.setTextById(mContentView, R.id.tv_refund_type, data.refundType);
        }

        // The nickname and the refund amount shown here are read back from the views later, to
        // build the refund confirmation message.
        if (StringHelper.isNotEmpty(data.buyerNickName)) {
            Utils.setTextById(mContentView, R.id.tv_user_nickname, data.buyerNickName);
        }

        // callPhone dials whatever text this view shows. If the phone value is empty, that is the
        // layout's default text.
        if (StringHelper.isNotEmpty(data.phone)) {
            Utils.setTextById(mContentView, R.id.tv_user_contract, data.phone);
        }

        if (StringHelper.isNotEmpty(data.refundAmount)) {
            Utils.setTextById(mContentView, R.id.tv_refund_money, data.refundAmount);
        }

        if (StringHelper.isNotEmpty(data.refundComment)) {
            Utils.setTextById(mContentView, R.id.tv_refund_remarks, data.refundComment);
        }


        // The adapter is cleared only when the new list has pictures. A null or empty list leaves
        // any earlier images in place. Each item gets its zero-based position as a string, so
        // three URLs become the items "0", "1" and "2", in list order.
        if (data.refundPicList != null) {
            int size = data.refundPicList.size();
            if (size > 0) {
                refundPicAdapter.clearItems();
                for (int i = 0; i < size; i++) {
                    ImgListAdapter.ImgListData imgListData = new ImgListAdapter.ImgListData();
                    imgListData.indexText = "" + i;
                    imgListData.url = data.refundPicList.get(i);
                    refundPicAdapter.insertItem(imgListData, i);
                }
            }

        }

        if (data.safeguardPicList != null) {
            int size = data.safeguardPicList.size();
            if (size > 0) {
                safeguardPicAdapter.clearItems();
                for (int i = 0; i < size; i++) {
                    ImgListAdapter.ImgListData imgListData = new ImgListAdapter.ImgListData();
                    imgListData.indexText = "" + i;
                    imgListData.url = data.safeguardPicList.get(i);
                    safeguardPicAdapter.insertItem(imgListData, i);
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adults_show;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only this fragment's refund item, dropping any items already added
        // to the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_adults_show, menu);
        final MenuItem refundItem = menu.findItem(R.id.order_refund);
        // The refund item is shown through a custom action view, which does not route taps through
        // the options-item callback by itself. The listener below forwards each tap to
        // onOptionsItemSelected.
        TextView menuTitle = (TextView) refundItem.getActionView().findViewById(R.id.tv_menu_title);
        menuTitle.setText(refundItem.getTitle());
        menuTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(refundItem);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.order_refund) {
            //退款
            if (!isOfficialHandling) {
                // The confirmation text is built from the nickname and refund amount as they
                // currently appear on screen, not from the loaded model.
                String mesage = String.format(
                        getString(R.string.tips_sure_refund_seller_money),
                        Utils.getTextById(mContentView, R.id.tv_user_nickname),
                        Utils.getTextById(mContentView, R.id.tv_refund_money)
                );

                new MaterialDialog.Builder(getActivity())
                        .title(getString(R.string.tips_sure_refund_all_money))
                        .content(mesage)
                        .positiveText(getString(R.string.tips_sure))
                        .negativeText(getString(R.string.cancel))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                submitRefund();
                            }
                        })
                        .show();
            } else {
                new MaterialDialog.Builder(getActivity())
                        .title(getString(R.string.app_name))
                        .content("官方处理中，不允许退款!")
                        .positiveText(getString(R.string.tips_sure))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                            }
                        })
                        .show();
            }
        } else {
            // Items other than the refund action go to the superclass, and its result is returned.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Like the detail controller, this one is created lazily and reused. The loading dialog is
     * shown before execute, and both listener paths dismiss it.
     */
    private void submitRefund() {
        if (passRefundController == null) {
            passRefundController = new PassRefundController();
            passRefundController.setListener(passRefundListener);
        }
        RefundDetailIdParam refundDetailIdParam = new RefundDetailIdParam();
        refundDetailIdParam.refundDetailId = this.refundDetailId;
        passRefundController.setRefundDetailIdParam(refundDetailIdParam);
        ProgressDialogHelper.showDefaultLoading(getActivity());
        passRefundController.execute();
    }

    /**
     * Without a saved chat id, a connection-failure toast is shown and no chat opens. The nickname
     * is passed as the chat title and may be null.
     */
    void onChat() {
        if (StringHelper.isNotEmpty(buyerIm)) {
            Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
            intent.putExtra("id", buyerIm);
            intent.putExtra("title", buyerNickName);
            startActivity(intent);
        } else {
            ToastHelper.showToastRes(getActivity(), R.string.tip_connection_account_fail);
        }

    }

    void callPhone() {
        String phone = Utils.getTextById(mContentView, R.id.tv_user_contract);
        if (StringHelper.isNotEmpty(phone)) {
            CallPhoneDialog.showCallPhoneDialog(getActivity(), phone);
        }
    }
}
