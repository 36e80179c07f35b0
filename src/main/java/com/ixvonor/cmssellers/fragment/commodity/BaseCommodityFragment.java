/*
 * Backs a paged commodity list whose subclasses supply the list type and the request parameters,
 * while this class handles loading, paging and putting items on or off the shelf. The first load
 * runs through refresh() once loadIfReady() sees that the view exists, the page is visible and no
 * load has been requested yet. The list controller then calls onDataLoaded or onError, and
 * onListLoaded fills the adapter, shows or hides the empty view, sets paging and posts a count
 * event. For the ALL type, items read from the local submit database go ahead of the server items
 * and take upload-progress updates from CommitCommodityStatusEvent. Shelf changes go through a
 * confirm dialog, a second controller and their own callback.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CommodityAdapter;
import com.ixvonor.cmssellers.adapter.CommodityListener;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.dao.datahelper.SubmitCommodityDBHelper;
import com.ixvonor.cmssellers.event.BrandShopCategoryEvent;
import com.ixvonor.cmssellers.event.CommitCommodityStatusEvent;
import com.ixvonor.cmssellers.event.CommodityCountEvent;
import com.ixvonor.cmssellers.event.CommodityRefreshEvent;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CommodityListModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityListController;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityToOrOffShelvesController;
import com.ixvonor.cmssellers.param.CommodityListParam;
import com.ixvonor.cmssellers.param.commodity.CommodityToOrOffShelvesParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/*
 * 商品列表的基类
 */
public abstract class BaseCommodityFragment extends RecycleRefreshBaseFragment implements UiDisplayListener {

    /**
     * Created in initAdapter, but attached to recycleView only when a result or an error arrives,
     * or when refresh runs without a controller.
     */
    protected CommodityAdapter adapter;
    /**
     * Created in onCreate with this fragment as its listener; its current page decides whether a
     * result replaces the list (page 0) or extends it.
     */
    private CommodityListController listController;
    /**
     * Created on the first shelf toggle and reused for every later one; it reports to
     * shelveCallback, not to this fragment.
     */
    private CommodityToOrOffShelvesController shelvesController;

    /**
     * Read again on each first-page load of the ALL list to rebuild submittedCommodities.
     */
    private SubmitCommodityDBHelper submitDbHelper;
    // 商品数量
    private int                     totalCount;
    // 保留加入审核列表中的所有商品
    private ArrayList<Commodity>    submittedCommodities;

    public ArrayList<String>        selectedBrandIds = new ArrayList<>();
    public ArrayList<String>        selectedShopIds  = new ArrayList<>();

    /**
     * Together with visibleToUser and loadRequested, this gates the first load: loadIfReady needs
     * all three, so whichever of onViewCreated and setUserVisibleHint comes last starts it.
     */
    protected boolean               viewCreated      = false;
    protected boolean               visibleToUser    = false;
    /**
     * Set once the first load fires, so later visibility changes do not reload; setLoadRequested
     * lets outside code clear it so that another load can happen.
     */
    protected boolean               loadRequested    = false;
    /**
     * When false, loadIfReady still marks the load as requested but does not call refresh.
     */
    protected boolean               autoLoad         = true;
    /**
     * Set only through setFilterKeyword and only with a non-empty value; protected so subclasses
     * can read it.
     */
    protected String                filterKeyword;

    /**
     * Chooses the adapter mode, decides whether submitted items are merged (ALL only), and is the
     * type carried in the count event.
     */
    protected abstract CommodityAdapter.COMMODITY_TYPE getCommodityType();

    public interface IBrandCategoryListener {

        public void onBrandCategorySelected(BrandShopCategoryEvent event);
    }

    public interface ICommodityShelveListener {

        public void onShelveChanged();
    }

    @Override
    public void onDataLoaded(Object data) {
        // The cast holds because only the list controller reports here; shelf results go to
        // shelveCallback.
        onListLoaded((CommodityListModel) data);
    }

    public boolean isRefreshing() {
        return recycleView.getSwipeToRefresh().isRefreshing();
    }

    public void setLoadRequested(boolean loadRequested) {
        this.loadRequested = loadRequested;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set controller
        listController = new CommodityListController(this);
        submitDbHelper = new SubmitCommodityDBHelper(getActivity());
        // Registered for the whole fragment lifetime (unregistered in onDestroy), so onEvent gets
        // status events even while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupRefresh() {
        recycleView.setRefreshingColorResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        recycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Each more-request from the library asks the controller for the next page; 2 is the item
        // threshold passed to the library.
        recycleView.setupMoreListener(new OnMoreListener() {

            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                LogUtils.d(TAG, "onMoreAsked --> numberBeforeMore = " + itemsBeforeMore);
                loadMore();
            }
        }, 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page timing covers only the resumed
        // period.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the parent fragment is itself hidden, the child's own hint is ignored, so a page
        // inside a hidden parent neither loads nor runs onUserHidden.
        if (getParentFragment() != null && !getParentFragment().getUserVisibleHint()) {
            return;
        }
        if (getUserVisibleHint()) {
            visibleToUser = true;
            loadIfReady();
        } else {
            visibleToUser = false;
            onUserHidden();
        }
    }

    /**
     * Empty hook that subclasses can override to react when the page stops being visible.
     */
    protected void onUserHidden() {
    }

    public void loadIfReady() {
        // Example: the view is created first (viewCreated true, visibleToUser false), so nothing
        // loads; the hint then turns visible, all three checks pass, loadRequested becomes true
        // and refresh runs just once.
        if (viewCreated && visibleToUser && !loadRequested) {
            loadRequested = true;
            if (autoLoad) {
                refresh();
            }
        }
    }

    @Override
    public void refresh() {
        // With a controller, fresh params from buildListParam are handed over and the response
        // comes back through onDataLoaded or onError; the spinner is turned on first and cleared
        // there.
        if (listController != null) {
            recycleView.getSwipeToRefresh().setRefreshing(true);
            listController.setListParan(buildListParam());
        } else if (recycleView != null) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(adapter);
            }
        }
    }

    /**
     * Called again on every refresh, so each refresh uses the values that subclass state holds at
     * that time.
     */
    protected abstract CommodityListParam buildListParam();

    //接收提交状态事件：进度更新 => 更新进度, 提交成功 => 刷新列表, 提交失败 => 重置进度和状态
    public void onEvent(CommitCommodityStatusEvent event) {
        // The index found in submittedCommodities is used as an adapter position; this works
        // because on page 0 the adapter is cleared and the submitted items are appended first, so
        // the item at submitted index 1 is also adapter row 1.
        if (event != null) {
            if (event.commodity != null) {
                int index = indexOfCommodity(event.commodity.commodityId);
                if (event.isUpdateProgress) {
                    //只更新进度
                    if (index >= 0) {
                        Commodity targetCommodity = adapter.getItem(index);
                        if (targetCommodity != null) {
                            targetCommodity.progress = event.progress;
                            adapter.notifyItemChanged(index);
                        }
                    }
                } else {
                    if (event.isSuccess) {
                        // Success reloads from page 0, which also reads the submit database again.
                        refresh();
                    } else {
                        //定位
                        if (index >= 0) {
                            Commodity targetCommodity = adapter.getItem(index);
                            if (targetCommodity != null) {
                                // On failure the row's progress is reset to 0 and its id and
                                // status are taken from the event.
                                targetCommodity.progress = 0;
                                targetCommodity.commodityId = event.commodity.commodityId;
                                targetCommodity.status = event.commodity.status;
                                adapter.notifyItemChanged(index);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares ids case-insensitively and returns -1 when the list is null or empty or has no
     * match; the list is filled only for the ALL type, so other types always get -1.
     */
    public int indexOfCommodity(String targetId) {
        if (submittedCommodities != null && submittedCommodities.size() > 0) {
            for (int i = 0; i < submittedCommodities.size(); i++) {
                if (submittedCommodities.get(i).commodityId.equalsIgnoreCase(targetId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void loadMore() {
        //加载更多，由ListController处理
        if (listController != null) {
            // Shows the spinner until onListLoaded or onError clears it.
            recycleView.getSwipeToRefresh().setRefreshing(true);
            listController.loadNextPage();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before viewCreated is set, because loadIfReady may call refresh
        // at once.
        initAdapter();
        viewCreated = true;
        loadIfReady();
    }

    private void initAdapter() {
        ViewHelper.setViewGoneOrVisible(addButton, true);
        adapter = new CommodityAdapter(getActivity(), getCommodityType());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleView.setLayoutManager(layoutManager);
        // The empty view comes from the base fragment and must contain tv_list_empty.
        TextView tvEmpty = (TextView) recycleView.getEmptyView().findViewById(R.id.tv_list_empty);
        tvEmpty.setText(R.string.text_commodity_empty);
        adapter.setListener(new CommodityListener() {

            @Override
            public void onValueChanged(final int type, final int position) {

                // The dialog opens only for rows with a non-empty id; type 0 gets the off-shelf
                // title and any other value the on-shelf title, and type is passed unchanged to
                // the controller.
                if (adapter.getItem(position) != null &&
                        StringHelper.isNotEmpty(adapter.getItem(position).commodityId)) {
                    new MaterialDialog.Builder(getActivity())
                            .title(getString((type == 0) ? R.string.title_off_commodity : R.string.title_on_commodity))
                            .positiveText(getActivity().getString(R.string.confirm))
                            .negativeText(getActivity().getString(R.string.cancel))
                            .cancelable(true)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog materialDialog) {
                                    super.onPositive(materialDialog);
                                    // toggleShelves reads the item at position again when the user
                                    // confirms and checks it a second time.
                                    toggleShelves(type, position);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            }).show();
                }
            }
        });
    }

    private void toggleShelves(int type, int position) {
        if (adapter.getItem(position) != null &&
                StringHelper.isNotEmpty(adapter.getItem(position).commodityId)) {
            ProgressDialogHelper.showResourceDialog(getActivity(), R.string.on_off_shelves, false);
            if (shelvesController == null) {
                shelvesController = new CommodityToOrOffShelvesController(shelveCallback);
            }
            CommodityToOrOffShelvesParam params = new CommodityToOrOffShelvesParam();
            params.commodityId = adapter.getItem(position).commodityId;
            // The same type that chose the dialog title tells the controller which direction to
            // change.
            shelvesController.configure(params, type);
            shelvesController.execute();
        }
    }

    //上下架请求回调
    private UiDisplayListener<DefaultBaseModel> shelveCallback = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel data) {
            onShelveResult(data);
        }

        public void onShelveResult(DefaultBaseModel model) {
            ProgressDialogHelper.dismissCurrent();

            if (model != null) {
                if (model.success) {
                    // This callback does not reload the list itself; on success it posts a
                    // CommodityRefreshEvent and the string event for other subscribers, and on
                    // failure it shows the server message only when that message is not empty.
                    EventBus.getDefault().post(new CommodityRefreshEvent());
                    EventBus.getDefault().post("windowDisplay");
                } else {
                    if (StringHelper.isNotEmpty(model.message)) {
                        ToastHelper.showToastText(getActivity(), model.message);
                    }
                }
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            // The progress dialog opened in toggleShelves is closed on every outcome, error
            // included.
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    public void onListLoaded(CommodityListModel model) {
        //取消下拉刷新的状态
        recycleView.getSwipeToRefresh().setRefreshing(false);
        //隐藏加载更多
        recycleView.hideMoreProgress();

        // Attaching the adapter on the first result means the list stays unset until data or an
        // error arrives.
        if (recycleView.getAdapter() == null) {
            recycleView.setAdapter(adapter);
        }

        if (model != null && model.success) {
            if (model.info != null) {
                // 拼装上架的商品列表和提交审核的商品的列表
                if (listController.getCurrentPage() == 0) {
                    totalCount = 0;
                    totalCount = model.info.totalCount;
                    adapter.clearItems();
                    if (isAllType()) {
                        submittedCommodities = submitDbHelper.getAllCommodities();
                        adapter.appendItems(submittedCommodities);
                    }

                    if (model.info.commodityList == null) {
                        recycleView.getEmptyView().setVisibility(View.VISIBLE);
                    } else if (model.info.commodityList.size() == 0) {
                        recycleView.getEmptyView().setVisibility(View.VISIBLE);
                    } else {
                        recycleView.getEmptyView().setVisibility(View.GONE);
                    }
                }

                // Runs for every page, so page 0 gets the server items appended after the
                // submitted ones.
                if (model.info.commodityList != null && model.info.commodityList.size() > 0) {
                    adapter.setShowBottomSpace(true);
                    // Server items equal to a submitted item are dropped; example: submitted [A],
                    // server [A, B] appends only B, so A is not shown twice.
                    if (isAllType() && submittedCommodities != null && submittedCommodities.size() > 0) {
                        ArrayList<Commodity> tempCommodities = new ArrayList<>();
                        for (Commodity commodity : model.info.commodityList) {
                            if (!submittedCommodities.contains(commodity)) {
                                tempCommodities.add(commodity);
                            }
                        }
                        adapter.appendItems(tempCommodities);
                    } else {
                        adapter.appendItems(model.info.commodityList);
                    }
                }
            }
        } else {
            // Falls back to the generic server error when the model is null or has no message.
            String error = getString(R.string.server_error);
            if (model != null && StringHelper.isNotEmpty(model.message)) {
                error = model.message;
            }
            ToastHelper.showToastText(getActivity(), error);
        }

        // Example: currentPage 1 of totalPage 3 clears the library's loading-more flag so
        // onMoreAsked can fire again; on the last page, or with an empty list, the flag stays set
        // and no further page is asked for.
        if (model != null && model.info != null && model.info.commodityList != null
                && model.info.commodityList.size() != 0) {
            // 当有更多页的时候
            if (model.info.currentPage < model.info.totalPage) {
                recycleView.setLoadingMore(false);
            } else {
                recycleView.setLoadingMore(true);
            }
        } else {
            // 当数据为0或者为null的时候
            recycleView.setLoadingMore(true);
        }
        // Posted even after a failed load, in which case it carries the last known totalCount.
        postCommodityCount();
    }

    @Override
    public void onError(boolean isNetworkError, RetrofitError error) {
        // Clears both spinners and attaches the adapter so the list does not stay stuck loading
        // after a failure.
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        if (isNetworkError) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
        if (recycleView.getAdapter() == null) {
            recycleView.setAdapter(adapter);
        }
    }

    //发送更新商品数量的事件
    public void postCommodityCount() {
        // totalCount is only set on page 0, so it is 0 until the first successful load.
        CommodityCountEvent countEvent = new CommodityCountEvent(getCommodityType(), totalCount);
        EventBus.getDefault().post(countEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listeners stops late network responses from calling into this destroyed
        // fragment.
        if (listController != null) {
            listController.setListener(null);
        }
        if (shelvesController != null) {
            shelvesController.setListener(null);
        }
        if (adapter != null) {
            adapter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    private boolean isAllType() {
        return getCommodityType() == CommodityAdapter.COMMODITY_TYPE.ALL;
    }

    /**
     * Reads the adapter's current rows, so it needs onViewCreated to have run; returns a new list
     * holding only the items whose offerShelves flag is set.
     */
    public List<Commodity> getShelvedCommodities() {
        ArrayList<Commodity> shelved = new ArrayList<>();
        for (Commodity commodity : adapter.getItems()) {
            if (commodity.offerShelves) {
                shelved.add(commodity);
            }
        }
        return shelved;
    }

    /**
     * Null or empty keywords are ignored, so this method cannot clear a keyword that was set
     * earlier.
     */
    public void setFilterKeyword(String keyword) {
        if (StringHelper.isNotEmpty(keyword)) {
            filterKeyword = keyword;
        }
    }

}
