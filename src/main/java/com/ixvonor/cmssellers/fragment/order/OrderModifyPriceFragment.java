/*
 * Lets the seller lower an order's price and set its postage, then submits both to the server. The
 * order id and the original price and fee come from arguments and prefill the two fields, and
 * priceWatcher keeps the total of both in the sum label as either field changes. Tapping the done
 * action runs validateInput, which also stores the trimmed inputs in orderPrice and orderFee, and
 * only then submitChange, which reads those fields. On success updateListener passes the new
 * values back as the activity result, posts a list refresh and closes the screen.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.ChangeOrderPriceController;
import com.ixvonor.cmssellers.param.ChangeOrderPriceParam;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

import java.util.Locale;

@SuppressWarnings("ConstantConditions")
public class OrderModifyPriceFragment extends BaseFragment {


    MaterialEditText metOrderPrice;
    MaterialEditText metOrderFee;
    TextView tvSumPrice;

    /**
     * Trimmed values stored by validateInput; submitChange formats them, and updateListener
     * returns them as result extras.
     */
    private String orderId;
    private String orderFee;
    private String orderPrice;

    /**
     * Originals from the arguments; they prefill the fields, and originalPrice is the upper bound
     * for the new price.
     */
    private String originalFee;
    private String originalPrice;

    private ChangeOrderPriceController changeOrderPriceController;

    /**
     * A null model and a false success flag both end in the same failure toast after the dialog is
     * dismissed.
     */
    private UiDisplayListener<DefaultBaseModel> updateListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model != null && model.success) {
                Intent intent = new Intent();
                intent.putExtra("orderPrice", orderPrice);
                intent.putExtra("orderFee", orderFee);
                getActivity().setResult(Activity.RESULT_OK, intent);
                EventBus.getDefault().post(OrderManageActivity.REFRESH_ORDER_LIST);
                getActivity().finish();
            }
            else {
                ToastHelper.showToastRes(getActivity(), R.string.submit_fail);
            }
        }

        @Override
        public void onError(boolean is404Error,RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // A 404-type error shows the network message; any other error shows the fetch failure
            // message.
            String title = getString(R.string.network_not_available);
            if (!is404Error) {
                title = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), title);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderModifyPriceFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderModifyPriceFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_order_modify_price;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // The order id and the originals are read only when the "id" key is present; otherwise
        // they stay null.
        if (args.containsKey("id")) {
            orderId = getArguments().getString("id");

            originalFee = getArguments().getString("orderFee");
            originalPrice = getArguments().getString("orderPrice");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (changeOrderPriceController != null) {
            changeOrderPriceController.setListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The price is set before the watchers are attached and the fee after, so setting the fee
        // fires afterTextChanged once and the total shows right away, e.g. price 99.5 and fee 10
        // show 109.5.
        metOrderPrice.setText(originalPrice);
        metOrderPrice.setSelection(originalPrice.length());
        metOrderFee.addTextChangedListener(priceWatcher);
        metOrderPrice.addTextChangedListener(priceWatcher);


        metOrderFee.setText(originalFee);
        metOrderFee.setSelection(originalFee.length());

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the order_sure item from this fragment's menu resource.
        menu.clear();
        inflater.inflate(R.menu.menu_order_sure, menu);
        final MenuItem sureItem = menu.findItem(R.id.order_sure);
        // The item uses an action view whose own TextView takes the taps, so its click is
        // forwarded to onOptionsItemSelected by hand.
        TextView tvTitle = (TextView) sureItem.getActionView().findViewById(R.id.tv_menu_title);
        tvTitle.setText(sureItem.getTitle());
        tvTitle.setText("完成");
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderModifyPriceFragment.this.onOptionsItemSelected(sureItem);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume = false;

        int itemId = item.getItemId();
        // The done action is consumed even when validation fails, so it is not passed on.
        if (itemId == R.id.order_sure) {
            consume = true;
            if (validateInput()) {
                submitChange();
            }
        } else {
            consume = super.onOptionsItemSelected(item);
        }

        return consume;
    }

    /**
     * Rules in order: the price is non-empty and numeric, below 10000000 and not above the
     * original; the fee is non-empty, numeric and at most 1000. The first rule that fails shows a
     * toast and stops. E.g. with an original price of 50, "60" is rejected and "50" passes; fee
     * "1000" passes and "1000.01" fails.
     */
    private boolean validateInput() {
        orderPrice = metOrderPrice.getText().toString().trim();
        orderFee = metOrderFee.getText().toString().trim();

        if (StringHelper.isEmpty(orderPrice)) {
            ToastHelper.showToastRes(getActivity(), R.string.tip_order_price_empty);
            return false;
        }
        else {
            double price;
            try {
                price = Double.parseDouble(orderPrice);
            } catch (NumberFormatException e) {
                // An unparseable price gets the same toast as an empty one.
                ToastHelper.showToastRes(getActivity(), R.string.tip_order_price_empty);
                return false;
            }
            if (price >= 10000000) {
                ToastHelper.showToastText(getActivity(), "订单价格大小不能超过10000000");
                return false;
            }

            // The original price is the ceiling, so the price can only be kept or lowered.
            double maxPrice = Double.parseDouble(originalPrice);
            if (price > maxPrice) {
                ToastHelper.showToastText(getActivity(), "不能超过当前订单价格");
                return false;
            }
        }
        if (StringHelper.isEmpty(orderFee)) {
            ToastHelper.showToastRes(getActivity(), R.string.tip_order_fee_empty);
            return false;
        }
        else {
            double price;
            try {
                price = Double.parseDouble(orderFee);
            } catch (NumberFormatException e) {
                ToastHelper.showToastRes(getActivity(), R.string.tip_order_fee_empty);
                return false;
            }
            if (price > 1000) {
                ToastHelper.showToastText(getActivity(), "订单运费不能超过1000");
                return false;
            }
        }


        return true;
    }

    /**
     * The controller is built once with updateListener and reused. Both values are formatted with
     * Locale.US to two decimals, so the decimal point is "." whatever the device locale, e.g. fee
     * "8" becomes "8.00" and price "12.5" becomes "12.50".
     */
    private void submitChange() {
        if (changeOrderPriceController == null) {
            changeOrderPriceController = new ChangeOrderPriceController();
            changeOrderPriceController.setListener(updateListener);
        }

        ChangeOrderPriceParam param = new ChangeOrderPriceParam();
        param.orderNo = orderId;
        param.commodityPostage = String.format(Locale.US, "%.2f", Double.parseDouble(orderFee));
        param.orderPrice = String.format(Locale.US, "%.2f", Double.parseDouble(orderPrice));
        changeOrderPriceController.setChangeOrderPriceParam(param);
        // The dialog is shown before execute and dismissed in either callback of updateListener.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        changeOrderPriceController.execute();
    }


    // Shows price plus postage, each rounded to two decimals
    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads both fields whichever one changed, and an empty field counts as 0. If the
            // price fails to parse, the exception also skips the fee, so both stay 0 for the
            // total.
            double price = 0;
            double commodityPostage = 0;
            String txtPrice = StringHelper.getEditTextString(metOrderPrice);
            String txtPost = StringHelper.getEditTextString(metOrderFee);

            try {
                if (StringHelper.isNotEmpty(txtPrice)) {
                    price = Double.parseDouble(txtPrice);
                }
                if (StringHelper.isNotEmpty(txtPost)) {
                    commodityPostage = Double.parseDouble(txtPost);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each value is rounded to two decimals before adding, e.g. 10.456 and 5 give 10.46 +
            // 5.0. The sum is shown through Double's string form, so 10 + 5 shows "15.0".
            price = Double.parseDouble(String.format(Locale.US, "%.2f", price));
            commodityPostage = Double.parseDouble(String.format(Locale.US, "%.2f", commodityPostage));
            double sum = price + commodityPostage;
            tvSumPrice.setText(sum + "");
        }
    };

}
