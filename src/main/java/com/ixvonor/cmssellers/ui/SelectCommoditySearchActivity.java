/*
 * Lets the user search commodities by keyword and mark them, starting from an already-selected
 * list passed in the intent, and reports the final choice over EventBus. A keyword from the
 * keyboard or the search icon is stored and added to the history fragment. It is then built into a
 * list parameter for the list controller, whose callbacks onDataLoaded and onError fill the
 * adapter page by page. Selection changes arrive as SelectCommodityNumEvent and update
 * selectedCommodities and the commit button label. On commit the combined selection is posted,
 * live addresses for the chosen ids are requested, and the screen finishes when that request
 * answers.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.SelectCommodityAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.event.SelectCommodityListEvent;
import com.ixvonor.cmssellers.event.SelectCommodityNumEvent;
import com.ixvonor.cmssellers.fragment.search.SearchHistoryFragment;
import com.ixvonor.cmssellers.model.CommodityListModel;
import com.ixvonor.cmssellers.model.LiveAddressModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.CommodityLiveListController;
import com.ixvonor.cmssellers.network.controller.live.LiveAddressController;
import com.ixvonor.cmssellers.param.CommodityListParam;
import com.ixvonor.cmssellers.param.LiveAddressParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 *  选择商品 页面 搜索搜索
 */
public class SelectCommoditySearchActivity extends BaseActionBarActivity implements UiDisplayListener<CommodityListModel> {

    /**
     * These four fields are assigned by ButterKnife.inject in onCreate. They are package-private
     * so the generated injector in the same package can write them.
     */
    SuperRecyclerView recyclerView;
    Button commitButton;
    LinearLayout commodityContainer;
    FrameLayout historyContainer;
    /** 搜索栏*/
    private EditText searchEditText;
    private ImageView searchIcon;
    /**搜索历史fragment*/
    private SearchHistoryFragment searchHistoryFragment;
    /**商品列表适配器*/
    private SelectCommodityAdapter selectCommodityAdapter;
    /**商品列表请求controller*/
    private CommodityLiveListController liveListController;
    /**
     * Mirrors the last argument given to setCommodityListVisible. search passes false, and
     * clearing the search text passes true only while this is false.
     */
    private boolean showCommodityList = true;
    /**已选商品信息*/
    private ArrayList<Commodity> selectedCommodities = new ArrayList<>();
    /**
     * Read by buildListParam. It is set only by search with non-empty text, so it stays null until
     * the first search.
     */
    private String keyword;
    /**
     * The intent's "id" extra. When non-empty it is sent as liveId and switches isEdit to "1".
     */
    private String liveId;
    private String commodityType;

    /**选中商品的数量*/
    private int selectedNum = 0;
    /**
     * Becomes true on the first SelectCommodityNumEvent. commit posts results only when it is
     * true; otherwise it just finishes.
     */
    private boolean isSelected = false;

    /**
     * Created lazily by requestLiveAddress and then reused for later requests.
     */
    private LiveAddressController liveAddressController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_commodity_search);
        // Views must be bound before initialize, which uses recyclerView and commitButton.
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy, so both onEvent handlers receive posts
        // for the activity's whole life.
        EventBus.getDefault().register(this);

        liveId = getIntent().getStringExtra("id");
        commodityType = getIntent().getStringExtra("type");
        // Returns null when the intent has no "data" extra, which replaces the empty default list.
        // Every later use checks for null.
        selectedCommodities = getIntent().getParcelableArrayListExtra("data");
        initialize();
    }

    /**
     * The refresh and load-more listeners are installed before setupAdapter creates
     * liveListController. Until then, those paths only stop the spinners.
     */
    private void initialize() {
        showBackIcon = false;
        setupSearchBar();
        addHistoryFragment();
        setupRecyclerView();
        setupAdapter();
    }

    private void setupSearchBar() {
        // The inflated search bar replaces the action bar's title area as a full-width custom
        // view.
        View searchLayoutView = LayoutInflater.from(this).inflate(R.layout.include_search_shop_view, null, false);
        searchEditText = (EditText) searchLayoutView.findViewById(R.id.et_search_content);
        searchEditText.setHint(R.string.hint_search_commodity);
        searchIcon = (ImageView) searchLayoutView.findViewById(R.id.img_search);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        actionBar.setCustomView(searchLayoutView, lp);
        actionBar.setDisplayShowCustomEnabled(true);

        // 监听键盘的回车事件
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs the search once per key press rather than on both
                // down and up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // 66 and 84 are KeyEvent.KEYCODE_ENTER and KeyEvent.KEYCODE_SEARCH.
                    if (keyCode == 66 || keyCode == 84) {
                        search(StringHelper.getEditTextString(searchEditText));
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // key itself.
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the text calls setCommodityListVisible(true) only if a search had set
                // the flag to false. Any non-empty text changes nothing.
                if (StringHelper.isEmpty(s.toString())) {
                    if (!showCommodityList) {
                        setCommodityListVisible(true);
                    }
                }
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(StringHelper.getEditTextString(searchEditText));
            }
        });
    }

    private void addHistoryFragment() {
        // A fragment restored into fl_history is kept, so a recreated screen does not add a second.
        searchHistoryFragment = (SearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fl_history);
        if (searchHistoryFragment != null) {
            return;
        }
        searchHistoryFragment = SearchHistoryFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_history, searchHistoryFragment)
                .commit();
    }

    private void setupRecyclerView() {
        // 设置加载动画颜色
        recyclerView.setRefreshingColorResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // A pull-to-refresh rebuilds the parameter from the current keyword and liveId.
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshCommodities();
            }
        });
        // When the list nears its end, the controller is asked for the next page.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                loadMoreCommodities();
            }
        }, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The label reflects the pre-selected count; for example, three items passed in give the
     * formatted string with 3. The adapter is not attached to the list here. It is attached in the
     * load or error callbacks.
     */
    private void setupAdapter() {
        selectCommodityAdapter = new SelectCommodityAdapter(this);
        if (selectedCommodities != null && selectedCommodities.size() > 0) {
            selectCommodityAdapter.setSelectedCount(selectedCommodities.size());
            commitButton.setText(String.format(getString(R.string.bt_select_commodity_num), selectedCommodities.size()));
        } else {
            selectCommodityAdapter.setSelectedCount(0);
            commitButton.setText(getString(R.string.confirm));
        }

        // Passing this makes onDataLoaded and onError below the callbacks for list requests.
        liveListController = new CommodityLiveListController(this);
    }

    @Override
    public void onDataLoaded(CommodityListModel data) {
        onCommodityListLoaded(data);
    }

    /**
     * Hands the controller a parameter built from the current fields; its answers come back
     * through onDataLoaded and onError. Without a controller, the spinner is stopped and the
     * adapter attached so the list is not left blank.
     */
    private void refreshCommodities() {
        if (liveListController != null) {
            liveListController.setCommodityParam(buildListParam());
        } else {
            if (recyclerView != null) {
                recyclerView.getSwipeToRefresh().setRefreshing(false);
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(selectCommodityAdapter);
                }
            }
        }
    }

    /**
     * sortBy is always 0, and keyword can be null before the first search. For example, with id
     * "L1" the param gets liveId "L1" and isEdit "1". With no id, liveId keeps its default and
     * isEdit is "0".
     */
    private CommodityListParam buildListParam() {
        CommodityListParam param = new CommodityListParam();
        param.sortBy = 0;
        param.keyword = keyword;
        if (StringHelper.isNotEmpty(liveId)) {
            param.liveId = liveId;
        }
        param.isEdit = StringHelper.isNotEmpty(liveId) ? "1" : "0";
        return param;
    }

    /**
     * Without a controller, the more-progress view is hidden so it does not keep spinning.
     */
    private void loadMoreCommodities() {
        if (liveListController != null) {
            liveListController.loadNextPage();
        } else {
            recyclerView.hideMoreProgress();
        }
    }

    /**
     * Both spinners stop first, whatever the result. A current page of 0 means a fresh result set:
     * old items are cleared and the label is reset to the pre-selected count. liveListController
     * is used unchecked here because only that controller calls this method.
     */
    public void onCommodityListLoaded(CommodityListModel model) {
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        recyclerView.hideMoreProgress();
        if (model != null && model.success) {
            if (model.info != null) {
                if (liveListController.getCurrentPage() == 0) {
                    selectCommodityAdapter.clearItems();
                    if (selectedCommodities != null && selectedCommodities.size() > 0) {
                        selectCommodityAdapter.setSelectedCount(selectedCommodities.size());
                        commitButton.setText(String.format(getString(R.string.bt_select_commodity_num), selectedCommodities.size()));
                    } else {
                        selectedNum = 0;
                        selectCommodityAdapter.setSelectedCount(0);
                        commitButton.setText(getString(R.string.confirm));
                    }
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(selectCommodityAdapter);
                    }
                }
                // A filled page is appended with pre-selected items flagged and
                // setLoadingMore(false). An empty page sets it to true, and SuperRecyclerView does
                // not call onMoreAsked while that flag is set, so an empty page ends paging.
                if (model.info.commodityList != null && model.info.commodityList.size() > 0) {
                    selectCommodityAdapter.appendItems(markSelected(model.info.commodityList));
                    recyclerView.setLoadingMore(false);
                } else {
                    if (recyclerView != null && recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(selectCommodityAdapter);
                    }
                    recyclerView.setLoadingMore(true);
                }
            } else {
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(selectCommodityAdapter);
                }
            }
        } else {
            // A non-empty message from the server is preferred over the generic server error text.
            String message = getString(R.string.server_error);
            if (null != model && StringHelper.isNotEmpty(model.message)) {
                message = model.message;
            }
            ToastHelper.showToastText(SelectCommoditySearchActivity.this, message);
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(selectCommodityAdapter);
            }
        }
    }

    /**
     * Stops both spinners, then shows a network or server toast depending on isNetwork. The
     * adapter is still attached so the list shows whatever it holds.
     */
    @Override
    public void onError(final boolean isNetwork, final RetrofitError error) {
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        recyclerView.hideMoreProgress();
        if (isNetwork) {
            ToastHelper.showBriefToast(this, getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(this, getString(R.string.server_error));
        }
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(selectCommodityAdapter);
        }
    }

    /**
     * Flags, in place, each page item whose commodityId equals that of a pre-selected commodity,
     * and returns the same list. Flags are only ever set, never cleared. For example, pre-selected
     * ids {a, b} and a page with {b, c} flag only b. equals is called on the page item's id, so
     * that id must be non-null.
     */
    private ArrayList<Commodity> markSelected(ArrayList<Commodity> commodityList) {
        if (selectedCommodities != null && selectedCommodities.size() > 0) {
            for (int i = 0; i < selectedCommodities.size(); i++) {
                for (int j = 0; j < commodityList.size(); j++) {
                    if (commodityList.get(j).commodityId.equals(selectedCommodities.get(i).commodityId)) {
                        commodityList.get(j).isSelected = true;
                    }
                }
            }
        }
        return commodityList;
    }

    /**
     * The two containers are always set to opposite visibility.
     */
    private void setCommodityListVisible(boolean visible) {
        showCommodityList = visible;
        ViewHelper.setViewGoneOrVisible(commodityContainer, visible);
        ViewHelper.setViewGoneOrVisible(historyContainer, !visible);
    }


    /**
     * 搜索
     *
     * @param keyword 关键字
     */
    public void search(String keyword) {
        // Empty input only shows a toast; the previous keyword and list stay as they were.
        if (StringHelper.isEmpty(keyword)) {
            ToastHelper.showBriefToastRes(this, R.string.search_key_empty);
        } else {
            // The keyword is stored before refreshCommodities, because buildListParam reads this
            // field.
            this.keyword = keyword;
            // 设置搜索内容
            searchEditText.setText(this.keyword);
            // 光标移到最后
            searchEditText.setSelection(this.keyword.length());
            // 取消焦点
            searchEditText.clearFocus();
            // 给布局设置焦点
            commodityContainer.requestFocus();
            // 隐藏历史布局隐藏显示商品列表布局
            setCommodityListVisible(false);
            // 更新历史
            if (null != searchHistoryFragment) {
                searchHistoryFragment.addHistory(this.keyword);
            }

            // 隐藏软件盘
            if (null != getCurrentFocus()) {
                Utils.hideSoftInput(this, getCurrentFocus().getApplicationWindowToken());
            }

            refreshCommodities();
        }
    }


    /**
     * isSelected turns true even if the event is null. The label uses event.num directly: 2 gives
     * the formatted count string, and 0 or less gives the plain confirm text. The same commodity
     * arriving twice toggles it in and then out of selectedCommodities, using Commodity's equals.
     */
    public void onEvent(SelectCommodityNumEvent event) {
        isSelected = true;
        if (event != null) {
            selectedNum = event.num;
            if (selectedNum > 0) {
                commitButton.setText(String.format(getString(R.string.bt_select_commodity_num), selectedNum));
            } else {
                commitButton.setText(getString(R.string.confirm));
            }
            if (selectedCommodities != null && event.commodity != null) {
                if (selectedCommodities.contains(event.commodity)) {
                    selectedCommodities.remove(event.commodity);
                } else {
                    selectedCommodities.add(event.commodity);
                }
            }
        }
    }

    /**
     * Only the exact string "refreshSelectCommodityData" reloads the list. The activity is still
     * registered when its own onBackPressed posts that string, so it receives it too.
     */
    public void onEvent(String event) {
        if (StringHelper.isNotEmpty(event) && "refreshSelectCommodityData".equals(event)) {
            refreshCommodities();
        }
    }

    /**
     * Called by the debounced click listener from the ViewInjector. The event lists pre-selected
     * commodities first, then newly flagged adapter items not already among them. Both groups go
     * into commodityIds.
     */
    void commit() {
        // Without any selection event, the screen closes and nothing is posted.
        if (isSelected) {
            SelectCommodityListEvent commodityListEvent = new SelectCommodityListEvent();
            if (selectedCommodities != null && selectedCommodities.size() > 0) {
                commodityListEvent.commodityList.addAll(selectedCommodities);
                for (Commodity commodity : selectedCommodities) {
                    commodityListEvent.commodityIds.add(commodity.commodityId);
                    if (commodity.commodityPicList != null && commodity.commodityPicList.size() > 0) {
                        commodityListEvent.commodityPictures.add(commodity.commodityPicList.get(0));
                    }
                }
            }
            if (selectCommodityAdapter != null && selectCommodityAdapter.getItems() != null && selectCommodityAdapter.getItems().size() > 0) {
                for (Commodity commodity : selectCommodityAdapter.getItems()) {
                    if (commodity.isSelected) {
                        // contains relies on Commodity's equals to avoid listing a pre-selected
                        // commodity a second time.
                        if (selectedCommodities == null || !(selectedCommodities.contains(commodity))) {
                            commodityListEvent.commodityList.add(commodity);
                            commodityListEvent.commodityIds.add(commodity.commodityId);
                            if (commodity.commodityPicList != null && commodity.commodityPicList.size() > 0 && StringHelper.isNotEmpty(commodity.commodityPicList.get(0))) {
                                commodityListEvent.commodityPictures.add(commodity.commodityPicList.get(0));
                            }
                        }
                    }

                }
            }
            // Results and the finish signal are posted, and addresses requested, even when the
            // adapter holds no items. This screen itself finishes in the address callback.
            EventBus.getDefault().post(commodityListEvent);
            // A plain string event that other subscribers can match to close the selection screen.
            EventBus.getDefault().post("finishSelectCommodityActivity");
            requestLiveAddress(commodityListEvent.commodityIds);
        } else {
            finish();
        }
    }

    /**
     * The refresh string is posted after the base class has handled Back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post("refreshSelectCommodityData");
    }

    /**
     * The same controller, with the same listener, serves every address request.
     */
    private void requestLiveAddress(ArrayList<String> commodityIds) {
        if (liveAddressController == null) {
            liveAddressController = new LiveAddressController(liveAddressListener);
        }
        liveAddressController.fetchAddress(buildAddressParam(commodityIds));
    }

    private LiveAddressParam buildAddressParam(ArrayList<String> commodityIds) {
        LiveAddressParam param = new LiveAddressParam();
        param.commodityIds = commodityIds;
        return param;
    }

    /**
     * Finishes the activity on every outcome. The address data is posted only when meta reports
     * errno 0, and model.result is assumed non-null in that case.
     */
    private UiDisplayListener<LiveAddressModel> liveAddressListener = new UiDisplayListener<LiveAddressModel>() {
        @Override
        public void onDataLoaded(LiveAddressModel data) {
            onLiveAddressLoaded(data);
        }

        public void onLiveAddressLoaded(LiveAddressModel model) {
            if (model != null && model.meta != null && model.meta.errno == 0) {
                EventBus.getDefault().post(model.result.data);
            }
            SelectCommoditySearchActivity.this.finish();
        }

        @Override
        public void onError(boolean isNetwork, RetrofitError error) {
            SelectCommoditySearchActivity.this.finish();
        }
    };

    /**
     * Pairs Umeng analytics session tracking with the activity's resume and pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Unregisters from EventBus and clears the listeners held by both controllers, so they no
     * longer hold this activity as their listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (liveListController != null) {
            liveListController.setListener(null);
        }
        if (liveAddressController != null) {
            liveAddressController.setListener(null);
        }
    }
}
