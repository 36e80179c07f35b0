/*
 * Lists commodities matching a search keyword and lets the user pick one to copy back to the
 * caller. The host calls search, which stores the keyword, passes it to the adapter and runs
 * refresh. refresh creates the controller once and gives it a param built from keyWord, and
 * loadMore asks that same controller for the next page. Pages come back through resultListener,
 * which replaces the list on page 1 and appends to it otherwise. Tapping a row posts that
 * SameCommodity on the EventBus and finishes the activity, asking first when both sides already
 * have content.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OnRecyclerViewClickListener;
import com.ixvonor.cmssellers.adapter.SearchSameCommodityResultAdapter;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.bean.commodity.SameCommodity;
import com.ixvonor.cmssellers.model.SearchSameCommodityModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.SearchSameCommodityController;
import com.ixvonor.cmssellers.param.SearchSameCommodityParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class SearchSameCommodityResultFragment extends RecycleRefreshBaseFragment {
    private SearchSameCommodityController searchController;
    private SearchSameCommodityResultAdapter resultAdapter;
    private String keyWord;
    /**
     * Commodity passed in as "data". The adapter receives it too, and a null value makes copying
     * skip the confirmation.
     */
    private Commodity sourceCommodity;

    public static SearchSameCommodityResultFragment newInstance(Commodity commodity) {
        SearchSameCommodityResultFragment fragment = new SearchSameCommodityResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", commodity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            sourceCommodity = getArguments().getParcelable("data");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // resultAdapter stays null until this runs, and search checks for that. The adapter is not
        // attached to the list here; resultListener attaches it on the first response, whatever
        // the outcome.
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultAdapter = new SearchSameCommodityResultAdapter(getActivity());
        resultAdapter.setCommodity(sourceCommodity);
        resultAdapter.setOnItemClickListener(new OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(int position) {
                copyCommodity(resultAdapter.getItem(position));
            }
        });
    }


    /**
     * With no source commodity, the chosen one is posted and the activity finished right away.
     * Otherwise a confirmation appears only when the source has a name, a model number or a
     * non-empty first parameter, and the chosen one has a name, a number or any parameter.
     */
    private void copyCommodity(final SameCommodity commodity) {
        if (sourceCommodity == null) {
            EventBus.getDefault().post(commodity);
            getActivity().finish();
        } else {
            // Ask for confirmation when both the current and the chosen commodity already have content
            if ((StringHelper.isNotEmpty(sourceCommodity.commodityName)
                    || StringHelper.isNotEmpty(sourceCommodity.commodityModelNo)
                    || (sourceCommodity.goodsParam != null
                    && sourceCommodity.goodsParam.size() > 0
                    && StringHelper.isNotEmpty(sourceCommodity.goodsParam.get(0))))
                    && (StringHelper.isNotEmpty(commodity.commodityName)
                    || StringHelper.isNotEmpty(commodity.commodityNo)
                    || (commodity.goodsParam != null
                    && commodity.goodsParam.size() > 0))) {

                new MaterialDialog.Builder(getActivity())
                        .title(R.string.tips_copy_commit)
                        .content(R.string.tips_are_you_sure_copy)
                        .positiveText(R.string.tips_sure)
                        .negativeText(R.string.cancel)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // Cancelling only closes the dialog, leaving the result list open
                                // for another pick.
                                EventBus.getDefault().post(commodity);
                                getActivity().finish();
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                EventBus.getDefault().post(commodity);
                getActivity().finish();
            }

        }

    }


    /**
     * The controller is built on the first refresh and then reused, so later searches and loadMore
     * share its current page. Each refresh hands it a new param holding the current keyWord.
     */
    @Override
    public void refresh() {
        if (searchController == null) {
            searchController = new SearchSameCommodityController(resultListener);
        }
        searchController.setSearchParam(buildSearchParam());
    }

    private SearchSameCommodityParam buildSearchParam() {
        SearchSameCommodityParam param = new SearchSameCommodityParam();
        // The keyword goes into the number field, and a null keyWord is passed through as null.
        param.number = keyWord;
        return param;
    }


    /**
     * Before any refresh there is no controller, so the load-more indicator is simply hidden.
     */
    @Override
    public void loadMore() {
        if (searchController != null) {
            searchController.loadNextPage();
        } else {
            recycleView.hideMoreProgress();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchSameCommodityResultFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchSameCommodityResultFragment");
    }

    // Searches same commodities by the given keyword
    public void search(String keyWord) {
        // The keyword is stored before refresh so that buildSearchParam reads the new value. The
        // adapter update is skipped while the view is not yet created.
        this.keyWord = keyWord;
        if (resultAdapter != null) {
            resultAdapter.setKeyWord(keyWord);
        }
        refresh();
    }

    /**
     * Each callback first stops both the pull-to-refresh spinner and the load-more progress.
     */
    private UiDisplayListener<SearchSameCommodityModel> resultListener = new UiDisplayListener<SearchSameCommodityModel>() {
        @Override
        public void onDataLoaded(SearchSameCommodityModel result) {
            handleResult(result);
        }

        public void handleResult(SearchSameCommodityModel model) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            if (model != null && model.meta != null) {
                if (model.meta.isSuccess()) {
                    // On page 1 the old rows are cleared before appending, so a new search
                    // replaces the list; later pages append to it.
                    if (searchController.getCurrentPage() == 1) {
                        resultAdapter.clearItems();
                        if (recycleView.getAdapter() == null) {
                            recycleView.setAdapter(resultAdapter);
                        }
                    }

                    // A page with rows passes false to setLoadingMore, and an empty or missing
                    // page passes true.
                    if (model.result.data != null
                            && model.result.data.copyCommodityList != null
                            && model.result.data.copyCommodityList.size() > 0) {
                        resultAdapter.appendItems(model.result.data.copyCommodityList);
                        recycleView.setLoadingMore(false);
                    } else {
                        recycleView.setLoadingMore(true);
                    }
                } else {
                    // The failure paths also attach the adapter if it is not attached yet, so the
                    // list has an adapter after the first response, whatever its outcome.
                    if (recycleView.getAdapter()==null) {
                        recycleView.setAdapter(resultAdapter);
                    }
                    String error = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(model.meta.msg)) {
                        error = model.meta.msg;
                    }
                    ToastHelper.showToastText(getActivity(), error);

                }
            } else {
                if (recycleView.getAdapter()==null) {
                    recycleView.setAdapter(resultAdapter);
                }
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }

        // Network failure shows only the generic server_error text; isLoadMore and the error
        // detail are not used.
        @Override
        public void onError(boolean isLoadMore, RetrofitError error) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            if (recycleView.getAdapter()==null) {
                recycleView.setAdapter(resultAdapter);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Passes null to the controller's setListener. No controller exists if refresh never ran.
        super.onDestroy();
        if (searchController!=null){
            searchController.setListener(null);
        }
    }
}
