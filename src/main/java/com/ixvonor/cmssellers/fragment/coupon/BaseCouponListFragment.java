/*
 * Shows one status's coupons in a paged, pull-to-refresh list, lets the user delete coupons, and
 * broadcasts how many are valid; each subclass picks the status through getCouponStatus.
 * onViewCreated builds the adapter and request parameters and sets viewCreated, and
 * setUserVisibleHint sets userVisible. loadIfReady starts the first refresh only when both are
 * set. CouponListController answers through onDataLoaded or onError, and showCouponList fills or
 * appends to the adapter and posts a CouponCountEvent. Deletes start from the context menu or the
 * adapter listener, go through DeleteCouponController, and return to deleteListener;
 * selectedPosition carries the row from the request to the result.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.malinskiy.superrecyclerview.swipe.SwipeItemManagerInterface;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.CouponAdapter;
import com.ixvonor.cmssellers.adapter.RecyclerViewListener;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.bean.Coupon;
import com.ixvonor.cmssellers.event.CouponCountEvent;
import com.ixvonor.cmssellers.model.CouponModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.coupon.CouponListController;
import com.ixvonor.cmssellers.network.controller.coupon.DeleteCouponController;
import com.ixvonor.cmssellers.param.CouponIdParam;
import com.ixvonor.cmssellers.param.ListCouponParam;
import com.ixvonor.cmssellers.ui.CouponManageActivity;
import com.ixvonor.cmssellers.ui.EditCouponActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public abstract class BaseCouponListFragment extends RecycleRefreshBaseFragment implements UiDisplayListener<CouponModel> {

    /**
     * Created in onCreate with this fragment as its listener; its current page decides whether a
     * response replaces the list or extends it.
     */
    private CouponListController listController;
    /**
     * Created on the first delete and reused for every later one.
     */
    private DeleteCouponController deleteController;
    /**
     * Its status is filled in by initList, and the same object is sent on every refresh.
     */
    protected ListCouponParam listParam = new ListCouponParam();
    protected CouponAdapter couponAdapter;
    protected boolean viewCreated = false;
    protected boolean userVisible = false;
    /**
     * This class sets dataRequested but never clears it, so the automatic first load runs once per
     * instance.
     */
    protected boolean dataRequested = false;
    /**
     * Written when a delete starts and read in onDeleteResult to remove that row; a second delete
     * started before the first answers overwrites it.
     */
    private int selectedPosition = 0;
    /**
     * Reset to 0 on every list response, so failed or empty responses post a count of 0.
     */
    private int validCount = 0;


    @Override
    public void onDataLoaded(CouponModel couponModel) {
        showCouponList(couponModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listController = new CouponListController(this);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // onContextItemSelected reaches every fragment until one returns true, so only the visible
        // page handles item 0 of group 0, which is the delete action.
        if (getUserVisibleHint() && item.getGroupId() == 0 && item.getItemId() == 0) {
            // Without permission the user sees the same not-allowed dialog that Dyy coupons get.
            if (Utils.hasCouponPermission()) {
                selectedPosition = couponAdapter.getSelectedPosition();
                Coupon coupon = couponAdapter.getItem(selectedPosition);
                if (coupon != null) {
                    if (coupon.isDyyCoupon()) {//Dyy优惠券不能删除
                        new MaterialDialog.Builder(getActivity()).content(R.string.coupon_manage_not_right)
                                .positiveText(R.string.tips_sure).callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                            }
                        }).show();
                    } else {
                        deleteCoupon(coupon.couponId);
                    }
                }

            } else {
                new MaterialDialog.Builder(getActivity()).content(R.string.coupon_manage_not_right)
                        .positiveText(R.string.tips_sure).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                    }
                }).show();

            }
            // Returning true consumes the item even when no coupon was found at the selected
            // position, so no other fragment handles it.
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            loadIfReady();
        } else {
            userVisible = false;
            onUserHidden();
        }
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void onUserHidden() {

    }

    /**
     * The visibility hint can arrive before the view exists. For example, a hint of true comes
     * first and is skipped because viewCreated is false; onViewCreated then calls this again and
     * the load starts.
     */
    protected void loadIfReady() {
        if (viewCreated && userVisible && !dataRequested) {
            dataRequested = true;
            refresh();

        }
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
        // Set only after initList, so the refresh triggered next finds the adapter and
        // listParam.status already prepared.
        viewCreated = true;
        loadIfReady();
    }

    @Override
    public void refresh() {
        if (listController != null) {
            // The spinner stays on until showCouponList or onError turns it off.
            recycleView.getSwipeToRefresh().setRefreshing(true);
            listController.loadCoupons(listParam);
        } else {
            recycleView.getSwipeToRefresh().setRefreshing(false);
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(couponAdapter);
            }
        }
    }

    @Override
    public void loadMore() {
        if (listController != null) {
            listController.loadNextPage();
        } else {
            recycleView.hideMoreProgress();
        }
    }

    @Override
    public void onError(boolean networkError, RetrofitError error) {
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        if (networkError) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }

        // The adapter is attached lazily, even on error, so the item count check below runs
        // against it.
        if (recycleView.getAdapter() == null) {
            recycleView.setAdapter(couponAdapter);
        }
        if (couponAdapter.getItemCount() == 1) {//只有footerView
            recycleView.getEmptyView().setVisibility(View.VISIBLE);
        } else {
            recycleView.getEmptyView().setVisibility(View.GONE);

        }
    }


    private void initList() {
        int couponStatus = getCouponStatus();
        // The status is sent as text, for example 2 becomes "2"; the adapter gets the same number.
        listParam.status = String.valueOf(couponStatus);
        couponAdapter = new CouponAdapter(getActivity(), couponStatus);
        couponAdapter.setShowSpace(true);
        // Single mode keeps at most one swiped row open at a time.
        couponAdapter.setMode(SwipeItemManagerInterface.Mode.Single);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponAdapter.setListener(new RecyclerViewListener() {
            @Override
            public void onCountChanged(int position) {
                selectedPosition = position;
                Coupon coupon = couponAdapter.getItem(position);
                deleteCoupon(coupon.couponId);

            }
        });
    }

    abstract protected int getCouponStatus();

    public void showCouponList(CouponModel couponModel) {
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        if (recycleView.getAdapter() == null) {
            recycleView.setAdapter(couponAdapter);
        }
        validCount = 0;
        if (couponModel != null) {

            if (couponModel.success && couponModel.info != null) {
                validCount = couponModel.info.validCount;
                // Page 1 replaces the current rows; later pages append to them.
                if (listController.getCurrentPage() == 1) {
                    couponAdapter.clearItems();
                }
                if (couponModel.info.rmmmCouponQueryVoList != null && couponModel.info.rmmmCouponQueryVoList.size() > 0) {
                    couponAdapter.appendItems(couponModel.info.rmmmCouponQueryVoList);
                }


                // 已到最后一页时不再触发加载更多
                if (listController.getCurrentPage() >= couponModel.info.totalPage) {
                    // Marking loading as in progress stops further load-more requests. For
                    // example, page 3 of 3 sets true, and page 2 of 3 sets false.
                    recycleView.setLoadingMore(true);
                } else {
                    recycleView.setLoadingMore(false);
                }
            } else {
                String serverError = getString(R.string.server_error);
                // An empty server message falls back to the generic server error text.
                String message = StringHelper.isNotEmpty(couponModel.message) ? couponModel.message : serverError;
                ToastHelper.showToastText(getActivity(), message);
            }

        } else {
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
        // Posted after every response, including failures, in which case it carries the reset
        // count of 0.
        postCouponCount();

        if (couponAdapter.getItemCount() == 1) {//只有footerView
            recycleView.getEmptyView().setVisibility(View.VISIBLE);
        } else {
            recycleView.getEmptyView().setVisibility(View.GONE);

        }
    }

    public void postCouponCount() {
        // The event carries the status so receivers can tell which list the count belongs to.
        EventBus.getDefault().post(new CouponCountEvent(getCouponStatus(), validCount));
    }

    private void deleteCoupon(String couponId) {
        if (deleteController == null) {
            deleteController = new DeleteCouponController(deleteListener);
        }
        CouponIdParam idParam = new CouponIdParam();
        idParam.couponId = couponId;
        // The dialog is closed by deleteListener, in onError or in onDeleteResult.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        deleteController.deleteCoupon2(idParam);
    }


    /**
     * Assigned as a field initializer, so it already exists when deleteCoupon first hands it to
     * the controller.
     */
    private UiDisplayListener<DefaultBaseModel> deleteListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel entity) {
            onDeleteResult(entity);
        }

        @Override
        public void onError(boolean networkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }

        public void onDeleteResult(DefaultBaseModel response) {
            ProgressDialogHelper.dismissCurrent();
            if (response != null && response.success) {
                // The refresh event is posted, and the row is also removed locally at
                // selectedPosition instead of reloading this list.
                CouponManageActivity.postRefreshEvent(EventBus.getDefault());
                couponAdapter.removeItem(selectedPosition);
                ToastHelper.showShortToast(getActivity(), "删除成功");
                if (couponAdapter.getItemCount() == 1) {//只有footerView
                    recycleView.getEmptyView().setVisibility(View.VISIBLE);
                } else {
                    recycleView.getEmptyView().setVisibility(View.GONE);

                }

            } else {
                ToastHelper.showShortToast(getActivity(), "删除失败");
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listeners keeps late responses from calling into a destroyed fragment's
        // views.
        if (listController != null) {
            listController.setListener(null);
        }
        if (deleteController != null) {
            deleteController.setListener((UiDisplayListener<DefaultBaseModel>) null);
        }
    }

    /**
     * Called by the injector's add-button listener; it opens the editor with no extras.
     */
    void onAddCoupon() {

        startActivity(new Intent(getActivity(), EditCouponActivity.class));

    }



}
