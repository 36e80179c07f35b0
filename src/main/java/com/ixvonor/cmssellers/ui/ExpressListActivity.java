package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.ExpressListAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.bean.Express;
import com.ixvonor.cmssellers.bean.ExpressData;
import com.ixvonor.cmssellers.model.ExpressListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.ExpressListController;
import com.ixvonor.cmssellers.param.BaseListParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

/**
 * Express companies of the order express list, page by page. Tapping one makes ExpressListAdapter
 * post it (as ExpressData) and close this screen; it is passed on as the Express the order
 * screens subscribe to.
 */
public class ExpressListActivity extends BaseActionBarActivity {

    RecyclerView recyclerView;
    private ExpressListAdapter adapter;
    private ExpressListController listController;
    private boolean loading = false;
    private boolean lastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_list);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExpressListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!loading && !lastPage
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    listController.loadNextPage();
                }
            }
        });
        EventBus.getDefault().register(this);

        listController = new ExpressListController();
        listController.setListener(listListener);
        loading = true;
        ProgressDialogHelper.showDefaultLoading(this);
        listController.setBaseListParam(new BaseListParam());
    }

    private UiDisplayListener<ExpressListModel> listListener = new UiDisplayListener<ExpressListModel>() {
        @Override
        public void onDataLoaded(ExpressListModel model) {
            loading = false;
            ProgressDialogHelper.dismissCurrent();
            if (model == null || !model.success) {
                String message = model != null && StringHelper.isNotEmpty(model.message) ? model.message : getString(R.string.server_error);
                ToastHelper.showBriefToast(ExpressListActivity.this, message);
                return;
            }
            if (listController.isFirstPage()) {
                adapter.clearItems();
            }
            // A page shorter than the page size is the last one.
            lastPage = model.info == null || model.info.size() < listController.baseListParam.pageSize;
            if (model.info != null) {
                adapter.appendItems(model.info);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            loading = false;
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showBriefToastRes(ExpressListActivity.this,
                    isNetworkError ? R.string.network_not_available : R.string.server_error);
        }
    };

    /**
     * The company picked in the list, passed on as an Express (id and name).
     */
    public void onEvent(ExpressData data) {
        Express express = new Express();
        express.expressId = data.id;
        express.expressName = data.name;
        EventBus.getDefault().post(express);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        listController.setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
