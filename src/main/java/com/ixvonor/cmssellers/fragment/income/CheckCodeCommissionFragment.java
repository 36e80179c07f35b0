/*
 * Shows a paged list of check-code commission records in a recycler with an empty-state view,
 * filtered by date and status held in one MyIncomeParam. Filter changes arrive as TradeBaseParam
 * events on the default EventBus. When an event changes the stored filter, loadData passes the
 * param to a CheckCodeCommissionController built with the shared listener. That listener clears
 * the adapter on page 0, appends rows, switches load-more off at the last page and toggles the
 * empty view. The recycler's load-next callback drives loadNextPage on the same controller.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CheckCodeCommissionAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.model.CheckCodeCommissionModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.CheckCodeCommissionController;
import com.ixvonor.cmssellers.param.MyIncomeParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.FixedRecyclerView;
import com.ixvonor.cmssellers.view.RecycleViewDividerItem;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

public class CheckCodeCommissionFragment extends BaseFragment implements CanScrollVerticallyDelegate {
    View mViewEmpty;
    FixedRecyclerView mRecycleView;

    /**
     * Created in onViewCreated, but attached to the recycler only inside listener callbacks.
     */
    private CheckCodeCommissionAdapter adapter;
    /**
     * Created lazily by loadData and reused for every later filter change and next-page request.
     */
    private CheckCodeCommissionController controller;
    /**
     * Single filter object mutated in place by onEvent and handed to the controller on every load.
     */
    private MyIncomeParam param = new MyIncomeParam();

    public static CheckCodeCommissionFragment newInstance() {
        return new CheckCodeCommissionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The user id comes from preferences once, at creation.
        param.userId = prefs.getString("userId");
        // The default status is "-1" and the default date is "0". An event carrying these same
        // values counts as no change.
        param.status = String.valueOf(-1);
        param.date = "0";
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview_base;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the controller's listener so the controller is left without a reference to this
        // fragment's callbacks.
        if (controller != null) {
            controller.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(TradeBaseParam e){
        // Only events with type 4 are handled; all others are ignored.
        if (e.type == 4){
            boolean isUpdate = false;
            // Null or empty event fields leave the current filter untouched. Example: with
            // defaults date "0" and status "-1", an event with date "0" and status "1" changes
            // only the status. isUpdate becomes true and the data reloads once.
            if (StringHelper.isNotEmpty(e.date) && !param.date.equals(e.date)){
                param.date = e.date;
                isUpdate = true;
            }
            if (StringHelper.isNotEmpty(e.status) && !param.status.equals(e.status)){
                param.status = e.status;
                isUpdate = true;
            }
            // At most one load per event, even when both date and status changed.
            if (isUpdate){
                loadData();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CheckCodeCommissionAdapter(getActivity());
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Forwards the recycler's load-next callback to loadNextPage.
        mRecycleView.setLoadNextListener(new FixedRecyclerView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                loadNextPage();
            }
        });
        // Draws shape_horizontal_divider_line between rows.
        RecycleViewDividerItem dividerItemDecoration = new RecycleViewDividerItem(getActivity(), 1);
        dividerItemDecoration.setDivider(getResources().getDrawable(R.drawable.shape_horizontal_divider_line));
        mRecycleView.addItemDecoration(dividerItemDecoration);
    }
    /**
     * Shared callback handed to the controller. It uses mRecycleView, adapter and controller, so
     * it depends on onViewCreated having run.
     */
    private UiDisplayListener<CheckCodeCommissionModel> listener
            = new UiDisplayListener<CheckCodeCommissionModel>() {
        @Override
        public void onDataLoaded(CheckCodeCommissionModel orderModel) {
            showResult(orderModel);
        }

        public void showResult(CheckCodeCommissionModel orderBean) {
            // Ends the recycler's loading state before any outcome is handled.
            mRecycleView.setLoading(false);
            // A null or unsuccessful model keeps the existing rows and only makes sure the adapter
            // is attached.
            if (orderBean == null || !orderBean.success ) {
                if(mRecycleView.getAdapter() == null){
                    mRecycleView.setAdapter(adapter);
                }
            } else {
                if (orderBean.info != null){
                    // Page 0 means a fresh query, so old rows are cleared before new ones are
                    // added; later pages append.
                    if (controller.getCurrentPage() == 0) {
                        adapter.clearData();
                        if (mRecycleView.getAdapter() == null){
                            mRecycleView.setAdapter(adapter);
                        }
                    }
                    if (orderBean.info.dataList != null && orderBean.info.dataList.size() > 0) {
                        adapter.addData(orderBean.info.dataList);
                    }

                    // Example: with totalPage 3, pages 0 and 1 keep load-more on and page 2 turns
                    // it off. With totalPage 0 or 1, it turns off at page 0.
                    if (controller.getCurrentPage() >= orderBean.info.totalPage - 1) {
                        mRecycleView.setLoadingEnable(false);
                    } else {
                        mRecycleView.setLoadingEnable(true);
                    }
                }else {
                    if(mRecycleView.getAdapter() == null){
                        mRecycleView.setAdapter(adapter);
                    }
                }
            }

            // The empty view follows the adapter's row count after every result, including
            // failures.
            if (adapter.getItemCount() <= 0){
                mViewEmpty.setVisibility(View.VISIBLE);
            }else {
                mViewEmpty.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            // Errors keep the rows already shown; only attachment and the empty view are updated.
            mRecycleView.setLoading(false);
            if(mRecycleView.getAdapter() == null){
                mRecycleView.setAdapter(adapter);
            }
            if (adapter.getItemCount() <= 0){
                mViewEmpty.setVisibility(View.VISIBLE);
            }else {
                mViewEmpty.setVisibility(View.GONE);
            }
            String txt;
            // A network error shows network_not_available; any other error shows
            // tip_get_data_fail.
            if (isNetworkError) {
                txt = getString(R.string.network_not_available);
            } else {
                txt = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), txt);
        }
    };


    /**
     * Each call, including the first, passes the current param through setMyIncomeParam on the
     * same controller.
     */
    public void loadData() {
        if(controller == null){
            controller = new CheckCodeCommissionController(listener);
        }
        controller.setMyIncomeParam(param);
    }

    public void loadNextPage() {
        controller.loadNextPage();

    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While the recycler is unbound or reset, the list reports that it cannot scroll in either
        // direction.
        return mRecycleView != null && mRecycleView.canScrollVertically(direction);
    }
}
