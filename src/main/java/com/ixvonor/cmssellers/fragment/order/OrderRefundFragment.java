/*
 * Shows the refund request for one sub-order and lets the seller accept or reject it. After the
 * activity is created, GetRefundDetailController fetches the detail. Its listener fills the
 * TextViews and the horizontal image list. It also stores the buyer's IM id, the nickname and
 * refundDetailId. The chat, agree and cancel actions read those stored fields, so they only carry
 * real values once a load has succeeded. Accepting shows a confirm dialog, then
 * PassRefundController submits. On success it posts an order-changed event and finishes the
 * activity. Rejecting opens RefundFeedbackActivity. The fragment also listens on the default
 * EventBus for a string event that finishes its activity.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.ImgListAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.GetRefundDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.GetRefundDetailController;
import com.ixvonor.cmssellers.network.controller.order.PassRefundController;
import com.ixvonor.cmssellers.param.RefundDetailIdParam;
import com.ixvonor.cmssellers.param.SonOrderIdParam;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.ui.RefundFeedbackActivity;
import com.ixvonor.cmssellers.utils.CallPhoneDialog;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

/**
 * The first four fields are set by the view injector and reset to null when it clears them; they
 * must not be used before the view is bound.
 */
public class OrderRefundFragment extends BaseFragment {
	View contentView;
	TextView userNameView;
	TextView userContractView;
	RecyclerView rvImgList;

	/**
	 * sonOrderId comes from the arguments; the other three start null and are set only when the
	 * detail response carries a non-empty value.
	 */
	private String sonOrderId;
	private String buyerNickName;
	private String buyerImId;
	private String refundDetailId;

	/**
	 * Both controllers are created lazily and reused. onDestroy detaches their listeners.
	 */
	private GetRefundDetailController refundDetailController;
	private PassRefundController passRefundController;
	private ImgListAdapter imgListAdapter;

	/**
	 * The id is stored under key "id", which onCreate reads back; a fragment built without these
	 * arguments leaves sonOrderId null.
	 */
	public static OrderRefundFragment newInstance(String sonOrderId) {
		Bundle args = new Bundle();
		args.putString("id", sonOrderId);
		OrderRefundFragment f = new OrderRefundFragment();
		f.setArguments(args);

		return f;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name passed here must match the one in onPause so the analytics page start and
		// end pair up.
		MobclickAgent.onPageStart("OrderRefundFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderRefundFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// Assumes arguments were set, as newInstance does.
		if (getArguments().containsKey("id")) {
			sonOrderId = getArguments().getString("id");
		}
		// Registration lets onEvent receive posts. The matching unregister in onDestroy stops the
		// default bus from holding a destroyed fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaching the listeners stops a response that arrives after destruction from calling
		// back into this fragment and its detached activity.
		if (refundDetailController != null) {
			refundDetailController.setListener(null);
		}
		if (passRefundController != null) {
			passRefundController.setListener(null);
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The bus delivers every posted String to this method, but only "orderRefundFinish" triggers
	 * the finish.
	 */
	public void onEvent(String event) {
		if ("orderRefundFinish".equals(event)) {
			getActivity().finish();
		}
	}

	/**
	 * Posting this string on the default bus finishes the activity of every registered
	 * OrderRefundFragment, not just one.
	 */
	public static void sendFinishEvent(EventBus bus) {
		bus.post("orderRefundFinish");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// Horizontal orientation lays the refund images out in a single row.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rvImgList.setLayoutManager(layoutManager);

		imgListAdapter = new ImgListAdapter(getActivity());
		rvImgList.setAdapter(imgListAdapter);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loading starts here rather than in onCreate because the loading dialog and toasts need
		// the activity.
		loadRefundDetail();
	}

	private void loadRefundDetail() {
		// The request parameter is built only on first use, so a repeated load reuses the same
		// sonOrderId.
		if (refundDetailController == null) {
			refundDetailController = new GetRefundDetailController();
			refundDetailController.setListener(refundDetailListener);

			SonOrderIdParam param = new SonOrderIdParam();
			param.sonOrderId = sonOrderId;
			refundDetailController.sonOrderIdParam = param;
		}

		// The dialog shown here is dismissed by whichever listener callback runs, success or
		// error.
		ProgressDialogHelper.showDefaultLoading(getActivity());
		refundDetailController.execute();

	}

	/**
	 * Each field is written only when the response value is non-empty, so empty values leave the
	 * layout's existing text in place.
	 */
	private void fillRefundDetail(GetRefundDetailModel.GetRefundDetailData data) {
		if (StringHelper.isNotEmpty(data.expressName)) {
			Utils.setTextById(contentView, R.id.tv_express_company, data.expressName);
		}

		if (StringHelper.isNotEmpty(data.expressId)) {
			Utils.setTextById(contentView, R.id.tv_express_number, data.expressId);
		}

		if (StringHelper.isNotEmpty(data.orderId)) {
			Utils.setTextById(contentView, R.id.tv_order_number, data.orderId);
		}

		if (StringHelper.isNotEmpty(data.refundTime)) {
			Utils.setTextById(contentView, R.id.tv_refund_time, data.refundTime);
		}

		if (StringHelper.isNotEmpty(data.refundType)) {
			Utils.setTextById(contentView, R.id.tv_refund_type, data.refundType);
		}
		if (StringHelper.isNotEmpty(data.buyerNickName)) {
			Utils.setTextById(contentView, R.id.tv_user_nickname, data.buyerNickName);
		}

		if (StringHelper.isNotEmpty(data.phone)) {
			Utils.setTextById(contentView, R.id.tv_user_contract, data.phone);
		}

		if (StringHelper.isNotEmpty(data.refundAmount)) {
			Utils.setTextById(contentView, R.id.tv_refund_money, data.refundAmount);
		}

		if (StringHelper.isNotEmpty(data.refundComment)) {
			Utils.setTextById(contentView, R.id.tv_refund_remarks, data.refundComment);
		}

		if (StringHelper.isNotEmpty(data.buyerIM)) {
			buyerImId = data.buyerIM;
		}

		if (StringHelper.isNotEmpty(data.buyerNickName)) {
			buyerNickName = data.buyerNickName;
		}

		if (StringHelper.isNotEmpty(data.refundDetailId)) {
			refundDetailId = data.refundDetailId;
		}

		// 退款图片
		if (data.refundPicList != null) {
			// Items are inserted at position i in order; for three URLs the entries get indexText
			// "0", "1" and "2".
			int size = data.refundPicList.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					ImgListAdapter.ImgListData imgData = new ImgListAdapter.ImgListData();
					imgData.url = data.refundPicList.get(i);
					imgData.indexText = "" + i;
					imgListAdapter.insertItem(imgData, i);
				}
			}
		}
	}

	/**
	 * The listener handles both the data callback and the error callback for the detail request,
	 * and each path closes the loading dialog first.
	 */
	private UiDisplayListener<GetRefundDetailModel> refundDetailListener = new UiDisplayListener<GetRefundDetailModel>() {

		@Override
		public void onDataLoaded(GetRefundDetailModel data) {
			handleDetailModel(data);
		}

		private void handleDetailModel(GetRefundDetailModel model) {
			ProgressDialogHelper.dismissCurrent();
			// A null model, success false, or a missing info block all end with the same failure
			// toast and leave the views unfilled.
			if (model == null || !model.success) {
				ToastHelper.showToastRes(getActivity(), R.string.tip_get_data_fail);
				return;
			}

			if (model.info != null) {
				fillRefundDetail(model.info);
			} else {
				ToastHelper.showToastRes(getActivity(), R.string.tip_get_data_fail);
			}

		}

		@Override
		public void onError(boolean networkError, RetrofitError error) {
			ProgressDialogHelper.dismissCurrent();
			// Starts from the network message and switches to the generic failure text when
			// networkError is false.
			String message = getString(R.string.network_not_available);
			if (!networkError) {
				message = getString(R.string.tip_get_data_fail);
			}
			ToastHelper.showToastText(getActivity(), message);

		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order_refund;
	}

	/**
	 * The number is read from the displayed TextView, which holds data.phone after a successful
	 * load; with empty text no dialog opens.
	 */
	void callUser() {
		String phone = userContractView.getText().toString();

		if (StringHelper.isNotEmpty(phone)) {
			CallPhoneDialog.showCallPhoneDialog(getActivity(), phone);
		}

	}

	/**
	 * Chat needs the buyer's IM id from the detail response; before a successful load this shows
	 * the failure toast. The title may be null when no nickname came back.
	 */
	void startChat() {
		if (StringHelper.isNotEmpty(buyerImId)) {
			Intent i = new Intent(getActivity(), ChatMessageActivity.class);
			i.putExtra("id", buyerImId);
			i.putExtra("title", buyerNickName);
			startActivity(i);
		} else {
			ToastHelper.showToastRes(getActivity(), R.string.tip_connection_account_fail);
		}
	}

	void onAgree(View view) {
		String userName = Utils.getTextById(contentView, R.id.tv_user_nickname);
		String refundMoney = Utils.getTextById(contentView, R.id.tv_refund_money);
		// The confirm text is formatted from what the views currently show, so it names the
		// nickname and amount from the last load.
		String message = String.format(getString(R.string.tips_sure_refund_seller_money), userName, refundMoney);
		new MaterialDialog.Builder(getActivity())
				.title(getString(R.string.tips_sure_refund_all_money))
				.content(message)
				.positiveText(getString(R.string.tips_sure)).negativeText(getString(R.string.cancel))
				.callback(new MaterialDialog.ButtonCallback() {
					// Only the positive button submits; the negative button just closes the
					// dialog.
					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
						submitRefund();
					}
				}).show();

	}

	/**
	 * The controller is reused, but the parameter is rebuilt each call so the latest
	 * refundDetailId is sent. That id is null if no detail has loaded.
	 */
	private void submitRefund() {
		if (passRefundController == null) {
			passRefundController = new PassRefundController();
			passRefundController.setListener(passRefundListener);
		}
		RefundDetailIdParam refundDetailIdParam = new RefundDetailIdParam();
		refundDetailIdParam.refundDetailId = refundDetailId;

		passRefundController.setRefundDetailIdParam(refundDetailIdParam);

		ProgressDialogHelper.showDefaultLoading(getActivity());
		passRefundController.execute();

	}

	private UiDisplayListener<DefaultBaseModel> passRefundListener = new UiDisplayListener<DefaultBaseModel>() {

		@Override
		public void onDataLoaded(DefaultBaseModel data) {

			handleSubmitModel(data);

		}

		// On success the order-changed event is posted before finishing, so list screens listening
		// on the bus can refresh.
		private void handleSubmitModel(DefaultBaseModel model) {
			ProgressDialogHelper.dismissCurrent();

			if (model == null || !model.success) {
				ToastHelper.showToastRes(getActivity(), R.string.tip_get_data_fail);
				return;
			}

			EventBus.getDefault().post(OrderManageActivity.EVENT_ORDER_CHANGED);

			String toastMessage = getString(R.string.submit_success);
			if (StringHelper.isNotEmpty(model.message)) {
				toastMessage = model.message;
			}
			getActivity().finish();

		}

		@Override
		public void onError(boolean networkError, RetrofitError error) {
			ProgressDialogHelper.dismissCurrent();
			// Same message choice as the detail load: network text when networkError is true,
			// otherwise the generic failure text.
			String message = getString(R.string.network_not_available);
			if (!networkError) {
				message = getString(R.string.tip_get_data_fail);
			}
			ToastHelper.showToastText(getActivity(), message);

		}
	};

	/**
	 * Passes refundDetailId under key "id" to the feedback screen; this fragment's activity stays
	 * open behind it.
	 */
	void onCancel(View view) {
		Intent intent = new Intent();
		intent.putExtra("id", refundDetailId);
		intent.setClass(getActivity(), RefundFeedbackActivity.class);
		startActivity(intent);
	}

}
