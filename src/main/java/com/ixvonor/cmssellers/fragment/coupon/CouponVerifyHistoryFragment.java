/*
 * Shows a paged list of coupon verification records grouped by date, with a date filter, a scope
 * filter and a bottom bar giving the total count and amount. A swipe, a filter change or the
 * refresh string on the default EventBus calls loadData, which hands the shared param to a lazily
 * created controller and reloads page one. Scrolling to the end calls loadMore for the next page.
 * The controller reports to historyListener, which clears rows on page one, appends or merges date
 * groups, refreshes the totals and toggles the empty view. Loading needs the bound views from
 * onViewCreated, and loadMore needs the controller that loadData creates.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CouponVerifyHistoryAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CouponVerifyHistoryModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.coupon.CouponVerifyHistoryController;
import com.ixvonor.cmssellers.param.CouponVerifyHistoryParam;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.filter.Filter;
import com.ixvonor.cmssellers.view.filter.FilterView;
import com.ixvonor.cmssellers.view.filter.OnFilterListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class CouponVerifyHistoryFragment extends BaseFragment {

    SuperRecyclerView recycleView;
    TextView tvSumCount;
    TextView tvSumPrice;
    View llBottom;
    FilterView dateFilter;
    FilterView typeFilter;

    private CouponVerifyHistoryAdapter adapter;
    /**
     * Totals from the latest successful response. updateSumViews reads them, and a count of zero
     * hides the bottom bar.
     */
    private int sumCount = 0;
    private float sumPrice = 0;

    private boolean isPendingRefresh = false;

    /**
     * Request filter shared with the controller. The filter listeners change date and status in
     * place, and loadData passes the object to the controller again before every reload.
     */
    private CouponVerifyHistoryParam param;

    public static CouponVerifyHistoryFragment newInstance() {
        CouponVerifyHistoryFragment fragment = new CouponVerifyHistoryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy ties the subscription to the
        // fragment's whole life. A refresh event that arrives while the view is gone still reaches
        // loadData, which then returns early.
        EventBus.getDefault().register(this);
        param = new CouponVerifyHistoryParam();
        // Both defaults are "1", which is the id of the first entry in each filter list built by
        // initFilters.
        param.date = "1";
        param.status = "1";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_verify_history;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller exists only if loadData ran at least once, so it is null-checked before
        // historyListener is detached from it.
        if (controller != null) {
            controller.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the exact string that onEvent compares against. The fragment hears it only when
     * eventBus is the default bus it registered on.
     */
    public static void sendRefreshEvent(EventBus eventBus) {
        eventBus.post("couponVerifyHistoryRefresh");
    }

    /**
     * Every String posted to the default bus arrives here, so the equality test ignores unrelated
     * strings.
     */
    public void onEvent(String str) {
        if ("couponVerifyHistoryRefresh".equals(str)) {
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycleView();
        initFilters();
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created but not attached here. historyListener attaches it when the first
        // response or error arrives.
        adapter = new CouponVerifyHistoryAdapter(getActivity());
    }

    private void initRecycleView() {
        recycleView.setRefreshingColorResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        // Pull-to-refresh goes through loadData, so it always reloads from the first page with the
        // current filters.
        recycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // The trailing 1 is the remaining-item count at which the library calls onMoreAsked.
        recycleView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                LogUtils.d(TAG, "onMoreAsked --> numberBeforeMore = " + itemsBeforeMore);
                loadMore();
            }
        }, 1);
    }

    private void initFilters() {

        // Each entry's id becomes param.date and entries are shown in list order, so id "4" sits
        // second and "0" last.
        ArrayList<Filter> dateFilters = new ArrayList<>();
        Filter dateFilter1 = new Filter();
        dateFilter1.name = "今日核销";
        dateFilter1.id = "1";
        dateFilters.add(dateFilter1);

        Filter dateFilter4 = new Filter();
        dateFilter4.name = "昨日核销";
        dateFilter4.id = "4";
        dateFilters.add(dateFilter4);

        Filter dateFilter2 = new Filter();
        dateFilter2.name = "当周核销";
        dateFilter2.id = "2";
        dateFilters.add(dateFilter2);

        Filter dateFilter3 = new Filter();
        dateFilter3.name = "当月核销";
        dateFilter3.id = "3";
        dateFilters.add(dateFilter3);

        Filter dateFilter0 = new Filter();
        dateFilter0.name = "全部核销";
        dateFilter0.id = "0";
        dateFilters.add(dateFilter0);

        dateFilter.createOneFilterView(dateFilters);
        dateFilter.setOnFilterListener(new OnFilterListener() {
            @Override
            public void onFilterSelected(String id, String name) {
                // A reload happens only when the selection changes, so choosing the current option
                // again sends no request.
                if (!param.date.equals(id)) {
                    param.date = id;
                    loadData();
                }
            }
        });

        // The ids "1" and "2" become param.status, with "1" first to match the default set in
        // onCreate.
        ArrayList<Filter> typeFilters = new ArrayList<>();
        Filter typeFilter2 = new Filter();
        typeFilter2.name = "我的核销";
        typeFilter2.id = "1";
        typeFilters.add(typeFilter2);
        Filter typeFilter1 = new Filter();
        typeFilter1.name = "店铺核销";
        typeFilter1.id = "2";
        typeFilters.add(typeFilter1);
        typeFilter.createOneFilterView(typeFilters);

        typeFilter.setOnFilterListener(new OnFilterListener() {
            @Override
            public void onFilterSelected(String id, String name) {
                if (!param.status.equals(id)) {
                    param.status = id;
                    loadData();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the visible period, and both use the
        // same page name.
        MobclickAgent.onPageStart("CouponVerifyHistoryFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CouponVerifyHistoryFragment");
    }

    /**
     * Created on the first loadData and reused afterwards. It keeps the page counter that
     * handleModel reads.
     */
    private CouponVerifyHistoryController controller;

    public void loadData() {

        // Returns while the view is not bound yet or has been reset, so filter, swipe or event
        // triggers do nothing at those times.
        if (recycleView == null) {
            return;
        }

        if (controller == null) {
            controller = new CouponVerifyHistoryController(historyListener);
        }

        // The param is set again on every call because the filters may have changed its fields
        // since the last load.
        controller.setHistoryParam(param);

        // The spinner is shown before the request, and historyListener turns it off in both the
        // data and the error path.
        recycleView.getSwipeToRefresh().setRefreshing(true);
        controller.reloadHistory();

    }

    public void loadMore() {
        if (recycleView == null) {
            return;
        }
        // Relies on the controller that an earlier loadData created. The controller moves its own
        // page counter forward.
        controller.loadNextPage();
    }

    /**
     * Receives the controller's results. Data goes to handleModel, and errors are handled inline
     * with a toast.
     */
    private UiDisplayListener<CouponVerifyHistoryModel> historyListener = new UiDisplayListener<CouponVerifyHistoryModel>() {
        @Override
        public void onDataLoaded(CouponVerifyHistoryModel couponVerifyHistoryModel) {
            handleModel(couponVerifyHistoryModel);
        }

        @Override
        public void onError(boolean networkUnavailable, RetrofitError error) {
            // A result can arrive after the view was reset, and then it is dropped.
            if (recycleView == null) {
                return;
            }
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            // A failed first load still attaches the adapter, so the empty view reflects the data
            // actually held.
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(adapter);
            }
            // The empty view appears only when no rows exist at all, so a failed next-page request
            // keeps the earlier rows visible.
            if (adapter.getDataSize() > 0) {
                recycleView.getEmptyView().setVisibility(View.GONE);
            } else {
                recycleView.getEmptyView().setVisibility(View.VISIBLE);
            }
            // The network-unavailable text is the default, and any other failure switches to the
            // generic load-failure text.
            String message = getString(R.string.network_not_available);
            if (!networkUnavailable) {
                message = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showBriefToast(getActivity(), message);
        }

        private void handleModel(CouponVerifyHistoryModel response) {
            if (recycleView == null) {
                return;
            }
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            // A null or unsuccessful response leaves the rows untouched and only makes sure the
            // adapter is attached.
            if (response != null && response.success) {
                if (response.info != null) {
                    // Page one means a fresh load (swipe, filter or event), so the old rows are
                    // cleared before the new ones are added. Later pages append instead.
                    if (controller.getCurrentPage() == 1) {
                        adapter.clearData();
                        if (recycleView.getAdapter() == null) {
                            recycleView.setAdapter(adapter);
                        }
                    }

                    // When rows already exist, the new page goes through mergeItems, because its
                    // first group can continue the date of the last group shown.
                    if (response.info.myValidList != null && response.info.myValidList.size() > 0) {
                        if (adapter.getDataSize() > 0) {
                            mergeItems(response.info.myValidList);
                        } else {
                            adapter.addData(response.info.myValidList);
                        }
                    }

                    // Each successful page overwrites the totals with the server's figures instead
                    // of adding to them.
                    sumCount = response.info.number;

                    sumPrice = response.info.totalAmount;

                    updateSumViews();

                    // With totalPage 3, a page counter of 4 sets loading-more to true, which keeps
                    // the list from asking for another page. A counter of 3 or less sets it to
                    // false, so the next scroll to the end fires onMoreAsked again.
                    if (controller.getCurrentPage() > response.info.totalPage) {
                        //此时已经没有下一页数据
                        recycleView.setLoadingMore(true);
                    } else {
                        recycleView.setLoadingMore(false);
                    }
                } else {
                    if (recycleView.getAdapter() == null) {
                        recycleView.setAdapter(adapter);
                    }
                }
            } else {
                if (recycleView.getAdapter() == null) {
                    recycleView.setAdapter(adapter);
                }
            }

            // The adapter is attached on every path above, so its size decides whether the empty
            // view is shown.
            if (adapter.getDataSize() > 0) {
                recycleView.getEmptyView().setVisibility(View.GONE);
            } else {
                recycleView.getEmptyView().setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Sorts incoming groups by whether their date equals the date of the adapter's last group.
     * Entries of every matching group go to the end of that last group's list, and the other
     * groups are added as new groups in the order received. For example, with shown groups ending
     * in date D and incoming [D with 2 entries, E], D grows by 2 entries and E becomes a new
     * group. The caller only calls this when the adapter holds at least one item.
     */
    private void mergeItems(ArrayList<CouponVerifyHistoryModel.CouponVerifyHistoryDataList> lists) {
        CouponVerifyHistoryModel.CouponVerifyHistoryDataList last = adapter.getDataItem(adapter.getDataSize() - 1);
        final ArrayList validList = new ArrayList<>();
        ArrayList<CouponVerifyHistoryModel.CouponVerifyHistoryDataList> cardSetList = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            final CouponVerifyHistoryModel.CouponVerifyHistoryDataList dataList = lists.get(i);
            if (last.date.equals(dataList.date)) {
                //需要合并
                validList.addAll(dataList.list);
            } else {
                cardSetList.add(dataList);
            }
        }

        if (validList.size() > 0) {
            // Matching entries are appended after the last group's existing entries, which keeps
            // them in the order received.
            last.list.addAll(last.list.size(), validList);
            adapter.notifyItemRangeChanged(adapter.getDataSize(), adapter.getItemCount());
        }

        // New groups are added only when some incoming date differed, so a page made entirely of
        // the last shown date adds no group.
        if (cardSetList.size() > 0) {
            adapter.addData(cardSetList);
        }
    }

    /**
     * Fills the bottom bar from sumCount and sumPrice and hides the bar when the count is zero or
     * below. The amount text is split at its last '.': characters from index 3 up to the point get
     * styleBig, and the point with the decimals gets styleSmall.
     */
    private void updateSumViews() {
        if (sumCount > 0) {
            tvSumCount.setText(String.format(getString(R.string.tips_sumCount_format), sumCount));
            String text = String.format(getString(R.string.tips_sumPrice_format), sumPrice);
            // The formatted amount must contain a '.' after index 3, or the span range passed
            // below is invalid.
            int i = text.lastIndexOf('.');
            Spannable spannable = new SpannableString(text);
            // 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE. If the point sits at index 7, indices 3–6
            // get styleBig and index 7 to the end gets styleSmall, while indices 0–2 keep the
            // TextView's own style.
            spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.styleBig), 3, i, 33);
            spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.styleSmall), i, text.length(), 33);
            tvSumPrice.setText(spannable, TextView.BufferType.SPANNABLE);
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
    }

}
