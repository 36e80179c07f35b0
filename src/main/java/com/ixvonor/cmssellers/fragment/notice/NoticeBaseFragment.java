/*
 * Base for the notice list tabs, a refreshable recycler list of one shop's notices. onViewCreated
 * builds the list param, a GetShopNoticeListController and the adapter. refresh hands the
 * subclass's param to the controller and loadMore asks it for the next page. listListener clears
 * the adapter on page 1, appends rows and sets the load-more flag from totalPage. Row clicks with
 * id 0 open EditNotice2Activity, and id 1 asks for confirmation, then deletes through a
 * DeleteShopNoticeController and removes the remembered row on success.
 */
package com.ixvonor.cmssellers.fragment.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.NoticeListAdapter;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.GetShopNoticeListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.notice.DeleteShopNoticeController;
import com.ixvonor.cmssellers.network.controller.notice.GetShopNoticeListController;
import com.ixvonor.cmssellers.param.GetShopNoticeListParam;
import com.ixvonor.cmssellers.param.IdParam;
import com.ixvonor.cmssellers.ui.EditNotice2Activity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public abstract class NoticeBaseFragment extends RecycleRefreshBaseFragment {

    protected NoticeListAdapter noticeAdapter;

    /**
     * Created in initView and changed in place by each subclass's buildListParam, so one instance
     * is reused across refreshes.
     */
    protected GetShopNoticeListParam listParam;

    /**
     * Set by loadOnce after its first call; setRequested(false) lets the next loadOnce fetch
     * again.
     */
    private boolean requested = false;

    private GetShopNoticeListController listController;
    private DeleteShopNoticeController deleteController;
    /**
     * Position of the last row chosen for deletion, read both when the dialog is confirmed and
     * when the delete result arrives.
     */
    private int selectedPosition;

    /**
     * Only the first call refreshes, later calls do nothing until setRequested(false); if
     * listController is not built yet, refresh does nothing but requested still becomes true.
     */
    public void loadOnce() {
        if (!requested) {
            refresh();
            requested = true;
        }
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    protected abstract GetShopNoticeListParam buildListParam();
    protected abstract NOTICE_TYPE getNoticeType();

    private UiDisplayListener<GetShopNoticeListModel> listListener = new UiDisplayListener<GetShopNoticeListModel>() {
        @Override
        public void onDataLoaded(GetShopNoticeListModel result) {
            handleListResult(result);
        }

        public void handleListResult(GetShopNoticeListModel model) {
            // Both progress indicators stop before anything else, so they end even for a null or
            // failed reply.
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            if (model != null) {

                if (model.success) {

                    // Page 1 means a fresh refresh, so old rows are dropped before new ones are
                    // appended.
                    if (listController.getCurrentPage() == 1) {
                        noticeAdapter.clearItems();
                        if (recycleView.getAdapter() == null) {
                            recycleView.setAdapter(noticeAdapter);
                        }
                    }
                    if (model.info != null) {
                        if (model.info.shopNoticeVOList != null && model.info.shopNoticeVOList.size() > 0) {
                            noticeAdapter.appendItems(model.info.shopNoticeVOList);

                        }
                        // Example: on page 3 with totalPage 3 the flag is set to true; on page 2
                        // of 3 it is set to false.
                        if (listController.getCurrentPage() >= model.info.totalPage) {
                            recycleView.setLoadingMore(true);
                        } else {
                            recycleView.setLoadingMore(false);
                        }
                    }
                }

            }
            // Ensures the list has an adapter after any reply, including a null or failed one.
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(noticeAdapter);
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            recycleView.hideMoreProgress();
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(noticeAdapter);
            }
            if (isNetworkError) {
                ToastHelper.showWarning(getActivity(), getString(R.string.network_not_available));
            } else {

                ToastHelper.showError(getActivity(), getString(R.string.server_error));
            }
        }
    };

    @Override
    public void refresh() {
        // Does nothing before initView has run; otherwise it shows the spinner and passes the
        // subclass's status-specific param to the controller.
        if (listController != null) {
            recycleView.getSwipeToRefresh().setRefreshing(true);
            listController.setShopNoticeListParam(buildListParam());
        }
    }

    @Override
    public void loadMore() {
        // The controller tracks the page number; listListener reads getCurrentPage to tell a first
        // page from later ones.
        if (listController != null) {
            recycleView.getSwipeToRefresh().setRefreshing(true);
            listController.loadNextPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listController != null) {
            listController.setListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * listParam must exist before any refresh, because buildListParam writes into it rather than
     * creating it.
     */
    private void initView() {
        listParam = new GetShopNoticeListParam();
        listController = new GetShopNoticeListController(listListener);
        noticeAdapter = new NoticeListAdapter(getActivity(), getNoticeType());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noticeAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // id 0 opens the notice for editing, id 1 asks before deleting it
                if (id == 0) {

                    final GetShopNoticeListModel.GetShopNoticeListData data = noticeAdapter.getItem(position);
                    final Intent intent = new Intent(getActivity(), EditNotice2Activity.class);
                    intent.putExtra("data", data);
                    // isBand is true only on the expired tab.
                    intent.putExtra("isBand", getNoticeType() == NOTICE_TYPE.EXPIRED);
                    startActivity(intent);
                } else if (id == 1) {
                    selectedPosition = position;

                    new MaterialDialog.Builder(getActivity())
                            .content("删除后顾客将无法看到这条公告,确定要删除吗?")
                            .title("删除公告")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // The item is fetched again at confirm time, and a null item
                                    // sends no delete.
                                    final GetShopNoticeListModel.GetShopNoticeListData data = noticeAdapter.getItem(selectedPosition);
                                    if (data != null) {
                                        deleteNotice(data.id);
                                    }

                                }
                            })
                            .negativeText("取消").positiveText("确定").show();
                }
            }
        });
    }

    /**
     * The delete controller is made on first use and reused; the loading dialog stays up until
     * deleteListener dismisses it on a result or an error.
     */
    private void deleteNotice(String id) {
        if (deleteController == null) {
            deleteController = new DeleteShopNoticeController(deleteListener);
        }
        IdParam idParam = new IdParam();
        idParam.id = id;
        ProgressDialogHelper.showDefaultLoading(getActivity());
        deleteController.setIdParam(idParam);
    }

    private UiDisplayListener<DefaultBaseModel> deleteListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel result) {
            handleDeleteResult(result);
        }

        public void handleDeleteResult(DefaultBaseModel model) {

            // The dialog is dismissed first, on success and on failure alike.
            ProgressDialogHelper.dismissCurrent();

            if (model != null && model.success) {
                // Removes by position rather than by id, so selectedPosition must still point at
                // the deleted item.
                noticeAdapter.removeItem(selectedPosition);
                ToastHelper.showMessage(getActivity(), "删除公告成功!");
            } else {
                String message = "删除公告失败!";
                if (model != null && StringHelper.isNotEmpty(model.message)) {
                    message = model.message;
                }
                ToastHelper.showError(getActivity(), message);
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {

            ProgressDialogHelper.dismissCurrent();
            if (isNetworkError) {
                ToastHelper.showWarning(getActivity(), getString(R.string.network_not_available));
            } else {

                ToastHelper.showError(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * Passed to the adapter for each tab's rows, and EXPIRED also decides the isBand extra for the
     * edit screen.
     */
    public enum NOTICE_TYPE {
        APPROVE, //待审核的公告
        PUBLISH, //发布中的通告
        EXPIRED //已过期的公告
    }
}
