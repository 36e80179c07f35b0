/*
 * Lets the user pick a shopping mall from a searchable, paged list and hands the choice back to
 * the calling activity. onCreate binds the views and reads the optional city id. initAdapter then
 * builds the adapter and the ShopMallController and starts the first search, and initViews hooks
 * up pull-to-refresh, load-more and the search key. Every request goes through the controller,
 * which answers through onDataLoaded or onError. appendShops keeps shopMalls and the adapter in
 * step, and tapping a row returns that mall in a RESULT_OK intent and finishes.
 */
package com.ixvonor.cmssellers.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.RecyclerViewListener;
import com.ixvonor.cmssellers.adapter.ShopListAdapter;
import com.ixvonor.cmssellers.bean.ShopMall;
import com.ixvonor.cmssellers.model.ShopMallSearchModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.ShopMallController;
import com.ixvonor.cmssellers.param.ShopMallSearchParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.RecycleViewDividerItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class MallListActivity extends Activity implements UiDisplayListener<ShopMallSearchModel> {

    /**
     * Both views are assigned by ButterKnife.inject in onCreate and are null before that, which is
     * why the result callbacks check recycleView for null.
     */
    EditText searchEditText;
    SuperRecyclerView recycleView;

    private ShopListAdapter adapter;
    private ShopMallController controller;
    private String cityId;
    /**
     * Mirrors the adapter's items so a tapped position can be mapped back to its ShopMall;
     * appendShops must change both lists together or the result intent would carry the wrong mall.
     */
    private ArrayList<ShopMall> shopMalls = new ArrayList<ShopMall>();
    @Override
    public void onDataLoaded(ShopMallSearchModel data) {
        showSearchResult(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_brand_list);
        ButterKnife.inject(this);
        // cityId is null when the launching intent has no id extra; buildSearchParam then leaves
        // the city unset.
        cityId = getIntent().getStringExtra("id");
        // initAdapter must follow ButterKnife.inject because it uses recycleView, and it already
        // calls loadShops, so the first request goes out before initViews attaches the refresh,
        // load-more and key listeners.
        initAdapter();
        initViews();
    }

    private void initViews() {
        searchEditText.setHint(R.string.hint_search_mall);
        recycleView.setRefreshingColorResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        recycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadShops();
            }
        });
        recycleView.addItemDecoration(new RecycleViewDividerItem(this, LinearLayoutManager.VERTICAL));
        recycleView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int i, int i1, int i2) {
                loadMoreShops();
            }
        }, 1);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of search or enter starts a search, so one press sends one
                // request rather than one for down and one for up; returning false still lets the
                // EditText handle the key itself.
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    if(keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                        adapter.notifyDataSetChanged();
                        loadShops();
                    }
                }
                return false;
            }
        });
    }
    private void initAdapter() {
        adapter = new ShopListAdapter(this);
        adapter.setShowStreetStore(true);
        recycleView.setAdapter(adapter);
        // The empty view starts hidden, so no empty message shows before the first result arrives.
        recycleView.getEmptyView().setVisibility(View.GONE);
        controller = new ShopMallController(this);

        adapter.setListener(new RecyclerViewListener() {
            @Override
            public void onCountChanged(int position) {
                // A position of -1, or one at or past shopMalls' size, is ignored. For position 2
                // with three malls loaded, the third mall's id, name, label and brandId are
                // returned under the keys id, title, message and BrandId.
                if (position!=-1) {
                    if(shopMalls!=null&&position<shopMalls.size()) {
                        Intent data = new Intent();

                        data.putExtra("id", shopMalls.get(position).id);
                        data.putExtra("title", shopMalls.get(position).name);
                        data.putExtra("message", shopMalls.get(position).label);
                        data.putExtra("BrandId",shopMalls.get(position).brandId);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
            }
        });
        loadShops();
    }

    /**
     * The keyword is set only when the search box holds text, so an empty box searches without a
     * keyword; categoryId is always "mall" and cityId is added only when the intent supplied one.
     */
    private ShopMallSearchParam buildSearchParam() {
        ShopMallSearchParam param = new ShopMallSearchParam();
        String keyWord = StringHelper.getEditTextString(searchEditText);
        if (StringHelper.isNotEmpty(keyWord)) {
            param.keyword = keyWord;
        }
        param.categoryId = "mall";
        if (cityId != null) {
            param.cityId = cityId;
        }
        return param;
    }

    /**
     * The null check covers calls made before initAdapter has created the controller.
     */
    private void loadShops() {
        if (controller != null) {
            controller.search(buildSearchParam());
        }
    }

    private void loadMoreShops() {
        if (controller != null) {
            controller.loadNextPage();
        }
    }

    /**
     * Stops both the pull-to-refresh spinner and the load-more progress, whichever request
     * finished. Only a non-null result marked success is merged; a failed result leaves the list
     * as it was.
     */
    public void showSearchResult(ShopMallSearchModel result) {
        if (recycleView != null) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
        }
        if (result != null && result.success) {
            appendShops(result);
        }

    }

    @Override
    public void onError(boolean networkError, RetrofitError error) {
        if (recycleView != null) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
        }
        if (networkError) {
            ToastHelper.showShortToastRes(this, R.string.network_not_available);
        } else {
            ToastHelper.showShortToastRes(this, R.string.server_error);
        }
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
     * Detaching the controller's listener keeps a late response from calling back into this
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.setListener(null);
        }
    }
    /**
     * Called by the debounced click wired in the view injector.
     */
    void onFinish() {
        this.finish();
    }
    private void appendShops(ShopMallSearchModel models) {
        if (models.info != null && models.info.result != null) {
            // When the controller reports page 0, the old items are dropped before adding; any
            // other page is appended. For example, with 20 malls shown, a page-0 response of 10
            // leaves 10, while a page-1 response of 10 leaves 30.
            if (controller.getCurrentPage() == 0) {
                adapter.clearItems();
                shopMalls.clear();
            }
            // A page-0 response with an empty list still clears the list above, so a search with
            // no matches shows no malls.
            if(models.info.result.size()>0) {
                shopMalls.addAll(models.info.result);
                adapter.appendItems(models.info.result);
            }
        }
    }
}
