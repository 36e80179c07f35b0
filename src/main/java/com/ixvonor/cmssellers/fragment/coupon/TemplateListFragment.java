/*
 * Lists a shop's coupon templates of one type, with pull-to-refresh and paging, and lets the user
 * create, edit, delete, mark as default or pick a template. TemplateListController loads the
 * pages, and its replies reach onDataLoaded, then onListResponse. Delete and set-default each have
 * their own controller, and both report to the shared operationListener. operationType records
 * which of the two ran last, and only that operation's controller stays attached. A
 * "templateListRefresh" string posted on EventBus, for example by the editor after a save,
 * triggers refresh.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.RecyclerViewListener;
import com.ixvonor.cmssellers.adapter.TemplateAdapter;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.bean.Template;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.TemplateModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.coupon.DeleteCouponTemplateController;
import com.ixvonor.cmssellers.network.controller.coupon.SetDefaultTemplateController;
import com.ixvonor.cmssellers.network.controller.coupon.TemplateListController;
import com.ixvonor.cmssellers.param.DeleteCouponTemplateParam;
import com.ixvonor.cmssellers.param.GetCouponTemplateParam;
import com.ixvonor.cmssellers.param.SetDefaultTemplateParam;
import com.ixvonor.cmssellers.ui.EditTemplateActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class TemplateListFragment extends RecycleRefreshBaseFragment implements RecyclerViewListener, UiDisplayListener {

    private TemplateAdapter adapter;
    private TemplateListController listController;
    private SetDefaultTemplateController setDefaultController;
    private DeleteCouponTemplateController deleteController;

    private String shopId;
    private int templateType = 2;
    /**
     * Filled once with type and shopId in onCreate and reused for every refresh.
     */
    private GetCouponTemplateParam queryParam = new GetCouponTemplateParam();
    // 1 = delete, 2 = set default
    private int operationType;

    public static TemplateListFragment newInstance(int templateType) {
        TemplateListFragment fragment = new TemplateListFragment();
        Bundle args = new Bundle();
        args.putInt("type", templateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TemplateListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TemplateListFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId = SharedPreferencesHelper.getInstance().getString("userShopMid");
        if (getArguments() != null) {
            templateType = getArguments().getInt("type", 2);
        }
        queryParam.type = templateType;
        queryParam.shopId = shopId;

        listController = new TemplateListController(this);

        setHasOptionsMenu(true);
        // Balanced by unregister in onDestroy. EventBus delivers every posted String to onEvent,
        // so the equality check ignores other strings.
        EventBus.getDefault().register(this);
    }

    public void onEvent(String event) {
        if ("templateListRefresh".equals(event)) {
            refresh();
        }
    }

    /**
     * Static so the editor can ask for a reload without a reference to this fragment. The posted
     * string must match the one checked in onEvent.
     */
    public static void postRefreshEvent(EventBus eventBus) {
        eventBus.post("templateListRefresh");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before refresh, because onListResponse and onError attach it and
        // fill it.
        setupAdapter();
        refresh();
    }

    private void setupAdapter() {
        // The adapter is not attached to the list here. onListResponse attaches it on page 1 or on
        // failure.
        adapter = new TemplateAdapter(getActivity(), templateType);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_template, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        if (id == R.id.item_new) {
            openNewTemplateEditor();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Only the type is passed, with no "data" extra, unlike the edit action in onCountChanged.
     */
    private void openNewTemplateEditor() {
        Intent it = new Intent(getActivity(), EditTemplateActivity.class);
        it.putExtra("type", templateType);
        startActivity(it);
    }

    @Override
    public void refresh() {
        // Without a controller there is nothing to load, so the spinner is turned off straight
        // away.
        if (listController != null) {
            recycleView.getSwipeToRefresh().setRefreshing(true);
            listController.setCouponTemplateParam(queryParam);
        } else {
            recycleView.getSwipeToRefresh().setRefreshing(false);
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

    /**
     * Page 1 clears the old items and reattaches the adapter before appending. Later pages only
     * append. The paging flag compares the current page with totalPage: page 3 with totalPage 2
     * calls setLoadingMore(true), while page 2 with totalPage 2 calls setLoadingMore(false).
     */
    public void onListResponse(TemplateModel response) {
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        if (response != null) {
            if (response.success && response.info != null) {
                int pageNum = listController.getCurrentPage();
                if (pageNum == 1) {
                    adapter.clearItems();
                    recycleView.setAdapter(adapter);
                }
                // A null or empty result appends nothing, but the paging flag below is still
                // updated.
                if (response.info.result != null && response.info.result.size() > 0) {
                    adapter.appendItems(response.info.result);
                }
                if (pageNum > response.info.totalPage) {
                    recycleView.setLoadingMore(true);
                } else {
                    recycleView.setLoadingMore(false);
                }
            } else {
                // On failure the adapter is still attached, so any items already loaded stay
                // visible. The server's message is shown, or server_error if that message is
                // empty.
                recycleView.setAdapter(adapter);
                String defMsg = getString(R.string.server_error);
                String msg = StringHelper.isNotEmpty(response.message) ? response.message : defMsg;
                ToastHelper.showToastText(getActivity(), msg);
            }
        } else {
            recycleView.setAdapter(adapter);
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    }

    @Override
    public void onError(boolean networkError, RetrofitError error) {
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        recycleView.setAdapter(adapter);
        // Network failures and server failures get different messages.
        ToastHelper.showToastRes(getActivity(), networkError ? R.string.network_not_available : R.string.server_error);
    }

    @Override
    public void onCountChanged(int id) {
        if (id == 0) {
            Template template = adapter.getActionTemplate();
            Intent it = new Intent(getActivity(), EditTemplateActivity.class);
            it.putExtra("data", template);
            it.putExtra("type", templateType);
            startActivity(it);
        } else if (id == 1) {
            deleteTemplate();
        } else if (id == 2) {
            setDefaultTemplate();
        } else if (id == 3) {
            Template template = adapter.getActionTemplate();
            // Reuses the activity's starting intent as the result, puts the template content under
            // "data", then finishes with RESULT_OK.
            Intent it = getActivity().getIntent();
            it.putExtra("data", template.content);
            getActivity().setResult(Activity.RESULT_OK, it);
            getActivity().finish();
        }
    }

    private void deleteTemplate() {
        operationType = 1;
        // Detaches the set-default controller so that a late reply from it is not read with
        // operationType already set to 1.
        if (setDefaultController != null) {
            setDefaultController.setListener(null);
        }
        if (deleteController == null) {
            deleteController = new DeleteCouponTemplateController(operationListener);
        } else {
            deleteController.setListener(operationListener);
        }
        Template template = adapter.getActionTemplate();
        DeleteCouponTemplateParam param = new DeleteCouponTemplateParam();
        param.id = template.id;
        param.shopId = shopId;
        param.type = templateType;
        ProgressDialogHelper.showDefaultLoading(getActivity());
        deleteController.deleteCouponTemplate2(param);
    }

    private void setDefaultTemplate() {
        operationType = 2;
        // Detaches the delete controller for the same reason, since operationType is now 2.
        if (deleteController != null) {
            deleteController.setListener(null);
        }
        if (setDefaultController == null) {
            setDefaultController = new SetDefaultTemplateController(operationListener);
        } else {
            setDefaultController.setListener(operationListener);
        }
        Template template = adapter.getActionTemplate();
        SetDefaultTemplateParam param = new SetDefaultTemplateParam();
        param.id = template.id;
        // Normalizes the current flag to 0 or 1: 0 stays 0, and any other value, such as 2,
        // becomes 1. On success the listener flips the local status.
        param.isDefault = template.isDefault == 0 ? 0 : 1;
        param.type = templateType;
        ProgressDialogHelper.showDefaultLoading(getActivity());
        setDefaultController.setDefaultTemplateParam(param);
    }

    private UiDisplayListener<DefaultBaseModel> operationListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel object) {
            onOperationResult(object);
        }

        // Only a successful response changes the adapter. A null response or success == false
        // dismisses the loading dialog and shows nothing.
        public void onOperationResult(DefaultBaseModel response) {
            ProgressDialogHelper.dismissCurrent();
            if (response != null && response.success) {
                if (operationType == 1) {
                    adapter.removeActionTemplate();
                } else if (operationType == 2) {
                    Template template = adapter.getActionTemplate();
                    // Flips the local flag, for example 0 becomes 1 and 3 becomes 0, matching the
                    // normalization in setDefaultTemplate.
                    adapter.updateDefaultStatus(template.isDefault == 0 ? 1 : 0);
                }
            }
        }

        @Override
        public void onError(boolean networkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // Server errors show a message chosen by operationType. While operationType is still
            // 0, before any delete or set-default, no toast is shown.
            if (networkError) {
                ToastHelper.showToastRes(getActivity(), R.string.network_not_available);
            } else {
                if (operationType == 1) {
                    ToastHelper.showToastText(getActivity(), "删除优惠券模板失败");
                } else if (operationType == 2) {
                    ToastHelper.showToastText(getActivity(), "设置默认优惠券模板失败");
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before the fragment goes away and detaches all three controllers, so neither
        // events nor late replies touch the destroyed view.
        EventBus.getDefault().unregister(this);
        if (listController != null) {
            listController.setListener(null);
        }
        if (deleteController != null) {
            deleteController.setListener(null);
        }
        if (setDefaultController != null) {
            setDefaultController.setListener(null);
        }
    }

    @Override
    public void onDataLoaded(Object object) {
        onListResponse((TemplateModel) object);
    }
}
