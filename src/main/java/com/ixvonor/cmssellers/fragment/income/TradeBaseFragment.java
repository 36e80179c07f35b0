/*
 * Base for two trade-record lists that differ only by getTradeType. Type 0 loads through a
 * commission controller and follows TradeBaseParam events of type 0. Type 1 loads through an
 * amount controller and follows events of type 3. Each event that changes the date or status
 * filter triggers loadData. Both controllers report to one listener, which uses zero-based pages:
 * page 0 clears the list, and load-more stops at totalPage minus one. Static helpers map status
 * codes "1" to "3" to a label and a colour resource for rows.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.TradeBaseListAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.model.MyDealCommissionModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.MyDealAmountController;
import com.ixvonor.cmssellers.network.controller.order.MyDealCommissionController;
import com.ixvonor.cmssellers.param.MyIncomeParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.FixedRecyclerView;
import com.ixvonor.cmssellers.view.RecycleViewDividerItem;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * 交易明细基类，支持 佣金收益 资金收益
 */
public abstract class TradeBaseFragment extends BaseFragment implements CanScrollVerticallyDelegate {

    /**
     * Only 0 and 1 are handled: any other value makes loadData and loadNextPage do nothing and
     * onEvent ignore every event.
     */
    abstract public int getTradeType();

    View emptyView;

    FixedRecyclerView recycleView;

    private TradeBaseListAdapter listAdapter;

    /**
     * Only the controller matching the trade type is ever created; the other stays null, and
     * onDestroy checks both.
     */
    private MyDealCommissionController commissionController;
    private MyDealAmountController amountController;

    private MyIncomeParam param = new MyIncomeParam();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        param.userId = prefs.getString("userId");
        // These starting values are what onEvent compares against, so an event repeating them does
        // not reload.
        param.date = "-1";
        param.status = "0";

        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview_base;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(commissionController != null) {
            commissionController.setListener(null);
        }
        if(amountController != null) {
            amountController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    public void onEvent(TradeBaseParam param) {

        // Each subclass follows its own event type, so one broadcast updates only the matching
        // list. Example: an event of type 3 with a new date reaches a type 1 fragment and calls
        // loadData once, even if the status changed too.
        if (param.type == 0 && getTradeType() == 0) {

            boolean needLoad = false;
            if (StringHelper.isNotEmpty(param.date) && !this.param.date.equals(param.date)) {
                this.param.date = param.date;
                needLoad = true;
            }

            if (StringHelper.isNotEmpty(param.status) && !this.param.status.equals(param.status)) {
                this.param.status = param.status;
                needLoad = true;
            }

            if (needLoad) {
                loadData();
            }
        } else if (param.type == 3 && getTradeType() == 1) {

            boolean needLoad = false;
            if (StringHelper.isNotEmpty(param.date) && !this.param.date.equals(param.date)) {
                this.param.date = param.date;
                needLoad = true;
            }

            if (StringHelper.isNotEmpty(param.status) && !this.param.status.equals(param.status)) {
                this.param.status = param.status;
                needLoad = true;
            }

            if (needLoad) {
                loadData();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets the trade type at construction and is attached to the recycler only
        // from the listener.
        listAdapter = new TradeBaseListAdapter(getActivity(), getTradeType());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setLoadNextListener(new FixedRecyclerView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                loadNextPage();

            }
        });

        RecycleViewDividerItem divider = new RecycleViewDividerItem(getActivity(), LinearLayoutManager.VERTICAL);
        divider.setDivider(getResources().getDrawable(R.drawable.shape_horizontal_divider_line));
        recycleView.addItemDecoration(divider);


    }

    /**
     * Passes the shared filter to the controller for this trade type, creating the controller on
     * first use with the shared listener.
     */
    public void loadData() {

        if (getTradeType() == 0) {

            if (commissionController == null ) {
                commissionController = new MyDealCommissionController(listener);
            }
            commissionController.setIncomeParam(param);

        } else if (getTradeType() == 1) {

            if (amountController == null ) {
                amountController = new MyDealAmountController(listener);
            }
            amountController.setIncomeParam(param);
        }
    }

    /**
     * Requires loadData to have run first, because the controller is created there.
     */
    public void loadNextPage() {
        if (getTradeType() == 0) {
            commissionController.loadNextPage();
        } else if (getTradeType() == 1) {
            amountController.loadNextPage();
        }
    }

    /**
     * Any value other than "1", "2" or "3", including null, gives an empty string, since the
     * literal's equals is called on the argument.
     */
    public static String getStatusText(String status) {
        String text = "";
        if ("1".equals(status)) {
            text = "已发放";
        } else if ("2".equals(status)) {
            text = "处理中";
        } else if ("3".equals(status)) {
            text = "失败";
        }
        return text;
    }

    /**
     * Returns a colour resource id, not a resolved colour; unknown or null codes fall back to
     * secondary_text.
     */
    public static int getStatusColor(String status) {
        int colorId = R.color.secondary_text;
        if ("1".equals(status)) {
            colorId = R.color.details_of_funding_green;
        } else if ("2".equals(status)) {
            colorId = R.color.details_of_funding_blue;
        } else if ("3".equals(status)) {
            colorId = R.color.details_of_funding_red;
        }
        return colorId;
    }

    /**
     * Shared by both controllers, so each must deliver a MyDealCommissionModel; it picks the page
     * counter to read from the trade type.
     */
    private UiDisplayListener<MyDealCommissionModel> listener = new UiDisplayListener<MyDealCommissionModel>() {
        @Override
        public void onDataLoaded(MyDealCommissionModel o) {
            onSuccess(o);
        }

        public void onSuccess(MyDealCommissionModel model) {

            recycleView.setLoading(false);

            // Success here is the model's success flag; a failed or empty response leaves the
            // current rows and only ensures the adapter is attached.
            if (model != null && model.success) {

                if (model.info != null) {

                    int page = 0;

                    if (getTradeType() == 0) {
                        page = commissionController.getCurrentPage();
                        // Pages are zero-based: page 0 is a fresh load, so old rows are cleared
                        // before the new ones are added.
                        if (page == 0) {
                            listAdapter.clearData();
                            if (recycleView.getAdapter() == null) {
                                recycleView.setAdapter(listAdapter);
                            }
                        }
                    } else if (getTradeType() == 1) {
                        page = amountController.getCurrentPage();
                        if (page == 0) {
                            listAdapter.clearData();
                            if (recycleView.getAdapter() == null) {
                                recycleView.setAdapter(listAdapter);
                            }
                        }
                    }

                   if (model.info.detailList != null && model.info.detailList.size() > 0) {
                       listAdapter.addData(model.info.detailList);
                   }

                    // Example: with totalPage 3, the pages are 0 to 2; page 1 keeps load-more on
                    // and page 2 turns it off. totalPage 0 also turns it off, since 0 >= -1.
                    if (page >= (model.info.totalPage - 1)) {
                        recycleView.setLoadingEnable(false);
                    } else {
                        recycleView.setLoadingEnable(true);
                    }
                } else {
                    if (recycleView.getAdapter() == null) {
                        recycleView.setAdapter(listAdapter);
                    }
                }

            } else {
                if (recycleView.getAdapter() == null) {
                    recycleView.setAdapter(listAdapter);
                }
            }

            // Decided from the adapter's contents, so rows loaded earlier stay visible after a
            // failed later page.
            if (listAdapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onError(boolean isOnline, RetrofitError error) {
            recycleView.setLoading(false);

            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(listAdapter);
            }

            if (listAdapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            String error_tip = getString(R.string.network_not_available);
            // isOnline true selects network_not_available; false selects tip_get_data_fail.
            if (!isOnline) error_tip = getString(R.string.tip_get_data_fail);

            ToastHelper.showToastText(getActivity(), error_tip);

        }
    };

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false until the recycler is bound, so an enclosing scroller treats the list as
        // unable to scroll.
        return recycleView != null && recycleView.canScrollVertically(direction);
    }
}
