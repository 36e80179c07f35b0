/*
 * Shows a pull-to-refresh, paged list of shops and malls for the user to associate with. It is
 * filtered by distance zone, category, sort order and city through a filter bar, and the choices
 * are held in four fields that every search reads. Each filter change, pull or scroll-to-end
 * builds a ShopMallSearchParam from those fields and sends it through ShopMallController; results
 * come back in onDataLoaded or onError. A menu entry opens a dialog to report a shop that could
 * not be found, submitted through NotFindShopController. The screen closes itself when a ShopMall
 * event arrives on the EventBus.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.AssociateShopListAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.bean.ShopMall;
import com.ixvonor.cmssellers.model.ShopMallSearchModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.NotFindShopController;
import com.ixvonor.cmssellers.network.controller.ShopMallController;
import com.ixvonor.cmssellers.param.NotFindShopParam;
import com.ixvonor.cmssellers.param.ShopMallSearchParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.view.v2filter.V2FilterView;
import com.ixvonor.cmssellers.view.v2filter.V2OnFilterListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class AssociateShopActivity extends BaseActionBarActivity implements UiDisplayListener<ShopMallSearchModel> {
    SuperRecyclerView recyclerView;
    V2FilterView filterView;
    private AssociateShopListAdapter listAdapter;
    private TextView searchEntry;
    private ShopMallController mallController;
    /**
     * Current filter state. The three codes start empty, meaning "no constraint". cityName is
     * loaded from preferences in onCreate and is always sent with a search.
     */
    protected String cityName;
    protected String distanceCode = "";
    protected String classifyCode = "";
    protected String sortCode = "";

    /**
     * State of the "shop not found" dialog. mallName and shopName keep the last validated input,
     * so reopening the dialog pre-fills it.
     */
    private MaterialDialog dialog;
    private MaterialEditText mallNameInput;
    private MaterialEditText shopNameInput;
    private String mallName;
    private String shopName;
    private NotFindShopController notFindController;

    /**
     * Every callback routes through setFilterValue, so any filter change immediately triggers a
     * fresh first-page search with the updated fields.
     */
    private V2OnFilterListener filterListener = new V2OnFilterListener() {
        @Override
        public void onDistanceSelected(String code, String text) {
            setFilterValue(0, code);
        }

        @Override
        public void onClassifySelected(String code, String text) {
            setFilterValue(1, code);
        }

        @Override
        public void onSortSelected(String code, String text) {
            setFilterValue(2, code);
        }

        @Override
        public void onCitySelected(String code, String text) {
            // Persists the city choice so initFilterView and onCreate restore it next time.
            // Integer.valueOf throws if the city code is not numeric.
            prefs.putInt("chooseCityIndex", Integer.valueOf(code));
            prefs.putString("chooseCity", text);
            // A distance zone belongs to the previous city, so both the filter UI and distanceCode
            // are reset before the city search runs. Otherwise the new search would carry the old
            // zoneId.
            filterView.resetDistanceFilter();
            filterView.setDistanceName(R.string.all_city);
            distanceCode = "";
            // Type 3 stores the display text rather than the code, because buildSearchParam sends
            // a city name, not an id.
            setFilterValue(3, text);
        }
    };

    @Override
    public void onDataLoaded(ShopMallSearchModel data) {
        showSearchResult(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_associate_shop);
        // Injection must come before initViews, which dereferences recyclerView and filterView.
        // The EventBus registration here is undone in onDestroy.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        // Falls back to a fixed default city name when none has been chosen before.
        cityName = prefs.getString("chooseCity", "\u4e0a\u6d77");
        initViews();
    }

    /**
     * The order matters. initControllers runs last because it triggers the first search, which
     * needs the recycler view and filter bar already configured.
     */
    private void initViews() {
        initSearchBar();
        initRecyclerView();
        initFilterView();
        initControllers();
    }

    private void initRecyclerView() {
        recyclerView.setRefreshingColorResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        // A threshold of 1 asks for more as soon as the last item comes into view.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                loadMore();
            }
        }, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initControllers() {
        mallController = new ShopMallController(this);
        // The adapter is created but not attached here. showSearchResult or the error paths attach
        // it once the first response arrives.
        listAdapter = new AssociateShopListAdapter(this);
        // The initial load, run as soon as the controller and adapter exist.
        refreshList();
    }

    private void initFilterView() {
        filterView.setSortLayoutEnabled();
        filterView.initFilters(false, 3, false);
        filterView.setClassifyFirstDefaultIndex(0);
        filterView.setCityName(prefs.getString("chooseCity", "\u4e0a\u6d77"));

        // Restores the persisted city selection into the filter bar, alongside the name set above.
        filterView.setCityDefaultIndex(prefs.getInt("chooseCityIndex"));
        if (StringHelper.isNotEmpty(classifyCode)) {
            filterView.setClassifyCode(classifyCode);
        }
        // With no distance code chosen, the filter bar is set to code "0" as its default
        // selection.
        if (StringHelper.isNotEmpty(distanceCode)) {
            filterView.setDistanceCode(distanceCode);
        } else {
            filterView.setDistanceCode("0");
        }
        filterView.setOnFilterListener(filterListener);
    }

    /**
     * Type 0 is the distance zone, 1 the category, 2 the sort and 3 the city name. Any other type
     * changes nothing but still refreshes. Example: picking sort code "2" gives type 2, so
     * sortCode becomes "2", followed by a page-0 search.
     */
    private void setFilterValue(int type, String value) {
        switch (type) {
            case 0://distance code
                this.distanceCode = value;
                break;
            case 1://categoryId
                this.classifyCode = value;
                break;
            case 2:
                this.sortCode = value;
                break;
            case 3:
                this.cityName = value;
                break;
        }
        refreshList();
    }

    private void initSearchBar() {
        View customSearchView = LayoutInflater.from(this).inflate(R.layout.include_search_associate_shop_view, null, false);
        searchEntry = (TextView) customSearchView.findViewById(R.id.et_search_content);
        // Replaces the action bar title with a search field that spans its full width.
        actionBar.setCustomView(customSearchView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT
                , ActionBar.LayoutParams.WRAP_CONTENT));
        actionBar.setDisplayShowCustomEnabled(true);
        // The field only acts as a button: tapping it opens SearchAssociateShopActivity instead of
        // accepting typed text here.
        searchEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssociateShopActivity.this, SearchAssociateShopActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts a new first-page search. With no controller yet, it just stops the pull-to-refresh
     * spinner so the gesture does not spin forever.
     */
    private void refreshList() {
        if (mallController != null) {
            mallController.search(buildSearchParam());
        } else if (recyclerView != null && recyclerView.getSwipeToRefresh() != null) {
            recyclerView.getSwipeToRefresh().setRefreshing(false);
        }
    }

    /**
     * Requests the next page with a freshly built param, so paging keeps the current filters.
     * Without a controller, it hides the load-more progress instead.
     */
    private void loadMore() {
        if (mallController != null) {
            mallController.searchNextPage(buildSearchParam());
        } else {
            recyclerView.hideMoreProgress();
        }
    }

    /**
     * poi_type is always "0". Empty filter codes are left out of the param entirely, while
     * cityName is always set, even if it is null.
     */
    private ShopMallSearchParam buildSearchParam() {
        ShopMallSearchParam param = new ShopMallSearchParam();
        param.poi_type = "0";
        if (StringHelper.isNotEmpty(distanceCode)) {
            param.zoneId = distanceCode;
        }
        if (StringHelper.isNotEmpty(classifyCode)) {
            param.categoryId = classifyCode;
        }
        if (StringHelper.isNotEmpty(sortCode)) {
            param.sort = sortCode;
        }
        param.cityName = cityName;
        return param;
    }


    /**
     * Both the refresh and load-more indicators are stopped first, whatever the outcome, so
     * neither stays visible after any response.
     */
    public void showSearchResult(ShopMallSearchModel searchModel) {
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        recyclerView.hideMoreProgress();
        if (searchModel != null) {
            if (searchModel.success && searchModel.info != null) {
                // Page 0 means a fresh search, so old rows are cleared before appending. The
                // adapter is attached lazily on the first successful response.
                if (mallController.getCurrentPage() == 0) {
                    listAdapter.clearItems();
                    if (recyclerView != null && recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(listAdapter);
                    }
                }
                // Distances are updated on the result items before display. An empty page calls
                // setLoadingMore(true), which keeps the list in its loading state and stops
                // further load-more requests from being triggered.
                if (searchModel.info.result != null && searchModel.info.result.size() > 0) {
                    Utils.updateMallDistances(searchModel.info.result);
                    listAdapter.appendItems(searchModel.info.result);
                    recyclerView.setLoadingMore(false);
                } else {
                    recyclerView.setLoadingMore(true);
                }
            } else {
                // A server message, when present, replaces the generic error text. The adapter is
                // still attached so the list area appears even when nothing loaded.
                String errorTips = getString(R.string.server_error);
                if (StringHelper.isNotEmpty(searchModel.message)) {
                    errorTips = searchModel.message;
                }
                ToastHelper.showToastText(this, errorTips);
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(listAdapter);
                }
            }
        } else {
            ToastHelper.showToastRes(this, R.string.server_error);
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(listAdapter);
            }
        }
    }

    @Override
    public void onError(boolean isUIThreadError, RetrofitError retrofitError) {
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        recyclerView.hideMoreProgress();
        ToastHelper.showToastRes(this, R.string.server_error);
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(listAdapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_live_manage, menu);
        final MenuItem item = menu.findItem(R.id.item_new);
        // The menu item uses a custom action view, whose clicks do not reach onOptionsItemSelected
        // on their own. The TextView's click is forwarded manually so both paths open the dialog.
        TextView titleEntry = (TextView) item.getActionView().findViewById(R.id.tv_menu_title);
        titleEntry.setText(R.string.menu_not_find);
        titleEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(item);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == R.id.item_new) {
            handled=true;
            showDialog();
        } else {
          handled= super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void showDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.include_not_find_shop, null, false);
        mallNameInput = (MaterialEditText) contentView.findViewById(R.id.et_mall_name);
        shopNameInput = (MaterialEditText) contentView.findViewById(R.id.et_shop_name);

        if (StringHelper.isNotEmpty(mallName)) {
            mallNameInput.setText(mallName);
        }

        if (StringHelper.isNotEmpty(shopName)) {
            shopNameInput.setText(shopName);
        }

        // autoDismiss(false) keeps the dialog open on invalid input, so each button must dismiss
        // it explicitly. The positive button dismisses only after validation passes and the report
        // has been submitted.
        dialog = new MaterialDialog.Builder(this)
                .positiveText(getString(R.string.commit))
                .negativeText(getString(R.string.cancel))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        AssociateShopActivity.this.dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (validateNotFindInput()) {
                            submitNotFindShop();
                            AssociateShopActivity.this.dialog.dismiss();
                        }
                    }
                })
                .customView(contentView, false).autoDismiss(false)
                .show();
    }

    /**
     * Also saves both inputs into mallName and shopName as a side effect. Only the shop name is
     * required; an empty mall name is accepted.
     */
    private boolean validateNotFindInput() {
        boolean result = false;
        mallName = StringHelper.getEditTextString(mallNameInput);
        shopName = StringHelper.getEditTextString(shopNameInput);
        if (StringHelper.isEmpty(shopName)) {
            String tips = getString(R.string.tips_please_input_shop_name);
            ToastHelper.showToastText(this, tips);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The controller is created once and reused for later reports. The built param is handed to
     * it, and the outcome is delivered to notFindListener.
     */
    private void submitNotFindShop() {
        if (notFindController == null) {
            notFindController = new NotFindShopController(notFindListener);
        }
        notFindController.setNotFindShopParam(buildNotFindParam());
    }

    private UiDisplayListener<V2BaseModel> notFindListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel data) {
            handleNotFindResult(data);
        }

        // errno 0 means success and shows the confirmation toast. Other values show the server's
        // msg or the generic error. A null result or meta shows nothing.
        public void handleNotFindResult(V2BaseModel result) {
            if (result != null && result.meta != null) {
                if (result.meta.errno == 0) {
                    String tips = getString(R.string.toast_not_find_shop);
                    ToastHelper.showToastText(AssociateShopActivity.this, tips);
                } else {
                    String errorTips = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(result.meta.msg)) {
                        errorTips = result.meta.msg;
                    }
                    ToastHelper.showToastText(AssociateShopActivity.this, errorTips);
                }
            }
        }

        @Override
        public void onError(boolean isUIThreadError, RetrofitError retrofitError) {

        }
    };

    private NotFindShopParam buildNotFindParam() {
        NotFindShopParam param = new NotFindShopParam();
        param.mallName = mallName;
        param.shopName = shopName;
        return param;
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

    /**
     * EventBus delivers any posted ShopMall to this method by its name. A non-null mall closes the
     * screen, for example once a shop has been chosen elsewhere.
     */
    public void onEvent(ShopMall mall) {
        if (mall != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listeners stops late responses from calling back into a destroyed
        // activity. The unregister pairs with the register in onCreate.
        if (mallController != null) {
            mallController.setListener(null);
        }
        if (notFindController != null) {
            notFindController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
