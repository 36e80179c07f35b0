/*
 * Searches shops by keyword and filters and lists the results in a paged, pull-to-refresh list,
 * with a search-history fragment in a second container. A keyword from the action-bar search box,
 * or a choice in V2FilterView, updates the activity's fields. refreshShops and loadMoreShops then
 * build a ShopMallSearchParam from those fields and hand it to ShopMallController, which answers
 * through onDataLoaded or onError as the UiDisplayListener. The chosen city lives in prefs under
 * chooseCity and chooseCityIndex, which onCreate and setupFilter read back.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.AssociateShopListAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.fragment.search.SearchShopHistoryFragment;
import com.ixvonor.cmssellers.model.ShopMallSearchModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.ShopMallController;
import com.ixvonor.cmssellers.param.ShopMallSearchParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.v2filter.V2FilterView;
import com.ixvonor.cmssellers.view.v2filter.V2OnFilterListener;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

/**
 * 店铺搜索
 */
public class SearchAssociateShopActivity extends BaseActionBarActivity implements UiDisplayListener {

    /**
     * Set by the view injector during ButterKnife.inject in onCreate; null before that call.
     */
    SuperRecyclerView shopList;
    V2FilterView filterView;//筛选
    FrameLayout historyContainer;//搜索历史记录
    LinearLayout shopContainer;//店铺显示
    private EditText searchEdit;
    private ImageView searchImage;
    private AssociateShopListAdapter associateAdapter;
    private SearchShopHistoryFragment historyFragment;
    private ShopMallController shopController;
    protected String cityName;
    /**
     * Filter values sent with every request; an empty string means the filter is off, because
     * buildSearchParam skips empty values.
     */
    protected String zoneId = "";
    protected String categoryId = "";
    protected String sortType = "";
    /**
     * Null until the first non-empty search, so requests before that carry no keyword.
     */
    private String keyWord;
    /**
     * Holds the flag last passed to setSearchMode; the text watcher reads it to decide whether an
     * emptied box switches mode.
     */
    private boolean showingResult = false;

    @Override
    public void onDataLoaded(Object response) {
        // The controller must deliver a ShopMallSearchModel; any other type makes this cast throw
        // ClassCastException.
        ShopMallSearchModel data = (ShopMallSearchModel) response;
        handleSearchResult(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_associate_shop);
        ButterKnife.inject(this);
        cityName = prefs.getString("chooseCity", "上海");
        setupViews();
    }

    /**
     * The list's refresh and load-more listeners are installed before initControllers, so a
     * request in between takes the null-controller branch of refreshShops or loadMoreShops.
     */
    private void setupViews() {
        setupSearchBar();
        setupHistoryFragment();
        setupRecyclerView();
        setupFilter();
        initControllers();
        setSearchMode(true);
        ViewHelper.setViewGoneOrVisible(shopContainer, false);
    }

    private void setupRecyclerView() {
        shopList.setRefreshingColorResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        shopList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshShops();
            }
        });
        shopList.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int i, int i1, int i2) {
                loadMoreShops();
            }
        }, 1);
        TextView tvEmpty = (TextView) shopList.getEmptyView().findViewById(R.id.tv_list_empty);
        tvEmpty.setText(R.string.text_search_shop_empty);
        shopList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initControllers() {
        shopController = new ShopMallController(this);
        associateAdapter = new AssociateShopListAdapter(this);
    }

    private void setupHistoryFragment() {
        historyFragment = SearchShopHistoryFragment.newInstance();
        getSupportFragmentManager().beginTransaction().
                add(R.id.fl_history, historyFragment).commit();
    }

    private void setupFilter() {
        filterView.setSortLayoutEnabled();
        filterView.initFilters(false, 3, false);
        filterView.setClassifyFirstDefaultIndex(0);
        filterView.setCityName(prefs.getString("chooseCity", "上海"));
        filterView.setCityDefaultIndex(prefs.getInt("chooseCityIndex"));
        // When called from onCreate both fields still hold "", so no classify code is set and the
        // distance code falls back to "0".
        if (StringHelper.isNotEmpty(categoryId)) {
            filterView.setClassifyCode(categoryId);
        }
        if (StringHelper.isNotEmpty(zoneId)) {
            filterView.setDistanceCode(zoneId);
        } else {
            filterView.setDistanceCode("0");
        }
        filterView.setOnFilterListener(filterListener);
    }

    private V2OnFilterListener filterListener = new V2OnFilterListener() {
        @Override
        public void onDistanceSelected(String btnText, String title) {
            applyFilter(0, btnText);
        }

        @Override
        public void onClassifySelected(String btnText, String title) {
            applyFilter(1, btnText);
        }

        @Override
        public void onSortSelected(String btnText, String title) {
            applyFilter(2, btnText);
        }

        @Override
        public void onCitySelected(String index, String city) {
            // Integer.valueOf throws NumberFormatException unless index is integer text; storing
            // the city makes the next onCreate and setupFilter start from it.
            prefs.putInt("chooseCityIndex", Integer.valueOf(index));
            prefs.putString("chooseCity", city);
            // Changing city clears the zone, so the old city's zone is not sent with the new city.
            filterView.setDistanceName(R.string.all_city);
            zoneId = "";
            applyFilter(3, city);
        }
    };

    /**
     * 筛选应用
     *
     * @param type 0 附近 1分类 2排序 3城市
     * @param data 筛选值
     */
    private void applyFilter(int type, String data) {
        switch (type) {
            case 0:
                zoneId = data;
                break;
            case 1:
                categoryId = data;
                break;
            case 2:
                sortType = data;
                break;
            case 3:
                cityName = data;
                break;
            default:
                break;
        }
        // Every filter change, including an unknown type that changes no field, reloads the list
        // from the first page.
        refreshShops();
    }

    private void setupSearchBar() {
        View title = LayoutInflater.from(this).inflate(R.layout.include_search_shop_view, null, false);
        searchEdit = (EditText) title.findViewById(R.id.et_search_content);
        searchImage = (ImageView) title.findViewById(R.id.img_search);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the search view spans the bar's width.
        actionBar.setCustomView(title, new ActionBar.LayoutParams(-1, -2));
        actionBar.setDisplayShowCustomEnabled(true);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After search() has called setSearchMode(false), deleting all the text calls
                // setSearchMode(true); while the flag is already true, emptying the box does
                // nothing.
                if (StringHelper.isEmpty(s.toString()) && !showingResult) {
                    setSearchMode(true);
                }
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP makes one key press start one search rather than two.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                        search(StringHelper.getEditTextString(searchEdit));
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                return false;
            }
        });
        searchImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search(StringHelper.getEditTextString(searchEdit));
            }
        });

    }

    /**
     * Asks the controller for the first page; without a controller it only stops the swipe
     * spinner, so pull-to-refresh does not keep spinning.
     */
    private void refreshShops() {
        if (shopController != null) {
            ShopMallSearchParam param = buildSearchParam();
            shopController.search(param);
        } else {
            if (shopList != null && shopList.getSwipeToRefresh() != null) {
                shopList.getSwipeToRefresh().setRefreshing(false);
            }
        }
    }

    /**
     * Asks for the next page with the same filters as the current list; without a controller it
     * just hides the load-more indicator.
     */
    private void loadMoreShops() {
        if (shopController != null) {
            ShopMallSearchParam param = buildSearchParam();
            shopController.searchNextPage(param);
        } else {
            shopList.hideMoreProgress();
        }
    }

    /**
     * An empty keyword only shows a toast and changes no state; otherwise the keyword is stored,
     * recorded in history and a first-page search is sent.
     */
    public void search(String keyword) {
        if (StringHelper.isEmpty(keyword)) {
            ToastHelper.showBriefToastRes(this, R.string.search_key_empty);
        } else {

            keyWord = keyword;
            searchEdit.setText(keyWord);
            // Puts the cursor after the last character of the stored keyword.
            searchEdit.setSelection(keyWord.length());
            searchEdit.clearFocus();
            // Moving focus to the list container takes it away from the search box before the
            // keyboard is hidden.
            shopContainer.requestFocus();
            //显示店铺列表
            setSearchMode(false);
            if (historyFragment != null) {
                historyFragment.addHistory(keyWord);
            }
            if (getCurrentFocus() != null) {
                Utils.hideSoftInput(this, getCurrentFocus().getApplicationWindowToken());
            }
            refreshShops();
        }
    }

    /**
     * Builds a new param for each request from the current fields and leaves empty ones unset. For
     * example, keyWord "tea", zoneId "", categoryId "5" and sortType "" give keyword "tea" and
     * categoryId "5", leave zoneId and sort unset, and always set cityName.
     */
    private ShopMallSearchParam buildSearchParam() {
        ShopMallSearchParam param = new ShopMallSearchParam();
        param.poi_type = "0";
        if (StringHelper.isNotEmpty(keyWord)) {
            param.keyword = keyWord;
        }
        if (StringHelper.isNotEmpty(zoneId)) {
            param.zoneId = zoneId;
        }
        if (StringHelper.isNotEmpty(categoryId)) {
            param.categoryId = categoryId;
        }
        if (StringHelper.isNotEmpty(sortType)) {
            param.sort = sortType;
        }
        param.cityName = cityName;
        return param;
    }

    /**
     * Both progress indicators are stopped first, so they clear on every outcome. On success, page
     * 0 (a new search or refresh) clears old items before appending, while later pages only
     * append. A failure or null reply shows the server's message, or a generic error, instead.
     */
    public void handleSearchResult(ShopMallSearchModel data) {
        shopList.getSwipeToRefresh().setRefreshing(false);
        shopList.hideMoreProgress();
        if (data != null) {
            if (data.success && data.info != null) {
                if (shopController.getCurrentPage() == 0) {
                    associateAdapter.clearItems();
                    // The adapter is attached on the first reply of any outcome, not in setup.
                    if (shopList != null && shopList.getAdapter() == null) {
                        shopList.setAdapter(associateAdapter);
                    }
                }
                if (data.info.result != null && data.info.result.size() > 0) {
                    // Utils.updateMallDistances runs on the page before its items are appended.
                    Utils.updateMallDistances(data.info.result);
                    associateAdapter.appendItems(data.info.result);
                    shopList.setLoadingMore(false);
                } else {
                    // An empty page leaves the list unchanged and sets the loading-more flag,
                    // whereas a non-empty page clears it.
                    shopList.setLoadingMore(true);
                }
            } else {
                final String serverMessage = getString(R.string.server_error);
                ToastHelper.showToastText(this, StringHelper.isNotEmpty(data.message) ? data.message : serverMessage);
                if (shopList.getAdapter() == null) {
                    shopList.setAdapter(associateAdapter);
                }
            }
        } else {
            ToastHelper.showToastRes(this, R.string.server_error);
            if (shopList.getAdapter() == null) {
                shopList.setAdapter(associateAdapter);
            }
        }
    }

    @Override
    public void onError(boolean network, RetrofitError error) {
        // Handles a request error the same way as the failure branch of handleSearchResult.
        shopList.getSwipeToRefresh().setRefreshing(false);
        shopList.hideMoreProgress();
        ToastHelper.showToastRes(this, R.string.server_error);
        if (shopList.getAdapter() == null) {
            shopList.setAdapter(associateAdapter);
        }
    }

    /**
     * The two containers always receive opposite flags.
     */
    private void setSearchMode(boolean showSearch) {
        showingResult = showSearch;
        ViewHelper.setViewGoneOrVisible(shopContainer, showSearch);
        ViewHelper.setViewGoneOrVisible(historyContainer, !showSearch);
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shopController != null) {
            // Detaches this activity from the controller that initControllers gave it as listener.
            shopController.setListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the default back handling closes the screen.
        if (getCurrentFocus() != null) {
            Utils.hideSoftInput(this, getCurrentFocus().getApplicationWindowToken());
        }
        super.onBackPressed();
    }
}
