/*
 * Shows the results of a search for commodities that share a number. search stores the keyword and
 * calls refresh, which creates one controller the first time and hands it a param built from that
 * keyword; loadMore asks the same controller for its next page. Every answer comes back through
 * the shared listener, which stops both progress indicators, attaches the adapter if it is not
 * attached yet, clears old items when the controller reports page 1 and appends the new data.
 * onDestroy clears the controller's listener.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.SearchSameCommodityNumberResultAdapter;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.model.CommodityNumberModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.SearchSameCommodityNumberController;
import com.ixvonor.cmssellers.param.SearchSameCommodityParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class SearchSameNumberResultFragment extends RecycleRefreshBaseFragment{
    private  SearchSameCommodityNumberResultAdapter searchResultAdapter;
    private SearchSameCommodityNumberController numberController;
    /**
     * Last keyword passed to search; buildSearchParam reads it on every refresh, so a
     * pull-to-refresh repeats the most recent search.
     */
    private String keyWord;

    public static SearchSameNumberResultFragment newInstance() {
        SearchSameNumberResultFragment fragment = new SearchSameNumberResultFragment();
        return fragment;
    }


    public SearchSameNumberResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created here but not attached; the listener attaches it on the first
        // answer, whether that answer is data or an error.
        searchResultAdapter = new SearchSameCommodityNumberResultAdapter(getActivity());

    }

    @Override
    public void refresh() {
        // The controller is created once and then reused, so later searches only replace its param
        // instead of building a new controller with a new listener.
        if (numberController == null) {
            numberController = new SearchSameCommodityNumberController(listener);

        }
        numberController.setSearchParam(buildSearchParam());
    }

    private SearchSameCommodityParam buildSearchParam(){
        SearchSameCommodityParam param = new SearchSameCommodityParam();
        param.number=keyWord;
        return param;
    }

    @Override
    public void loadMore() {
        // Before any search there is no controller and nothing to page through, so only the
        // load-more spinner is hidden.
        if (numberController != null) {
            numberController.loadNextPage();
        } else {
            recycleView.hideMoreProgress();
        }
    }

    /**
     * Each callback first stops the swipe refresh and load-more indicators, so a finished request
     * never leaves a spinner running.
     */
    private UiDisplayListener<CommodityNumberModel> listener=new UiDisplayListener<CommodityNumberModel>() {

        @Override
        public void onError(boolean networkError, RetrofitError error) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            // Attaching the adapter even on error lets the list show its empty state instead of
            // staying without an adapter.
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(searchResultAdapter);
            }
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));

        }

        @Override
        public void onDataLoaded(CommodityNumberModel commodityNumberModel) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            // A null model or missing meta is handled like a server error: a generic toast, and
            // the list is left unchanged.
            if(commodityNumberModel==null||commodityNumberModel.meta==null){
                if (recycleView.getAdapter() == null) {
                    recycleView.setAdapter(searchResultAdapter);
                }
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
                return;
            }
            if(commodityNumberModel.meta.isSuccess()){
                // Page 1 means a new search or refresh, so items from the previous keyword are
                // cleared before this page's data is added; later pages only append.
                if(numberController.getCurrentPage()==1){
                    searchResultAdapter.clearItems();
                    if(recycleView.getAdapter()==null){
                        recycleView.setAdapter(searchResultAdapter);
                    }
                }
                // An empty or missing page passes true to setLoadingMore, the value the shelve
                // screen uses to hide the "more" footer; a page with items appends them and passes
                // false.
                if(commodityNumberModel.result==null||commodityNumberModel.result.data==null||commodityNumberModel.result.data.size()<=0){
                    recycleView.setLoadingMore(true);
                }else{
                    searchResultAdapter.appendItems(commodityNumberModel.result.data);
                    recycleView.setLoadingMore(false);
                }
            }else{
                if(recycleView.getAdapter()==null){
                    recycleView.setAdapter(searchResultAdapter);
                }
                String error=getString(R.string.server_error);
                // The server's own message is shown when it has text; otherwise the generic
                // server-error string is used.
                if(StringHelper.isNotEmpty(commodityNumberModel.meta.msg)){
                    error=commodityNumberModel.meta.msg;
                }
                ToastHelper.showToastText(getActivity(), error);
            }
        }
    };
    public void search(String keyword){
        this.keyWord= keyword;
        // The adapter exists only after onViewCreated, so a search made earlier does not pass the
        // keyword to it.
        if(searchResultAdapter!=null){
            searchResultAdapter.setKeyWord(keyWord);
        }
        refresh();
    }
    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause report page start and end with the same literal page name, so the
        // two calls pair up.
        MobclickAgent.onPageStart("SearchSameNumberResultFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchSameNumberResultFragment");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller outlives no view, but its listener still refers to this fragment, so it
        // is cleared here.
        if(numberController!=null){
            numberController.setListener(null);
        }
    }


}
