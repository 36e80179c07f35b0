/*
 * Lets the user search for a shop, optionally limited to a mall id and city id from the intent,
 * and returns the chosen one to the caller. Searches run through ShopMallController, triggered on
 * start, by pull-to-refresh, or by Enter or Search in the keyword field; scrolling to the end
 * requests the next page. Results are appended both to the adapter and to shopMalls in the same
 * order, so a tapped position indexes the matching ShopMall. Tapping an item puts its id, name,
 * label and brand id into a RESULT_OK intent and finishes.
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class BrandListActivity extends Activity implements UiDisplayListener<ShopMallSearchModel> {
    EditText searchInput;
    SuperRecyclerView recyclerView;

    private ShopMallController mallController;
    private ShopListAdapter adapter;
    /**
     * Mirrors the adapter's rows one for one. The selection callback reads from this list, so it
     * must be cleared and appended in step with the adapter.
     */
    private ArrayList<ShopMall> shopMalls = new ArrayList<ShopMall>();
    private String mallId;
    private String cityId;

    @Override
    public void onDataLoaded(ShopMallSearchModel data) {
        showSearchResult(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_brand_list);
        ButterKnife.inject(this);
        // Both extras are optional; when null or empty they are simply left out of the search
        // param.
        mallId = getIntent().getStringExtra("id");
        cityId = getIntent().getStringExtra("cityId");
        initRecyclerView();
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
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                loadMore();
            }
        }, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Acts only on ACTION_UP, so one key press triggers a single search. Returning false lets
        // the field still handle the key normally.
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                        refreshList();
                    }
                }
                return false;
            }
        });
    }


    private void initControllers() {
        adapter = new ShopListAdapter(this);
        recyclerView.setAdapter(adapter);
        mallController = new ShopMallController(this);
        // onCountChanged is used as the item-selection callback, with the tapped position.
        // Positions of -1 or past the end of shopMalls are ignored.
        adapter.setListener(new RecyclerViewListener() {
            @Override
            public void onCountChanged(int position) {
                if (position == -1 || shopMalls == null || position >=shopMalls.size()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("id", shopMalls.get(position).id);
                intent.putExtra("title", shopMalls.get(position).name);
                intent.putExtra("message", shopMalls.get(position).label);
                intent.putExtra("BrandId", shopMalls.get(position).brandId);
                // The caller receives the selection through onActivityResult with RESULT_OK and
                // the four extras.
                BrandListActivity.this.setResult(RESULT_OK, intent);
                BrandListActivity.this.finish();
            }
        });
        refreshList();
    }

    /**
     * The keyword is read from the field at call time, so each refresh uses the text currently
     * typed. Empty values are omitted from the param.
     */
    private ShopMallSearchParam buildSearchParam() {
        ShopMallSearchParam param = new ShopMallSearchParam();
        if (StringHelper.isNotEmpty(mallId)) {
            param.mallId = mallId;
        }
        String keyword = StringHelper.getEditTextString(searchInput);
        if (StringHelper.isNotEmpty(keyword)) {
            param.keyword = keyword;
        }
        if (StringHelper.isNotEmpty(cityId)) {
            param.cityId = cityId;
        }
        return param;
    }

    private void refreshList() {
        if (mallController != null) {
            mallController.search(buildSearchParam());
        }
    }

    /**
     * Unlike refreshList, no new param is built here. The next page is requested from the
     * controller as it stands.
     */
    private void loadMore() {
        if (mallController != null) {
            mallController.loadNextPage();
        }
    }

    public void showSearchResult(ShopMallSearchModel searchModel) {
        if (recyclerView != null) {
            recyclerView.getSwipeToRefresh().setRefreshing(false);
            recyclerView.hideMoreProgress();
        }
        // A null or unsuccessful response is dropped silently after the indicators stop, leaving
        // the current rows in place.
        if (searchModel == null || !searchModel.success) {
            return;
        }
        appendResults(searchModel);
    }

    @Override
    public void onError(boolean isUIThreadError, RetrofitError retrofitError) {
        if (recyclerView != null) {
            recyclerView.getSwipeToRefresh().setRefreshing(false);
            recyclerView.hideMoreProgress();
        }
        // isUIThreadError selects the "network not available" message; any other failure shows the
        // generic server error.
        if (isUIThreadError) {
            ToastHelper.showShortToastRes(this, R.string.network_not_available);
        } else {
            ToastHelper.showShortToastRes(this, R.string.server_error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mallController != null) {
            mallController.setListener(null);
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
     * Bound to the click on R.id.view.
     */
    void onFinish() {
        finish();
    }

    /**
     * Page 0 clears both the adapter and shopMalls so their positions stay aligned. Example: a
     * fresh search returning 10 items leaves both holding exactly those 10, and page 1 then
     * appends to both. A missing info or result leaves everything unchanged.
     */
    private void appendResults(ShopMallSearchModel shopMallSearchModel) {
        if (shopMallSearchModel.info == null || shopMallSearchModel.info.result == null) {
            return;
        }
        if (mallController.getCurrentPage() == 0) {
            adapter.clearItems();
            shopMalls.clear();
        }
        if (shopMallSearchModel.info.result.size() > 0) {
            shopMalls.addAll(shopMallSearchModel.info.result);
            adapter.appendItems(shopMallSearchModel.info.result);
        }
    }
}
