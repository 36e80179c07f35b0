/*
 * Lets the user pick commodities for a live session from a paged list. On creation it reads any
 * preselected commodities, the live id and a type from the intent, registers on EventBus and asks
 * the list controller for data. Each page reply comes back through onDataLoaded. The first page
 * rebuilds the list from the locally stored commodities, then the preselected ones, then server
 * items that are in neither group. Selection changes and upload progress arrive as EventBus
 * events. Commit posts the chosen items, requests a live address for their ids and finishes once
 * that reply or an error comes back.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.SelectCommodityAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.dao.datahelper.SubmitCommodityDBHelper;
import com.ixvonor.cmssellers.event.CommitCommodityStatusEvent;
import com.ixvonor.cmssellers.event.SelectCommodityListEvent;
import com.ixvonor.cmssellers.event.SelectCommodityNumEvent;
import com.ixvonor.cmssellers.model.CommodityListModel;
import com.ixvonor.cmssellers.model.LiveAddressModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.CommodityLiveListController;
import com.ixvonor.cmssellers.network.controller.live.LiveAddressController;
import com.ixvonor.cmssellers.param.CommodityListParam;
import com.ixvonor.cmssellers.param.LiveAddressParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class SelectCommodityActivity extends BaseActionBarActivity implements UiDisplayListener<CommodityListModel> {
    SuperRecyclerView recyclerView;
    Button commitButton;

    private SubmitCommodityDBHelper submitDbHelper;
    private ArrayList<Commodity> dbCommodities;
    /**
     * It starts as an empty list, so it stays non-null when the intent has no "data" extra;
     * onCreate only replaces it when the extra is present.
     */
    private ArrayList<Commodity> selectedCommodities = new ArrayList<>();
    /**
     * Holds the count from the latest SelectCommodityNumEvent. Commit requires at least 1 unless
     * type is "2".
     */
    private int selectedNum = 0;
    /**
     * Decides in commit between posting the adapter's current selection and simply closing with
     * the preselected list.
     */
    private boolean isSelected = false;//是否操作过已选商品
    private SelectCommodityAdapter commodityAdapter;
    private String liveId;
    private String type;
    private CommodityLiveListController liveListController;
    private LiveAddressController liveAddressController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_commodity);
        // Injection must come before init, because setupRecyclerView and setupAdapter dereference
        // recyclerView and commitButton.
        ButterKnife.inject(this);
        // Registration is paired with the unregister in onDestroy. The three onEvent methods
        // receive posts only in between.
        EventBus.getDefault().register(this);
        if (getIntent().getParcelableArrayListExtra("data") != null) {
            selectedCommodities = getIntent().getParcelableArrayListExtra("data");
        }
        liveId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        submitDbHelper = new SubmitCommodityDBHelper(this);
        init();
    }

    private void init() {
        showBackIcon = false;
        setupRecyclerView();
        setupAdapter();
    }

    private void setupRecyclerView() {
        recyclerView.setRefreshingColorResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // With a threshold of 1, the more listener fires when scrolling nears the end of the list,
        // and it loads the next page.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                loadMore();
            }
        }, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setupAdapter() {
        commodityAdapter = new SelectCommodityAdapter(this);
        // Shows the preselected count before any data arrives. For example, 3 preselected items
        // give the formatted "num" label with 3 and an adapter count of 3.
        if (selectedCommodities != null && selectedCommodities.size() > 0) {
            commodityAdapter.setSelectedCount(selectedCommodities.size());
            commitButton.setText(String.format(getString(R.string.bt_select_commodity_num), selectedCommodities.size()));
        } else {
            commodityAdapter.setSelectedCount(0);
            commitButton.setText(getString(R.string.confirm));
        }
        // The controller is built with this activity as its listener, so results reach
        // onDataLoaded or onError.
        liveListController = new CommodityLiveListController(this);
        refreshData();
    }

    private void refreshData() {
        // Hands a fresh parameter set to the controller. When there is no controller, it only
        // stops the refresh spinner and makes sure the adapter is attached, so the list never
        // stays blank.
        if (liveListController != null) {
            liveListController.setCommodityParam(buildListParam());
        } else {
            if (recyclerView != null) {
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(commodityAdapter);
                }
            }
        }
    }

    private CommodityListParam buildListParam() {
        CommodityListParam param = new CommodityListParam();
        param.sortBy = 0;
        if (StringHelper.isNotEmpty(liveId)) {
            param.liveId = liveId;
        }
        // With liveId "12", the param carries liveId "12" and isEdit "1". With a null or empty
        // liveId, the param leaves liveId unset and isEdit is "0".
        param.isEdit = StringHelper.isNotEmpty(liveId) ? "1" : "0";
        return param;
    }

    private void loadMore() {
        if (liveListController != null) {
            liveListController.loadNextPage();
        } else {
            // Without a controller there is no next page, so the footer spinner is just hidden.
            recyclerView.hideMoreProgress();
        }
    }

    @Override
    public void onDataLoaded(CommodityListModel model) {
        showCommodityList(model);
    }

    public void showCommodityList(CommodityListModel model) {
        // Both spinners are stopped first, so every outcome below leaves the list idle.
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        recyclerView.hideMoreProgress();
        if (model != null && model.success) {
            if (model.info != null) {
                // Page 0 rebuilds the adapter in a fixed order: clear, then the DB commodities,
                // then the preselected ones. The button and count are reset to match. Later pages
                // only append. dbCommodities cached here is the list indexOfCommodity searches, so
                // its positions equal adapter positions.
                if (liveListController.getCurrentPage() == 0) {
                    commodityAdapter.clearItems();
                    dbCommodities = submitDbHelper.getAllCommodities();
                    commodityAdapter.appendItems(dbCommodities);
                    if (selectedCommodities != null && selectedCommodities.size() > 0) {
                        commodityAdapter.appendItems(selectedCommodities);
                        commodityAdapter.setSelectedCount(selectedCommodities.size());
                        commitButton.setText(String.format(getString(R.string.bt_select_commodity_num), selectedCommodities.size()));
                    } else {
                        selectedNum = 0;
                        commodityAdapter.setSelectedCount(0);
                        commitButton.setText(getString(R.string.confirm));
                    }
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(commodityAdapter);
                    }
                }
                if (model.info.commodityList != null && model.info.commodityList.size() > 0) {
                    // Server items equal to a stored DB commodity are dropped because they are
                    // already listed. Each kept item copies updateAt into updateDateForSort, and
                    // items whose id is already selected are removed by removeSelected.
                    if (dbCommodities != null && dbCommodities.size() > 0) {
                        ArrayList<Commodity> arrayList = new ArrayList<>();
                        for (Commodity commodity : model.info.commodityList) {
                            if (!dbCommodities.contains(commodity)) {
                                commodity.updateDateForSort = commodity.updateAt;
                                arrayList.add(commodity);
                            }
                        }
                        commodityAdapter.appendItems(removeSelected(arrayList));
                    } else {
                        for (Commodity commodity : model.info.commodityList) {
                            commodity.updateDateForSort = commodity.updateAt;
                        }
                        commodityAdapter.appendItems(removeSelected(model.info.commodityList));
                    }
                } else {
                    // An empty page 0 from the server opens the commodity editor in live-new mode
                    // so the user can create one.
                    if (model.info.currentPage == 0) {
                        Intent intent = new Intent(this, EditCommodityActivity.class);
                        intent.putExtra("liveNewCommodity", true);
                        startActivity(intent);
                    } else if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(commodityAdapter);
                    }
                }
                // On the last page the loading-more flag stays set, which keeps the more listener
                // from requesting past the end. For example, totalPage 3 and current page 2 gives
                // 2 >= 2, so the flag is true. totalPage 0 also gives true.
                if (liveListController.getCurrentPage() >= (model.info.totalPage - 1)) {
                    recyclerView.setLoadingMore(true);
                } else {
                    recyclerView.setLoadingMore(false);
                }
            } else if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(commodityAdapter);
            }
        } else {
            String errorMsg = getString(R.string.server_error);
            // The server's own message is preferred, and the generic server-error text is used
            // only when the model is null or its message is empty.
            String msg = (model != null && StringHelper.isNotEmpty(model.message)) ? model.message : errorMsg;
            ToastHelper.showToastText(this, msg);
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(commodityAdapter);
            }
        }
    }

    /**
     * Matches on commodityId and removes matches from the list passed in, then returns that same
     * list. At the call with model.info.commodityList, the model's list itself is changed. For
     * example, selected ids {A} and list [A, B] give [B].
     */
    private ArrayList<Commodity> removeSelected(ArrayList<Commodity> commodities) {
        if (selectedCommodities != null && selectedCommodities.size() > 0) {
            for (int i = 0; i < selectedCommodities.size(); i++) {
                for (int j = 0; j < commodities.size(); j++) {
                    if (commodities.get(j).commodityId.equals(selectedCommodities.get(i).commodityId)) {
                        commodities.remove(j);
                    }
                }
            }
        }
        return commodities;
    }

    @Override
    public void onError(boolean relogin, RetrofitError error) {
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        recyclerView.hideMoreProgress();
        // relogin true shows a brief network-unavailable toast; otherwise a server-error toast is
        // shown. Either way the adapter is attached so the list is visible.
        if (relogin) {
            ToastHelper.showBriefToast(this, getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(this, getString(R.string.server_error));
        }
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(commodityAdapter);
        }

    }

    /**
     * The index comes from dbCommodities and is used directly as an adapter position. This holds
     * because page 0 places the DB items first. Progress events update one row. A success reloads
     * everything. A failure resets that row's progress to 0 and copies the id and status from the
     * event.
     */
    public void onEvent(CommitCommodityStatusEvent event) {
        if (event != null && event.commodity != null) {
            int index = indexOfCommodity(event.commodity.commodityId);
            if (event.isUpdateProgress) {
                if (index >= 0) {
                    Commodity c = commodityAdapter.getItem(index);
                    if (c != null) {
                        c.progress = event.progress;
                        commodityAdapter.notifyItemChanged(index);
                    }
                }
            } else {
                if (event.isSuccess) {
                    refreshData();
                } else {
                    if (index >= 0) {
                        Commodity c = commodityAdapter.getItem(index);
                        if (c != null) {
                            c.progress = 0;
                            c.commodityId = event.commodity.commodityId;
                            c.status = event.commodity.status;
                            commodityAdapter.notifyItemChanged(index);
                        }
                    }
                }
            }
        }

    }

    /**
     * Compares ids ignoring case and returns the first match. It returns -1 when there is no match
     * or dbCommodities is null or empty.
     */
    public int indexOfCommodity(String commodityId) {
        if (dbCommodities != null && dbCommodities.size() > 0) {
            for (int i = 0; i < dbCommodities.size(); i++) {
                if (dbCommodities.get(i).commodityId.equalsIgnoreCase(commodityId)) {
                    return i;
                }
            }
        }
        return -1;
    }


    public void onEvent(SelectCommodityNumEvent event) {
        // The flag is set even for a null event, so commit then takes the explicit-selection path.
        isSelected = true;
        if (event != null) {
            selectedNum = event.num;
            if (selectedNum > 0) {
                commitButton.setText(String.format(getString(R.string.bt_select_commodity_num), selectedNum));
            } else {
                commitButton.setText(getString(R.string.confirm));
            }
            // Toggles membership using Commodity.equals: a commodity already in the list is
            // removed, otherwise it is added. The list then mirrors what the user has checked.
            if (selectedCommodities != null && event.commodity != null) {
                if (selectedCommodities.contains(event.commodity)) {
                    selectedCommodities.remove(event.commodity);
                } else {
                    selectedCommodities.add(event.commodity);
                }
            }
        }
    }


    public void onEvent(String string) {
        if (StringHelper.isNotEmpty(string) && "refreshSelectCommodityData".equals(string)) {
        }
        // The finishSelectCommodityActivity string closes this screen, for example when another
        // screen has completed the selection.
        if (StringHelper.isNotEmpty(string) && "finishSelectCommodityActivity".equals(string)) {
            finish();
        }
    }

    /**
     * With a changed selection, this collects every adapter item flagged isSelected, its id and
     * its first non-empty picture. It posts them as a SelectCommodityListEvent and then requests
     * the live address. Nothing is posted when the adapter is empty. With an untouched selection,
     * it finishes only if preselected items exist; otherwise it shows the empty-selection toast.
     */
    void commit() {
        if (isSelected) {
            if ("2".equals(type) || selectedNum >= 1) {
                SelectCommodityListEvent event = new SelectCommodityListEvent();
                if (commodityAdapter != null && commodityAdapter.getItems() != null && commodityAdapter.getItems().size() > 0) {
                    for (Commodity c : commodityAdapter.getItems()) {
                        if (c.isSelected) {
                            event.commodityList.add(c);
                            event.commodityIds.add(c.commodityId);
                            if (c.commodityPicList != null && c.commodityPicList.size() > 0 && StringHelper.isNotEmpty(c.commodityPicList.get(0))) {
                                event.commodityPictures.add(c.commodityPicList.get(0));
                            }
                        }
                    }
                    EventBus.getDefault().post(event);
                    requestLiveAddress(event.commodityIds);
                }
            } else {
                ToastHelper.showToastText(this, getString(R.string.tip_live_commodity_null));
            }
        } else {
            if (selectedCommodities == null || selectedCommodities.size() == 0) {
                ToastHelper.showToastText(this, getString(R.string.tip_live_commodity_null));
            } else {
                finish();
            }
        }
    }

    /**
     * The controller is created once with liveAddressCallback and reused on later commits. The
     * list passed in holds commodity ids.
     */
    private void requestLiveAddress(ArrayList<String> liveIds) {
        if (liveAddressController == null) {
            liveAddressController = new LiveAddressController(liveAddressCallback);
        }
        liveAddressController.fetchAddress(buildAddressParam(liveIds));
    }

    private UiDisplayListener<LiveAddressModel> liveAddressCallback = new UiDisplayListener<LiveAddressModel>() {

        @Override
        public void onDataLoaded(LiveAddressModel model) {
            handleAddressModel(model);
        }

        @Override
        public void onError(boolean relogin, RetrofitError error) {
            // A failed address request still closes the screen, but no address is posted.
            finish();
        }
    };

    private void handleAddressModel(LiveAddressModel model) {
        if (model != null && model.meta != null) {
            // The address data is posted only when meta.errno is 0. The screen finishes in every
            // case, including a null model.
            if (model.meta.errno == 0) {
                EventBus.getDefault().post(model.result.data);
            }
        }
        finish();
    }

    private LiveAddressParam buildAddressParam(ArrayList<String> liveIds) {
        LiveAddressParam param = new LiveAddressParam();
        param.commodityIds = liveIds;
        return param;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from stacking duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_select_commodity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_new) {
            Intent intent = new Intent(this, EditCommodityActivity.class);
            intent.putExtra("liveNewCommodity", true);
            startActivity(intent);
        } else if (id == R.id.item_search) {
            Intent intent = new Intent(this, SelectCommoditySearchActivity.class);
            intent.putExtra("id", liveId);
            intent.putExtra("type", type);
            intent.putExtra("data", selectedCommodities);
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session calls are paired between onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing both controllers' listeners keeps late events and network
        // replies from reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
        if (liveListController != null) {
            liveListController.setListener(null);
        }
        if (liveAddressController != null) {
            liveAddressController.setListener(null);
        }
    }
}
