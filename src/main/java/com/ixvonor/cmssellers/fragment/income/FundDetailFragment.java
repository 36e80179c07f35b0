/*
 * Shows a seller's income totals and, below them, a pager of record lists chosen by three filter
 * spinners. onCreate takes the filter state from the "data" argument or falls back to type 0, date
 * "0", status "0". onViewCreated then builds the pager, starts the totals request behind a loading
 * dialog and binds each spinner to that shared TradeBaseParam. A spinner change writes the chosen
 * index into the param and posts it on EventBus, where child pages such as DepositRecordFragment
 * read it; the type spinner also switches the pager page. resultListener dismisses the dialog and
 * fills the totals.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.model.MyIncomeDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.MyIncomeDetailController;
import com.ixvonor.cmssellers.param.UserIdParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class FundDetailFragment extends BaseFragment {
    /**
     * Bound by FundDetailFragment$$ViewInjector; the five text views show the totals returned by
     * the income request.
     */
    TextView tvCanObtain;
    TextView tvVerifyMoney;
    TextView tvRewardMoney;
    TextView tvObtainMoney;
    TextView tvTradeMoney;
    Spinner spDealType;
    Spinner spDealTime;
    Spinner spDealStatus;
    CustomViewPager viewPager;

    private MyIncomeDetailController controller;
    /**
     * Filter state shared with the child pages: type is the selected pager index, and date and
     * status hold spinner positions as decimal strings. The same instance is posted on every
     * change.
     */
    private TradeBaseParam param;

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing under a fixed name; the matching onPageEnd is in onPause.
        MobclickAgent.onPageStart("FundDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FundDetailFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no param was passed, the defaults select the first entry of every spinner and the
        // first pager page.
        param = getArguments().getParcelable("data");
        if (param == null) {
            param = new TradeBaseParam();
            param.status = "0";
            param.date = "0";
            param.type = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener keeps a late response from reaching resultListener, which writes
        // to views.
        if (controller != null) {
            controller.setListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pager must exist before the type spinner's listener can call setCurrentItem on it,
        // so it is built before the spinners.
        setupViewPager();

        loadIncomeDetail();
        // 状态
        setupDealStatusSpinner();
        // 时间
        setupDealTimeSpinner();
        // 交易类型
        setupDealTypeSpinner();
    }

    private void setupDealTypeSpinner() {
        String[] list = getResources().getStringArray(R.array.income_deal_type);
        MyAdapter adapter = new MyAdapter(getActivity(), list);
        spDealType.setAdapter(adapter);
        // Restores the saved type; its value must be a valid index both into income_deal_type and
        // into the four pager pages.
        spDealType.setSelection(this.param.type);
        spDealType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // This listener has no first-callback guard, so the initial selection also switches
            // the page and posts the param. Type 3 hides the status spinner, and type 2 is the
            // value DepositRecordFragment listens for. Example: picking position 2 shows the
            // withdrawal record page and posts a param with type 2.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FundDetailFragment.this.param.type = position;
                if (FundDetailFragment.this.param.type == 3) {
                    FundDetailFragment.this.spDealStatus.setVisibility(View.GONE);
                } else {
                    FundDetailFragment.this.spDealStatus.setVisibility(View.VISIBLE);
                }
                viewPager.setCurrentItem(position, false);
                EventBus.getDefault().post(FundDetailFragment.this.param);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupDealTimeSpinner() {
        String[] list = getResources().getStringArray(R.array.income_deal_time);
        MyAdapter adapter = new MyAdapter(getActivity(), list);
        spDealTime.setAdapter(adapter);
        // date must parse as an int within the array, e.g. "0" selects the first time option; a
        // non-numeric value throws NumberFormatException.
        if (StringHelper.isNotEmpty(this.param.date)) {
            spDealTime.setSelection(Integer.parseInt(this.param.date));
        }
        spDealTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 2 stores date "2".
                FundDetailFragment.this.param.date = position + "";
                // The first callback only sets the tag and posts nothing, which skips the
                // selection a Spinner reports on its own after setup; every later selection posts
                // the updated param.
                if (spDealTime.getTag() == null) {
                    spDealTime.setTag(new Object());
                } else {
                    EventBus.getDefault().post(FundDetailFragment.this.param);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupDealStatusSpinner() {
        String[] list = getResources().getStringArray(R.array.income_deal_status);
        MyAdapter adapter = new MyAdapter(getActivity(), list);
        spDealStatus.setAdapter(adapter);
        // Same rule as the time spinner: status must parse as an int within income_deal_status.
        if (StringHelper.isNotEmpty(this.param.status)) {
            spDealStatus.setSelection(Integer.parseInt(this.param.status));
        }
        spDealStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FundDetailFragment.this.param.status = position + "";
                // Same first-callback guard as the time spinner: the first call only tags the
                // view, and later selections post the param.
                if (spDealStatus.getTag() == null) {
                    spDealStatus.setTag(new Object());
                } else {
                    EventBus.getDefault().post(FundDetailFragment.this.param);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Creates the controller on first use, sends the stored user id, shows the loading dialog and
     * starts the request; both resultListener callbacks dismiss that dialog.
     */
    private void loadIncomeDetail() {
        if (controller == null) {
            controller = new MyIncomeDetailController(resultListener);
        }
        // This local UserIdParam is separate from the filter field of the same name.
        UserIdParam param = new UserIdParam();
        param.userId = prefs.getString(
                "userId");
        controller.setUserIdParam(param);
        ProgressDialogHelper.showDefaultLoading(getActivity());
        controller.execute();
    }

    private UiDisplayListener<MyIncomeDetailModel> resultListener = new UiDisplayListener<MyIncomeDetailModel>() {
        @Override
        public void onDataLoaded(MyIncomeDetailModel object) {
            handleResult(object);
        }

        public void handleResult(MyIncomeDetailModel model) {
            ProgressDialogHelper.dismissCurrent();
            // A null or unsuccessful model shows a fixed failure toast, while a successful model
            // with no info changes nothing.
            if (model != null && model.success) {
                if (model.info != null) {
                    // Each total is written only when non-empty and not exactly "0", so a zero
                    // keeps the layout's own text. The check compares strings, so "0.00" is not
                    // "0" and is shown. Example: incomeTotal "12.5" is put into the orig_price
                    // format.
                    if (StringHelper.isNotEmpty(model.info.incomeTotal) && !model.info.incomeTotal.equals("0")) {
                        tvCanObtain.setText(
                                String.format(
                                        FundDetailFragment.this.getString(R.string.orig_price),
                                        model.info.incomeTotal));
                    }
                    if (StringHelper.isNotEmpty(model.info.commissionTotal) && !model.info.commissionTotal.equals("0")) {
                        tvVerifyMoney.setText(
                                String.format(
                                        FundDetailFragment.this.getString(R.string.orig_price),
                                        model.info.commissionTotal));
                    }
                    if (StringHelper.isNotEmpty(model.info.bonusTotal)&& !model.info.bonusTotal.equals("0")) {
                        tvRewardMoney.setText(
                                String.format(
                                        FundDetailFragment.this.getString(R.string.orig_price),
                                        model.info.bonusTotal));
                    }
                    if (StringHelper.isNotEmpty(model.info.drawTotal)&& !model.info.drawTotal.equals("0")) {
                        tvObtainMoney.setText(
                                String.format(
                                        FundDetailFragment.this.getString(R.string.orig_price),
                                        model.info.drawTotal));
                    }
                    if (StringHelper.isNotEmpty(model.info.tradeAmountTotal)&& !model.info.tradeAmountTotal.equals("0")) {
                        tvTradeMoney.setText(
                                String.format(
                                        FundDetailFragment.this.getString(R.string.orig_price),
                                        model.info.tradeAmountTotal));
                    }
                }
            } else {
                ToastHelper.showToastText(
                        getActivity(),
                        "资金明细获取失败"
                );
            }
        }


        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            // Only the message differs between network errors and other failures; the totals stay
            // as they were.
            ProgressDialogHelper.dismissCurrent();
            String msg;
            if (isNetWorkError) {
                msg = getString(R.string.network_not_available);
            } else {
                msg = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(
                    getActivity(),
                    msg
            );
        }
    };

    /**
     * Spinner adapter over a fixed string array; the item id is the position, which is why spinner
     * positions serve directly as filter values.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private String[] items;

        public MyAdapter(Context mContext, String[] items) {
            this.mContext = mContext;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewTag viewTag;
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_fund_detail, null);
                viewTag = new ViewTag();
                viewTag.text = (TextView) convertView.findViewById(R.id.tv_text);
                viewTag.line = convertView.findViewById(R.id.vm_line);
                convertView.setTag(viewTag);
            } else {
                viewTag = (ViewTag) convertView.getTag();
            }
            viewTag.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            viewTag.text.setText(getItem(position).toString());
            return convertView;
        }

        /**
         * Holder cached in each row's tag, created once per inflated row.
         */
        private class ViewTag {
            public TextView text;
            public View line;
        }

    }

    /**
     * Page order must match the deal type indexes: 0 trade commission, 1 reward commission, 2
     * withdrawal records, 3 trade money. An offscreen limit of 3 with four pages keeps all four
     * held by the pager whichever one is current.
     */
    private void setupViewPager() {
        ArrayList<BaseFragment> list = new ArrayList<>();
        list.add(TradeCommissionFragment.newInstance());
        list.add(RewardCommissionFragment.newInstance());
        list.add(DepositRecordFragment.newInstance());
        list.add(TradeMoneyFragment.newInstance());
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), null, list);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setScrollable(false);
    }
}
