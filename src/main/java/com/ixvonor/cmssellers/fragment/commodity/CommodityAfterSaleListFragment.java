/*
 * Shows a paged, pull-to-refresh list of after-sale service descriptions from which one entry can
 * be picked. An AfterSaleListController fetches pages and hands each result to onDataLoaded. That
 * forwards to showServiceDescriptions, which clears the adapter on the first page, marks entries
 * against the argument parameter, appends rows and sets the load-more state. The apply button
 * posts the checked entry as a CommodityAfterSaleEvent and finishes the activity. The menu opens
 * an editor, and its add, delete or modify events trigger a reload.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CommodityAfterListAdapter;
import com.ixvonor.cmssellers.base.BaseCDARecycleRefreshFragment;
import com.ixvonor.cmssellers.event.AddCommodityAfterSaleEvent;
import com.ixvonor.cmssellers.event.CommodityAfterSaleEvent;
import com.ixvonor.cmssellers.model.ServiceDescriptionModel;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.network.controller.commodity.AfterSaleListController;
import com.ixvonor.cmssellers.param.ServiceDescriptionParam;
import com.ixvonor.cmssellers.ui.EditCommodityAfterSaleActivity;

import de.greenrobot.event.EventBus;

public class CommodityAfterSaleListFragment extends BaseCDARecycleRefreshFragment {
    TextView tvListEmpty;

    View bottomLayout;
    Button btApply;
    /**
     * Preselection passed under the "data" argument; it stays null when the fragment is built with
     * newInstance, and it is handed to the adapter with every non-empty page.
     */
    ServiceDescriptionParam descriptionParam;

    @Override
    public void onDataLoaded(Object data) {
        showServiceDescriptions((ServiceDescriptionModel) data);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return createAdapter();
    }

    public static Fragment newInstance() {
        return new CommodityAfterSaleListFragment();
    }

    public static Fragment newInstanceWithParam(ServiceDescriptionParam param) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", param);
        Fragment f = new CommodityAfterSaleListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commodity_after_sale;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            descriptionParam = (ServiceDescriptionParam) bundle.getParcelable("data");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvListEmpty.setText(R.string.label_no_commodity_after_sale_info_notify);
        btApply.setText(R.string.tips_sure);
        // Starts the first-page load once the view and its bound widgets exist.
        refresh();
    }

    @Override
    public BasePageHttpController createController() {
        return createAfterSaleController();
    }

    public AfterSaleListController createAfterSaleController() {
        return new AfterSaleListController(this);
    }

    public CommodityAfterListAdapter createAdapter() {
        return new CommodityAfterListAdapter(getActivity());
    }

    @Override
    public void refresh() {
        // Turns the swipe spinner on before asking the controller to reload.
        recycleView.getSwipeToRefresh().setRefreshing(true);
        ((AfterSaleListController) controller).refresh2();
    }

    public void showServiceDescriptions(ServiceDescriptionModel model) {

        super.onDataLoaded(model);
        // 第一页的结果要清空本地数据

        if (model != null) {
            // On the first page the adapter is emptied, so a reload replaces rows instead of
            // appending duplicates.
            if (((AfterSaleListController) controller).isFirstPage()) {
                ((CommodityAfterListAdapter) mAdapter).clearItems();
            }
            if (model.result != null) {
                // Only a non-empty page is marked against descriptionParam and then appended; the
                // marking is done on the new rows before they join the adapter.
                if (model.result.data != null && model.result.data.size() > 0) {
                    ((CommodityAfterListAdapter) mAdapter).refreshPositions(model.result.data, descriptionParam);
                    ((CommodityAfterListAdapter) mAdapter).appendData(model.result.data);
                }
                // Runs even for an empty page. When the server reports more pages, isMore() is
                // true and false is passed; on the last page, true is passed.
                recycleView.setLoadingMore(!model.result.page.isMore());
            }
        }
        // Runs even when model is null, so the empty view follows whatever the adapter now holds.
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (((CommodityAfterListAdapter) mAdapter).getDataSize() == 0) {
            recycleView.getEmptyView().setVisibility(View.VISIBLE);
        } else {
            recycleView.getEmptyView().setVisibility(View.GONE);
        }
    }

    void finishWithSelection() {
        ServiceDescriptionParam selectedItem = ((CommodityAfterListAdapter) mAdapter).getCheckedItem();
        if (selectedItem != null) {
            CommodityAfterSaleEvent event = new CommodityAfterSaleEvent();
            event.info = selectedItem;
            //传过去
            EventBus.getDefault().post(event);
        } else {
            // With nothing checked, an empty ServiceDescriptionParam is sent, so receivers always
            // get an event with non-null info.
            CommodityAfterSaleEvent event = new CommodityAfterSaleEvent();
            event.info = new ServiceDescriptionParam();
            //传过去
            EventBus.getDefault().post(event);
        }

        // The host activity closes only after the event is posted.
        getActivity().finish();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_notice, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        int id = item.getItemId();
        if (id == R.id.action_new) {
            // The list is not reloaded here; the editor's outcome comes back through an
            // AddCommodityAfterSaleEvent handled in onEvent.
            Intent intent = new Intent(getActivity(), EditCommodityAfterSaleActivity.class);
            startActivity(intent);
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    /**
     * EventBus subscriber: add, delete and modify each reload the list, and an event with none of
     * these flags is ignored.
     */
    public void onEvent(AddCommodityAfterSaleEvent event) {
        if (event.isAdd()) {
            refresh();
        } else if (event.isDelete()) {
            refresh();
        } else if (event.isModify()) {
            // 刷新
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is released after the base fragment's own teardown.
        super.onDestroy();
        ((CommodityAfterListAdapter) mAdapter).onDestroy();
    }
}
