/*
 * Base list fragment that ties a paging HTTP controller (C), the data type it delivers (D) and a
 * RecyclerView adapter (A) to the refreshable list of its parent. The controller and adapter come
 * from subclass factories in onCreate, where the fragment also registers with EventBus; it
 * unregisters in onDestroy. Reaching the end of the list asks the controller for the next page.
 * When data or an error reaches the listener methods, the refresh and load-more spinners stop and
 * the adapter is attached on the first result.
 */
package com.ixvonor.cmssellers.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.RecycleViewDividerItem;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

/**
 * RecycleView基类定义
 */
public abstract class BaseCDARecycleRefreshFragment < C extends BasePageHttpController,D,A extends RecyclerView.Adapter > extends RecycleRefreshBaseFragment implements  UiDisplayListener<D>{
    protected C controller;
    protected A mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = createController();
        mAdapter = getAdapter();
        // Registration needs at least one onEvent method on this class, which the empty onEvent
        // below provides.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerLayout();
    }
    protected void setupRecyclerLayout(){
        // Uses a vertical list with a thin drawable divider; subclasses override
        // setupRecyclerLayout for a different layout.
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDividerItem dividerItem = new RecycleViewDividerItem(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItem.setDivider(getResources().getDrawable(R.drawable.ic_slim_line_bg));
        recycleView.addItemDecoration(dividerItem);
    }

    @Override
    public void loadMore() {
        // Without a controller the load-more indicator is hidden at once, so the footer spinner
        // does not stay visible.
        if(controller != null){
            controller.loadNextPage();
        }else{
            recycleView.hideMoreProgress();
        }
    }

    @Override
    public void onDataLoaded(D data) {
        finishLoading();
    }

    @Override
    public void onError(boolean isNetworkError, RetrofitError error) {
        finishLoading();
        // Network failures and other failures show different messages; both stop the spinners
        // first.
        if(isNetworkError){
            ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
        }else{
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

    /**
     * The adapter is attached on the first result, success or error; later calls leave the
     * attached adapter as it is.
     */
    protected void finishLoading(){
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        if(recycleView.getAdapter() == null){
            recycleView.setAdapter(mAdapter);
        }
    }

    /**
     * Gives EventBus a handler method so register in onCreate succeeds even when a subclass has
     * none. Subclasses override it to react to string events.
     */
    public void onEvent(String event){

    }

    public abstract C createController();
    public abstract A getAdapter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener so the controller no longer refers to this destroyed fragment.
        if(controller != null){
            controller.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
