/*
 * Collects what is needed to mark an order shipped and sends it to the server. The express company
 * arrives as an EventBus event after the user picks it on another screen, and the waybill number
 * is typed or filled in from the scanner's result. send() checks both before handing a
 * SalerDeliveryParam to the reused SalerDeliveryController. The listener closes the loading
 * dialog; on success it broadcasts a refresh to order lists and closes the screen. Registration on
 * the bus in onCreate must be matched by the unregister in onDestroy.
 */
package com.ixvonor.cmssellers.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.bean.Express;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.SalerDeliveryController;
import com.ixvonor.cmssellers.param.SalerDeliveryParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

/**
 * Ships the order whose number comes under "id". An order with a receiver address ("isBand")
 * needs an express company (picked in ExpressListActivity) and a waybill number (typed or
 * scanned); an order without one is shipped without express.
 */
public class OrderSendActivity extends BaseActionBarActivity {

    /**
     * Tags the scanner request so onActivityResult handles only its own result.
     */
    private static final int REQUEST_CODE_SCAN = 3;

    View expressLayout;
    TextView expressNameView;
    EditText expressNumberEdit;
    ImageView scanView;
    Button sendButton;

    private String orderNo;
    private boolean needExpress;
    /**
     * Set only by onEvent; it stays null until a company is picked, and send() refuses to go on
     * while it is null.
     */
    private Express selectedExpress;
    /**
     * Made on the first send and reused after that; its listener is cleared in onDestroy.
     */
    private SalerDeliveryController deliveryController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_send);
        expressLayout = findViewById(R.id.ll_express);
        expressNameView = (TextView) findViewById(R.id.tv_express_name);
        expressNumberEdit = (EditText) findViewById(R.id.et_express_number);
        scanView = (ImageView) findViewById(R.id.iv_scan);
        sendButton = (Button) findViewById(R.id.btn_send);

        orderNo = getIntent().getStringExtra("id");
        // When the extra is absent, the order is treated as needing express.
        needExpress = getIntent().getBooleanExtra("isBand", true);
        expressLayout.setVisibility(needExpress ? View.VISIBLE : View.GONE);
        expressNameView.setHint(R.string.tips_please_input_express);
        expressNumberEdit.setHint(R.string.tips_please_input_express_number);
        sendButton.setText(R.string.button_send_order);

        // Registered here so that an Express posted while ExpressListActivity is in front reaches
        // onEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        expressNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrderSendActivity.this, ExpressListActivity.class));
            }
        });
        scanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderSendActivity.this, CaptureActivity.class);
                // Tells the scanner the code is a waybill number; the scanned text comes back
                // under "id".
                intent.putExtra("isScanExpressNumber", true);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * The express company picked in ExpressListActivity.
     */
    public void onEvent(Express express) {
        // A null event is ignored, keeping any earlier pick.
        if (express != null) {
            selectedExpress = express;
            expressNameView.setText(express.expressName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("id");
            // A link is not a waybill number.
            if (StringHelper.isNotEmpty(result) && !result.startsWith("http")) {
                expressNumberEdit.setText(result);
                // The cursor goes to the end of the filled-in number so further typing appends to
                // it.
                expressNumberEdit.setSelection(result.length());
            }
        }
    }

    private void send() {
        SalerDeliveryParam param = new SalerDeliveryParam();
        param.orderNo = orderNo;
        // Company and waybill are checked in that order, each with its own toast; for an order
        // without express, only the order number is sent.
        if (needExpress) {
            if (selectedExpress == null) {
                ToastHelper.showBriefToastRes(this, R.string.tips_please_input_express);
                return;
            }
            if (StringHelper.isEditTextEmpty(expressNumberEdit)) {
                ToastHelper.showBriefToastRes(this, R.string.tips_please_input_express_number);
                return;
            }
            param.expressId = selectedExpress.expressId;
            param.expressName = selectedExpress.expressName;
            // Trimmed so leading or trailing spaces are not sent with the number.
            param.expressNo = StringHelper.getEditTextString(expressNumberEdit).trim();
        }
        if (deliveryController == null) {
            deliveryController = new SalerDeliveryController(deliveryListener);
        }
        // The parameter is replaced on every send, so a retry after a failure carries the current
        // inputs.
        deliveryController.salerDeliveryParam = param;
        // The loading dialog opened here is closed in both listener callbacks.
        ProgressDialogHelper.showDefaultLoading(this);
        deliveryController.execute();
    }

    private UiDisplayListener<DefaultBaseModel> deliveryListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model != null && model.success) {
                ToastHelper.showBriefToastRes(OrderSendActivity.this, R.string.toast_order_send_success);
                // Lets order lists listening on the bus reload before this screen closes.
                EventBus.getDefault().post(OrderManageActivity.ORDER_REFRESH_EVENT);
                finish();
            } else {
                // Prefers the server's message; a null model or a blank message falls back to the
                // generic failure text.
                String message = model != null && StringHelper.isNotEmpty(model.message) ? model.message : getString(R.string.send_fail);
                ToastHelper.showBriefToast(OrderSendActivity.this, message);
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            // Network failures and server failures get different toasts.
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showBriefToastRes(OrderSendActivity.this,
                    isNetworkError ? R.string.network_not_available : R.string.server_error);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (deliveryController != null) {
            // Detaching the listener keeps a late response from toasting or finishing an activity
            // that is already destroyed.
            deliveryController.setListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent sees this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
