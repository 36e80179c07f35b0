/*
 * Lets the user change an order's express number and courier, then submits the change to the
 * server. The order id, current number and courier name come in as arguments and prefill the form.
 * A scan started from openScanner can replace the number, and a courier choice arrives as an
 * Express posted on EventBus, which onEvent receives while the fragment is registered between
 * onCreate and onDestroy. submitModify sends an update through UpdateExpressController only when
 * the number or courier differs from the originals, and on success updateListener posts
 * OrderManageActivity.REFRESH_ORDER_LIST and closes the screen.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.Express;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.UpdateExpressController;
import com.ixvonor.cmssellers.param.UpdateExpressParam;
import com.ixvonor.cmssellers.ui.CaptureActivity;
import com.ixvonor.cmssellers.ui.ExpressListActivity;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class ModifyOrderFeeFragment extends BaseFragment {


    EditText edtExpressNumber;
    TextView tvExpressName;
    Button btApply;

    /**
     * Set only by onEvent; its expressId is sent only when the shown courier name differs from the
     * original.
     */
    private Express selectedExpress;

    /**
     * Holds the original express number from the "expressId" argument, which submitModify compares
     * with the typed number; expressInfoId holds the "id" argument and is sent unchanged.
     */
    private String expressId;
    private String expressName;
    private String expressInfoId;

    private UpdateExpressController updateExpressController;

    /**
     * Both callbacks dismiss the progress dialog shown by sendUpdateRequest. A null model or meta
     * only dismisses it, and a failed meta shows its message only if one is present.
     */
    private UiDisplayListener<V2BaseModel> updateListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model != null && model.meta != null) {
                if (model.meta.isSuccess()) {
                    ToastHelper.showBriefToast(getActivity(), getString(R.string.tips_order_express_modify_success));
                    EventBus.getDefault().post(OrderManageActivity.REFRESH_ORDER_LIST);
                    getActivity().finish();
                } else {
                    if (StringHelper.isNotEmpty(model.meta.msg)) {
                        ToastHelper.showToastText(getActivity(), model.meta.msg);
                    }
                }
            }
        }

        @Override
        public void onError(boolean is404Error, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (is404Error) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            }
            else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_order_fee;
    }


    /**
     * The keys written here are the ones onCreate reads back.
     */
    public static ModifyOrderFeeFragment newInstance(String orderId, String expressId, String expressName) {
        Bundle args = new Bundle();
        args.putString("id", orderId);
        args.putString("expressId", expressId);
        args.putString("name", expressName);
        ModifyOrderFeeFragment fragment = new ModifyOrderFeeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        // Without arguments the three fields stay null, and onViewCreated leaves the form empty.
        if (args != null) {
            expressInfoId = args.getString("id");
            expressId = args.getString("expressId");
            expressName = args.getString("name");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btApply.setText(R.string.sure_modify);

        if (expressId != null) {
            StringHelper.setTextOrEmpty(edtExpressNumber, expressId);
            // Puts the cursor after the prefilled number, e.g. at index 8 for "SF123456".
            edtExpressNumber.setSelection(expressId.length());
            StringHelper.setTextOrEmpty(tvExpressName, expressName);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the express number scan started in openScanner()
        if (requestCode == 3) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    String result = data.getStringExtra("id");
                    if (StringHelper.isNotEmpty(result)) {
                        // A scanned value beginning with "http" is ignored, so a scanned link
                        // never replaces the express number.
                        if (!result.startsWith("http")) {
                            edtExpressNumber.setText(result);
                            edtExpressNumber.setSelection(result.length());
                        }
                    }
                }
            }
        }
    }


    void openScanner() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        intent.putExtra("isScanExpressNumber", true);
        // Request code 3 must match the check in onActivityResult.
        startActivityForResult(intent, 3);
    }

    void openExpressList() {
        Intent intent = new Intent(getActivity(), ExpressListActivity.class);
        // Started without a result; the chosen courier comes back through onEvent instead.
        startActivity(intent);
    }


    void submitModify() {
        // An empty number only shows a toast, and nothing is sent.
        if (StringHelper.isEditTextEmpty(edtExpressNumber)) {
            ToastHelper.showToastRes(getActivity(), R.string.tips_please_input_express_number);
        }
        else {
            String expressNumber = StringHelper.getEditTextString(edtExpressNumber).trim();
            // The trimmed number is compared with the original, e.g. " 123 " against "123" counts
            // as unchanged; a null original always counts as changed.
            boolean isChanged = !expressNumber.equals(expressId);

            // A different express company also counts as a change
            String newExpressName = StringHelper.getTextViewString(tvExpressName);
            if (!newExpressName.equals(expressName)) {
                isChanged = true;
            }
            if (isChanged) {
                UpdateExpressParam param = new UpdateExpressParam();
                param.logisticsBillId = expressNumber;
                param.expressName = newExpressName;

                // The courier id stays empty unless the name changed and a courier was picked
                // through onEvent.
                String id = "";
                if (!newExpressName.equals(expressName)) {
                    id = (selectedExpress != null) ? selectedExpress.expressId : id;
                }
                param.expressId = id;

                param.expressInfoId = expressInfoId;

                sendUpdateRequest(param);
            }
            else {
                // Nothing changed, so the screen closes without a request.
                getActivity().finish();
            }
        }
    }

    /**
     * The controller is built once and reused for later submits. The progress dialog is shown
     * before the param is handed over, and updateListener dismisses it on either outcome.
     */
    private void sendUpdateRequest(UpdateExpressParam param) {
        if (updateExpressController == null) {
            updateExpressController = new UpdateExpressController(updateListener);
        }
        ProgressDialogHelper.showDefaultLoading(getActivity());
        updateExpressController.setExpressParam(param);
    }


    /**
     * EventBus calls this for each posted Express while the fragment is registered. Null is
     * ignored, and the updated name label is what submitModify later compares.
     */
    public void onEvent(Express express) {
        if (express != null) {
            selectedExpress = express;
            tvExpressName.setText(express.expressName);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (updateExpressController != null) {
            // Clears the controller's listener so it no longer holds this fragment's callback
            // after destruction.
            updateExpressController.setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under BaseFragment's TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
