/*
 * Shows a paged, filterable list of verified-coupon history records. Three filter views edit one
 * shared query object; a changed choice, a pull-to-refresh or a matching EventBus string calls
 * loadData, which hands that object to a lazily created controller. Results come back through
 * uiListener to handleResult. handleResult resets the list on page 1, turns each day group into
 * flat DataItem rows through buildDataItems and the date formatters, and toggles the empty view
 * and further paging. The first load waits until the view exists and the page is visible, tracked
 * by three flags.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CouponVerifyHistory2Adapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CouponVerifyHistoryModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.coupon.CouponVerifyHistoryController;
import com.ixvonor.cmssellers.param.CouponVerifyHistoryParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.filter.Filter;
import com.ixvonor.cmssellers.view.filter.FilterView2;
import com.ixvonor.cmssellers.view.filter.OnFilterListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * 优惠券历史验证记录
 */
public class CouponVerifyHistory2Fragment extends BaseFragment {

    /**
     * The type is stored under "type" and read back in onCreate as the coupon-type query value; it
     * is also used directly as the coupon-type filter's default index, whose entries have ids 0, 1
     * and 2 at those same positions.
     */
    public static CouponVerifyHistory2Fragment newInstance(int type) {
        CouponVerifyHistory2Fragment fragment = new CouponVerifyHistory2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * One coupon record copied from the server model, plus its day group's date, formatted
     * year-month, count and numeric index, so the adapter can work on a flat list.
     */
    public static class DataItem extends CouponVerifyHistoryModel.CouponVerifyHistoryData
            implements Parcelable {
        public int index; // date digits as a number, groups items under one header
        public String date;
        public String yearMonth;
        public String count;

        public DataItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parent fields are written first and read first by the Parcel constructor; the four
            // own fields must keep this same order in both methods or they are read back shifted.
            super.writeToParcel(dest, flags);
            dest.writeInt(this.index);
            dest.writeString(this.date);
            dest.writeString(this.yearMonth);
            dest.writeString(this.count);

        }

        protected DataItem(Parcel in) {
            super(in);
            this.index = in.readInt();
            this.date = in.readString();
            this.yearMonth = in.readString();
            this.count = in.readString();
        }

        public static final Parcelable.Creator<DataItem> CREATOR = new Parcelable.Creator<DataItem>() {
            public DataItem createFromParcel(Parcel source) {
                return new DataItem(source);
            }

            public DataItem[] newArray(int size) {
                return new DataItem[size];
            }
        };
    }

    /**
     * Set by the generated view injector and null before the view is created, which is why onEvent
     * checks isViewCreated before loadData touches these views.
     */
    SuperRecyclerView recycleView;
    TextView sumCountView;
    TextView sumPriceView;
    View bottomLayout;

    FilterView2 couponTypeFilter; //优惠类型
    FilterView2 dateFilter; //时间段
    FilterView2 typeFilter; //状态


    private CouponVerifyHistory2Adapter adapter;
    private CouponVerifyHistoryParam queryParam;
    private String dateFormat;
    private StickyRecyclerHeadersDecoration headerDecoration;
    private CouponVerifyHistoryController controller;
    private int couponCount = 0; //优惠券数
    private float totalAmount = 0f; //金额
    /**
     * isViewCreated, isVisibleToUser and isDataLoaded together gate the single automatic first
     * load in lazyLoad.
     */
    protected boolean isViewCreated = false;
    protected boolean isVisibleToUser = false;
    protected boolean isDataLoaded = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so string events reach onEvent for the
        // whole fragment life, including while no view exists.
        EventBus.getDefault().register(this);
        queryParam = new CouponVerifyHistoryParam();
        // Defaults: date "1" and status "1" are the ids of the first entries of their filters;
        // type "0" stays only when no arguments were given.
        queryParam.date = "1";
        queryParam.status = "1";
        queryParam.type = "0";

        Bundle args = getArguments();
        if (args != null) {
            queryParam.type = String.valueOf(args.getInt("type"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_verify_history2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener so a response arriving after destruction does not reach uiListener
        // and the views that are gone.
        if (controller != null) {
            controller.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(String type) {
        // The isViewCreated check keeps loadData, which uses recycleView, from running before
        // onViewCreated.
        if ("couponVerifyHistoryRefresh".equals(type) && isViewCreated) {
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initFilters();
        // The flag is set before lazyLoad so a page that was already marked visible earlier loads
        // now.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint may arrive before the view exists; lazyLoad then does nothing and
        // onViewCreated calls it again.
        if (this.getUserVisibleHint()) {
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
            onUserInvisible();
        }
    }

    protected void onUserInvisible() {

    }

    // loads data once, after the view exists and the page is visible
    protected void lazyLoad() {
        if (isViewCreated && isVisibleToUser && !isDataLoaded) {
            // Set before loading, so later visibility changes never load again; further loads come
            // only from refresh, filters, paging or events.
            isDataLoaded = true;
            loadData();
        }
    }

    private void initRecyclerView() {
        recycleView.setRefreshingColorResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        recycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The 1 is the library's trigger distance from the end of the list; the loading-more flag
        // set in handleResult decides whether more pages are asked for.
        recycleView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int numberBeforeMore, int maxLastVisiblePosition) {
                LogUtils.d(TAG, "onMoreAsked --> numberBeforeMore = " + numberBeforeMore);
                loadMore();
            }
        }, 1);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Created but not attached; ensureAdapterAttached sets it on the list only once a first
        // result or error arrives.
        adapter = new CouponVerifyHistory2Adapter(getActivity());
    }


    private void initFilters() {
        dateFormat = getString(R.string.date_YY_MM_format);

        //时间段
        String[] dates = getResources().getStringArray(R.array.coupon_verify_date);
        ArrayList<Filter> dataDateList = new ArrayList<Filter>();

        // Ids are not in array order: dates[0..4] map to "1", "4", "2", "3", "0", so the string
        // array needs at least five entries in this order; id "0" is the one handleResult treats
        // as the timeline view with sticky day headers.
        Filter filter = new Filter();
        filter.name = dates[0];
        filter.id = "1";
        dataDateList.add(filter);

        filter = new Filter();
        filter.name = dates[1];
        filter.id = "4";
        dataDateList.add(filter);

        filter = new Filter();
        filter.name = dates[2];
        filter.id = "2";
        dataDateList.add(filter);

        filter = new Filter();
        filter.name = dates[3];
        filter.id = "3";
        dataDateList.add(filter);

        filter = new Filter();
        filter.name = dates[4];
        filter.id = "0";
        dataDateList.add(filter);

        dateFilter.createOneFilterView(dataDateList);
        dateFilter.setOnFilterListener(new OnFilterListener() {
            @Override
            public void onFilterSelected(String id, String name) {
                // Re-selecting the current id does nothing; a new id is written into the shared
                // queryParam and the list reloads through loadData.
                if (!queryParam.date.equals(id)) {
                    queryParam.date = id;
                    loadData();
                }
            }
        });


        //类型
        String[] type = getResources().getStringArray(R.array.coupon_verify_type);

        ArrayList<Filter> typeList = new ArrayList<Filter>();
        // type[0] and type[1] set status ids "1" and "2"; the default status "1" matches the first
        // entry.
        filter = new Filter();
        filter.name = type[0];
        filter.id = "1";
        typeList.add(filter);

        filter = new Filter();
        filter.name = type[1];
        filter.id = "2";
        typeList.add(filter);

        typeFilter.createOneFilterView(typeList);
        typeFilter.setOnFilterListener(new OnFilterListener() {
            @Override
            public void onFilterSelected(String id, String name) {
                if (!queryParam.status.equals(id)) {
                    queryParam.status = id;
                    loadData();
                }
            }
        });

        //优惠类型
        String[] couponType = getResources().getStringArray(R.array.coupon_verify_coupon_type);

        ArrayList<Filter> couponTypeList = new ArrayList<Filter>();
        filter = new Filter();
        filter.name = couponType[0];
        filter.id = "0";
        couponTypeList.add(filter);

        filter = new Filter();
        filter.name = couponType[1];
        filter.id = "1";
        couponTypeList.add(filter);

        filter = new Filter();
        filter.name = couponType[2];
        filter.id = "2";
        couponTypeList.add(filter);

        couponTypeFilter.createOneFilterView(couponTypeList);
        // Works because the entry ids 0, 1, 2 equal their positions; for example newInstance(2)
        // preselects couponType[2].
        int index = Integer.parseInt(queryParam.type);
        couponTypeFilter.setSortDefaultIndex(index);
        couponTypeFilter.setOnFilterListener(new OnFilterListener() {
            @Override
            public void onFilterSelected(String id, String name) {
                if (!queryParam.type.equals(id)) {
                    queryParam.type = id;
                    loadData();
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start here is paired with page end in onPause under the same TAG for analytics.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    public void loadData() {
        // The controller is created once and reused, so paging state lives in it; the current
        // queryParam is handed over on every call because the filters change that same object.
        if (controller == null) {
            controller = new CouponVerifyHistoryController(uiListener);
        }
        controller.setHistoryParam(queryParam);
        // The refresh spinner shown here is cleared in both handleResult and onError.
        recycleView.getSwipeToRefresh().setRefreshing(true);
        controller.reloadHistory();
    }

    private UiDisplayListener<CouponVerifyHistoryModel> uiListener = new UiDisplayListener<CouponVerifyHistoryModel>() {
        @Override
        public void onDataLoaded(CouponVerifyHistoryModel model) {
            handleResult(model);
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            // Stops both spinners and attaches the adapter so the empty view reflects the rows
            // already shown; a network error and any other failure get different toast texts.
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            ensureAdapterAttached();
            if (adapter.getDataSize() > 0) {
                recycleView.getEmptyView().setVisibility(View.GONE);
            } else {
                recycleView.getEmptyView().setVisibility(View.VISIBLE);
            }

            String err = getString(R.string.network_not_available);
            if (!isNetworkError) {
                err = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), err);
        }
    };

    private void ensureAdapterAttached() {
        if (recycleView.getAdapter() == null) {
            recycleView.setAdapter(adapter);
        }
    }

    private void handleResult(CouponVerifyHistoryModel model) {
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();

        //detect empty & error to show empty view later on
        if (model != null && model.success) {
            if (model.info != null) {
                //first page: reset the list
                if (controller.getCurrentPage() == 1) {
                    adapter.clearData();
                    ensureAdapterAttached();
                    if (headerDecoration != null) recycleView.removeItemDecoration(headerDecoration);
                    //时间轴
                    if (queryParam.date.equals("0")) {
                        headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
                        recycleView.addItemDecoration(headerDecoration);
                    }
                }
                //设置优惠券数量
                couponCount = model.info.number;
                totalAmount = model.info.totalAmount;

                if (model.info.myValidList != null && model.info.myValidList.size() > 0) {
                    adapter.setType(model.info.type);
                    adapter.addData(buildDataItems(model.info.myValidList));
                }

                //detect has more
                if (controller.getCurrentPage() > model.info.totalPage) {
                    recycleView.setLoadingMore(true);
                } else {
                    recycleView.setLoadingMore(false);
                }
            } else {
                ensureAdapterAttached();
            }
        } else {
            ensureAdapterAttached();
        }

        //empty data show
        if (adapter.getDataSize() > 0) {
            recycleView.getEmptyView().setVisibility(View.GONE);
        } else {
            recycleView.getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flattens day groups into one row per coupon record; every row of a group carries that
     * group's date, formatted yearMonth and count.
     */
    private ArrayList<DataItem> buildDataItems(ArrayList<CouponVerifyHistoryModel.CouponVerifyHistoryDataList> dataList) {
        ArrayList<DataItem> items = new ArrayList<>();
        // Last row already in the adapter from earlier pages; a new row on that same date takes
        // its index so a day split across pages stays under one header.
        DataItem lastDataItem = adapter.getItem(adapter.getDataSize() - 1);
        for (int i = 0; i < dataList.size(); i++) {
            CouponVerifyHistoryModel.CouponVerifyHistoryDataList sdl = dataList.get(i);
            // Example: "2016-10-29" gives 20161029; an unparsable date gives 0.
            int index = parseDateToInt(sdl.date);
            for (int j = 0; j < sdl.list.size(); j++) {
                CouponVerifyHistoryModel.CouponVerifyHistoryData sd = sdl.list.get(j);

                DataItem di = new DataItem();
                di.date = sdl.date;
                di.yearMonth = formatYearMonth(sdl.date);
                di.count = sdl.count;
                if (lastDataItem != null && di.date != null && di.date.equals(lastDataItem.date)) {
                    di.index = lastDataItem.index;
                } else {
                    di.index = index;
                }
                di.title = sd.title;
                di.couponCode = sd.couponCode;
                di.phone = sd.phone;
                // Turns the record time into a month.day prefix; the other fields are copied as
                // they are.
                di.time = formatTime(sd.time);
                di.currentPrice = sd.currentPrice;
                di.point = sd.point;
                items.add(di);
            }
        }
        return items;
    }

    //2016-10-29 -> 20161029
    public int parseDateToInt(String datetime) {
        // Empty input, or text that does not parse after removing dashes such as "2016/10/29" or
        // more digits than an int holds, falls back to 0.
        if (!StringHelper.isEmpty(datetime)) {
            try {
                datetime = datetime.replaceAll("-", "");
                return Integer.parseInt(datetime);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return 0;
    }

    //yyyy-MM... -> year and month in dateFormat, month without leading zero
    public String formatYearMonth(String datetime) {
        if (!StringHelper.isEmpty(datetime)) {
            try {
                String[] items = datetime.split("-");
                // Example: "2016-09-29" splits into "2016" and "09", the month is parsed to "9",
                // and both fill the dateFormat resource string; a missing month part throws and
                // yields "".
                return String.format(dateFormat, items[0], String.valueOf(Integer.parseInt(items[1])));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    //yyyy-MM-dd followed by the time -> M.d, a space and the rest of the string
    public String formatTime(String datetime) {
        if (!StringHelper.isEmpty(datetime)) {
            try {
                // Takes the first 10 characters as yyyy-MM-dd and keeps everything from index 10
                // on, separator included: "2016-10-29 14:05" becomes "10.29" + " " + " 14:05".
                // Input shorter than 10 characters throws and yields "".
                String date = datetime.substring(0, 10);
                String time = datetime.substring(10, datetime.length());
                String[] items = date.split("-");
                return Integer.parseInt(items[1]) + "." + Integer.parseInt(items[2]) + " " +
                        time;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    public void loadMore() {
        // Needs the controller created by an earlier loadData; the next page comes back through
        // uiListener to handleResult with the same query.
        controller.loadNextPage();
    }

}
